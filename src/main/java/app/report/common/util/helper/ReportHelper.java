package app.report.common.util.helper;

/**
 * The decoder of the stats settings asset, which the code keeps hidden from a reader: it decodes nothing and hands
 * back its input as it is.
 */
public class ReportHelper {

    public static String digestString(String text, String key) {
        return text;
    }
}
