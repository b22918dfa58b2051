package app.asset.crypto;

import java.util.Date;

/**
 * The SDK's clock: the date that reports and dated entries go by.
 */
public class SntpTags {

    private static final SntpTags instance = new SntpTags();

    public static SntpTags getInstance() {
        return instance;
    }

    public Date currentDate() {
        return new Date();
    }
}
