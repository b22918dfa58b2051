package com.android.vinterface.net;

/**
 * What the ad adapters' HTTP requests (HttpClientManager) answer with.
 */
public interface HttpClient {

    interface HttpCallback {
        // the response body, or null when the request failed
        void onRequestFinish(String body);
    }
}
