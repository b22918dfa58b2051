package app.asset.crypto;

import java.util.Date;

/**
 * The SDK's clock: the date that reports and dated entries go by.
 */
public class SdkClock {

    private static final SdkClock instance = new SdkClock();

    public static SdkClock getInstance() {
        return instance;
    }

    public Date currentDate() {
        return new Date();
    }
}
