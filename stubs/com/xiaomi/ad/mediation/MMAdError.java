/*
 * Part of the stand-in for the Mi ad mediation SDK (an ad service that cannot be had here): an ad's error.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {

    public static final int LOAD_NO_TAG_ID = -100;
    public static final int RENDER_NO_CONTAINER = -200;

    public int errorCode;
    public String externalErrorCode = "";
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
