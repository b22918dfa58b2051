/*
 * Performs blocking HTTP calls over HttpURLConnection. The post and get overloads funnel into
 * doRequest, which can turn a parameter map into an encoded query string through buildQueryString
 * and, when signing is requested, append a digest made by signParams. postBytes sends a raw byte
 * body with client headers taken from ConfigManager, AppContext and NetworkUtils, and
 * isUrlAvailable probes a URL while handling redirects by hand. The request methods catch and log
 * their failures and return null or false instead of passing them on.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.crypto.DigestUtils;
import app.logging.LogUtil;
import com.xiaomi.onetrack.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class HttpRequester {
    private static String LOG_TAG = StringDecoder.decode(new byte[]{}, 28);
    /**
     * These timeouts (10 s to connect, 15 s between reads) are applied to every connection this
     * class opens.
     */
    public static final int CONNECT_TIMEOUT_MS = 10 * 1000;
    public static final int READ_TIMEOUT_MS = 15 * 1000;
    private static final int MAX_REDIRECTS = 3;

    /**
     * The parameter keys and header names are decoded once, when the class loads.
     */
    private static final String PARAM_KEY_FIRST = StringDecoder.decode(new byte[]{}, 172);
    private static final String PARAM_KEY_SECOND = StringDecoder.decode(new byte[]{}, 154);
    private static final String PARAM_KEY_THIRD = StringDecoder2.decode(new byte[]{}, 82);
    private static final String PARAM_KEY_FOURTH = StringDecoder2.decode(new byte[]{}, 34);
    private static final String PARAM_KEY_FIFTH = StringDecoder2.decode(new byte[]{}, 115);
    private static final String PARAM_KEY_SIXTH = StringDecoder2.decode(new byte[]{}, 217);

    public static final String HEADER_NAME_FIRST = StringDecoder2.decode(new byte[]{}, 171);
    public static final String HEADER_NAME_SECOND = StringDecoder.decode(new byte[]{}, 94);
    public static final String HEADER_NAME_THIRD = StringDecoder2.decode(new byte[]{}, 204);
    public static final String HEADER_NAME_FOURTH = StringDecoder2.decode(new byte[]{}, 216);
    public static final String HEADER_NAME_FIFTH = StringDecoder2.decode(new byte[]{}, 184);

    /**
     * The private constructor leaves the class as a holder of static methods only.
     */
    private HttpRequester() {

    }

    /**
     * Signing is on by default, so the parameters go out with an extra signature pair built by
     * signParams.
     */
    public static String post(String url, Map<String, String> params) throws IOException {
        return post(url, params, true);
    }

    public static String postBytes(String url, byte[] bytes) throws IOException {
        LogUtil.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, 91) + url
                + StringDecoder2.decode(new byte[]{}, 73) + bytes.length);

        HttpURLConnection hc = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            java.net.URL u = new java.net.URL(url);
            hc = (HttpURLConnection) u.openConnection();
            hc.setConnectTimeout(CONNECT_TIMEOUT_MS);
            hc.setReadTimeout(READ_TIMEOUT_MS);
            // setDoOutput must be set before getOutputStream is called, or the body cannot be
            // written.
            hc.setDoOutput(true);
            hc.setRequestMethod(StringDecoder.decode(new byte[]{}, 89));
            hc.setRequestProperty(StringDecoder2.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 15));
            // The second element of ConfigManager's values is both sent as a header and logged.
            String packageName = ConfigManager.getInstance().getValues()[1];
            hc.setRequestProperty(StringDecoder2.decode(new byte[]{}, 36), packageName);
            // The current wall-clock time in milliseconds is sent as a header, so every call
            // carries a different value.
            hc.setRequestProperty(StringDecoder2.decode(new byte[]{}, 176), Long.toString(System.currentTimeMillis()));
            hc.setRequestProperty(StringDecoder.decode(new byte[]{}, 17),
                    NetworkUtils.getNetworkType(AppContext.getContext()).toString());
            hc.setRequestProperty(StringDecoder2.decode(new byte[]{}, 61), AppContext.getClientInfo());
            hc.setRequestProperty(StringDecoder2.decode(new byte[]{}, 128), StringDecoder2.decode(new byte[]{}, 68));
            LogUtil.debug(LOG_TAG, StringDecoder2.decode(new byte[]{}, 163) + packageName);

            os = hc.getOutputStream();
            os.write(bytes, 0, bytes.length);
            os.flush();

            // getResponseCode completes the exchange. For error statuses such as 404 or 500,
            // getInputStream throws an IOException, so those responses end in the catch block and
            // yield null rather than a body.
            int statusCode = hc.getResponseCode();
            is = hc.getInputStream();
            byte[] responseBody = StreamUtil.readBytes(is);
            LogUtil.debug(LOG_TAG, String.format(StringDecoder.decode(new byte[]{}, 28), url, statusCode));

            return new String(responseBody, StringDecoder.decode(new byte[]{}, 16));
        } catch (IOException e) {
            LogUtil.error(LOG_TAG, String.format(StringDecoder2.decode(new byte[]{}, 71), url, e.getMessage()));
        } finally {
            // Resources are closed input first, then output, then the connection, so the
            // connection is released last.
            StreamUtil.closeQuietly(is);
            StreamUtil.closeQuietly(os);
            StreamUtil.closeQuietly(hc);
        }
        return null;
    }

    /**
     * Sends HEAD requests, following up to MAX_REDIRECTS redirects by hand.
     * A 5xx response counts as unavailable.
     */
    public static boolean isUrlAvailable(String url) {
        // An empty or null URL is reported as available without any request being made.
        if (TextUtils.isEmpty(url)) {
            LogUtil.debug(LOG_TAG, StringDecoder2.decode(new byte[]{}, 54));
            return true;
        }
        
        HttpURLConnection hc = null;
        try {
            int redirectCount = 0;
            int statusCode = 0;
            // Tracing with MAX_REDIRECTS = 3: the first request starts at count 0, and each 3xx
            // raises the count at the top of the next pass, so a chain of 3xx replies stops after
            // four requests with the count at 3.
            while (redirectCount < MAX_REDIRECTS) {
                // The next target is read from a header of the previous 3xx response, so hc still
                // holds that earlier connection at this point.
                if (statusCode / 100 == 3) {
                    ++redirectCount;
                    url = hc.getHeaderField(StringDecoder.decode(new byte[]{}, 145));
                    LogUtil.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, 122) + url);
                }

                java.net.URL u = new java.net.URL(url);
                hc = (HttpURLConnection) u.openConnection();
                // Automatic redirects are turned off so that each 3xx reaches the loop and is
                // counted.
                hc.setInstanceFollowRedirects(false);
                hc.setRequestMethod(StringDecoder2.decode(new byte[]{}, 130));
                hc.setConnectTimeout(CONNECT_TIMEOUT_MS);
                hc.setReadTimeout(READ_TIMEOUT_MS);
                statusCode = hc.getResponseCode();
                LogUtil.debug(LOG_TAG, StringDecoder2.decode(new byte[]{}, 124) + url
                        + StringDecoder.decode(new byte[]{}, 179) + statusCode);
                // Only 5xx means unavailable, and 3xx loops again. Every other class counts as
                // available, including 4xx: 404 / 100 = 4 returns true.
                if ((statusCode / 100 == 5) || (statusCode / 100 == 3)) {
                    if (statusCode / 100 == 5) {
                        return false;
                    }
                    continue;
                } else {
                    return true;
                }
            }
            // If the redirect limit runs out while responses are still 3xx, the URL is treated as
            // available.
            LogUtil.debug(LOG_TAG, StringDecoder2.decode(new byte[]{}, 43));
            return true;
        } catch (java.net.ProtocolException e2) {
            if (!TextUtils.isEmpty(e2.getMessage())) {
                if (e2.getMessage().contains(StringDecoder.decode(new byte[]{}, 157))) {
                    LogUtil.debug(LOG_TAG, StringDecoder.decode(new byte[]{}, 246));
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            LogUtil.error(LOG_TAG, StringDecoder2.decode(new byte[]{}, 63) + e.getMessage());
            return false;
        } finally {
            try {
                // Only the connection from the last pass is closed here.
                StreamUtil.closeQuietly(hc);
            } catch (Exception e) {
            }
        }
    }


    public static String post(String url, Map<String, String> params, boolean needSignature) throws IOException {
        return doRequest(StringDecoder.decode(new byte[]{}, 133), url, params, needSignature);
    }

    /**
     * With null params, no query string or signature is built and the URL is used as given.
     */
    public static String get(String url) throws IOException {
        return get(url, null, false);
    }

    public static String get(String url, Map<String, String> params) throws IOException {
        return get(url, params, true);
    }

    public static String get(String url, Map<String, String> params, boolean needSignature) throws IOException {
        return doRequest(StringDecoder.decode(new byte[]{}, 249), url, params, needSignature);
    }

    private static String doRequest(String requestMethod, String url, Map<String, String> params, boolean needSignature) {
        String originalUrl = url;
        HttpURLConnection hc = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            // If params is null, no signature is added even when needSignature is true.
            String queryString = (params == null) ? null : buildQueryString(params, needSignature);
            // For the matching method, the query string is appended to the original URL after a
            // decoded separator. Otherwise the URL is left unchanged.
            if (StringDecoder.decode(new byte[]{}, 239).equals(requestMethod) && (queryString != null)) {
                url = originalUrl + StringDecoder2.decode(new byte[]{}, 148) + queryString;
            }

            java.net.URL u = new java.net.URL(url);
            hc = (HttpURLConnection) u.openConnection();
            hc.setConnectTimeout(CONNECT_TIMEOUT_MS);
            hc.setReadTimeout(READ_TIMEOUT_MS);

            // In this branch only the method name is set, and no body is written.
            if (StringDecoder.decode(new byte[]{}, 112).equals(requestMethod)) {
                hc.setRequestMethod(StringDecoder2.decode(new byte[]{}, 124));
            } else if (StringDecoder.decode(new byte[]{}, 2).equals(requestMethod) && (queryString != null)) {
                hc.setRequestMethod(StringDecoder2.decode(new byte[]{}, 153));
                hc.setRequestProperty(StringDecoder.decode(new byte[]{}, 224), StringDecoder2.decode(new byte[]{}, 99));
                hc.setDoOutput(true);
                // Here the encoded query string becomes the request body instead of part of the
                // URL.
                byte[] bytes = queryString.getBytes(StringDecoder.decode(new byte[]{}, 246));
                os = hc.getOutputStream();
                os.write(bytes, 0, bytes.length);
                os.flush();
            }

            int statusCode = hc.getResponseCode();
            is = hc.getInputStream();
            byte[] responseBody = StreamUtil.readBytes(is);
            // The log uses originalUrl, so the appended query and signature do not appear in it.
            LogUtil.debug(LOG_TAG, String.format(StringDecoder2.decode(new byte[]{}, 247), originalUrl, statusCode));
            return new String(responseBody, StringDecoder.decode(new byte[]{}, 64));
        } catch (Exception e) {
            LogUtil.error(LOG_TAG, StringDecoder.decode(new byte[]{}, 41), e);
        } finally {
            StreamUtil.closeQuietly(is);
            StreamUtil.closeQuietly(os);
            StreamUtil.closeQuietly(hc);
        }
        return null;
    }


    private static String buildQueryString(Map<String, String> params, boolean sign) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null or empty key are skipped. For {a=1, ""=x}, only a is
                // written.
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }

                // A separator is written only between pairs, never before the first one.
                if (sb.length() > 0) {
                    sb.append(StringDecoder2.decode(new byte[]{}, 51));
                }
                sb.append(URLEncoder.encode(entry.getKey(), StringDecoder2.decode(new byte[]{}, 128)));
                sb.append(StringDecoder2.decode(new byte[]{}, 229));
                // A null value is replaced by a decoded default before encoding, so its key still
                // appears in the output.
                String value = entry.getValue() == null ? StringDecoder2.decode(new byte[]{}, 142) : entry.getValue();
                sb.append(URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 32)));
            }

            if (sign) {
                // The signature is computed over the raw, unencoded map and added as one last pair
                // after the others.
                String signValue = signParams(params);
                if (sb.length() > 0) {
                    sb.append(StringDecoder.decode(new byte[]{}, 47));
                }
                sb.append(URLEncoder.encode(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 45)));
                sb.append(StringDecoder.decode(new byte[]{}, 98));
                sb.append(URLEncoder.encode(signValue, StringDecoder.decode(new byte[]{}, 229)));
            }
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure, the partly built string is still returned.
            LogUtil.error(LOG_TAG, StringDecoder.decode(new byte[]{}, 54));
        }
        return sb.toString();
    }

    /**
     * Hashes the key/value pairs in sorted key order, followed by a fixed suffix.
     */
    public static String signParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // A null map yields the digest of the fixed suffix alone.
        if (params != null) {
            List<String> keys = new ArrayList<>(params.keySet());
            // Sorting makes the digest independent of the map's iteration order: {b=2, a=1} hashes
            // "a1b2" followed by the suffix.
            Collections.sort(keys);
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // Keys and values are joined with no separators. A null value adds the text
                // "null", because StringBuilder.append does that for a null String.
                sb.append(key).append(params.get(key));
            }
        }
        sb.append(StringDecoder.decode(new byte[]{}, 132));
        return DigestUtils.md5(sb.toString());
    }
}
