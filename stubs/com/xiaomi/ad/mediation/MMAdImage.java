/*
 * Part of the stand-in for the Mi ad mediation SDK (an ad service that cannot be had here): an ad's image by its address.
 */
package com.xiaomi.ad.mediation;

public class MMAdImage {

    private final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
