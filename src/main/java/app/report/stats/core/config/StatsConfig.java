package app.report.stats.core.config;

/**
 * Stats settings: the device id reported until the stats server has given one.
 */
public class StatsConfig {

    public static String defaultDeviceId = "";
}
