/*
 * Answers whether the SDK is supported by delegating to the enabled flag of the LibUtil singleton.
 */
package app.crash.probe;

import com.android.boot.LibUtil;

public final class SdkProbe {
    public static final SdkProbe instance = new SdkProbe();

    public final boolean isSupported() {
        return LibUtil.instance.isEnabled();
    }
}
