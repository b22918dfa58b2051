/*
 * Wraps one shared OkHttpClient that sends GET and POST requests and copies each response's status
 * code, status message and body into a Packet. The asynchronous methods enqueue the call and pass
 * the Packet to a PacketCallback on OkHttp's worker thread, while the synchronous methods block
 * the caller and return it. Both GET paths run the URL through buildUrl to attach parameters. The
 * byte and string POST helpers only choose a media type and delegate to postSync or postSyncText.
 * Callers reach the shared object through getInstance, which builds it on first use.
 */
package app.model;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.core.base.common.net.callback.PacketCallback;
import app.logging.Logger2;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class HttpClientManager {

    public static HttpClientManager instance;
    /**
     * Guards only the creation step inside getInstance.
     */
    public static ReentrantLock lock = new ReentrantLock();
    public OkHttpClient client;
    public static String TAG = "HttpClientManager";
    /**
     * Stored as the limit when the network call itself fails, so callers can tell it apart from a
     * real HTTP status.
     */
    public static int FAILURE_CODE = -1;
    /**
     * Supplies the connect, read and write timeouts in seconds; they are read once, when the
     * client is built.
     */
    public ConnectionConfig config;

    public HttpClientManager() {

        try {
            config = new ConnectionConfig();
            // Proxy.NO_PROXY makes every connection go direct, ignoring any system proxy settings.
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {}

    }

    public static HttpClientManager getInstance() {

        if (instance == null) {

            lock.lock();
            // The second check inside the lock stops two threads that both saw null from each
            // creating an instance.
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();

        }

        return instance;

    }

    public void getAsync(String requestUrl, Map<String, String> params, final PacketCallback callback, String tag) {

        try {

            // The tag is attached to the request so the call can be identified by it later through
            // OkHttp.
            Request request = new Request.Builder().url(buildUrl(requestUrl, params)).tag(tag).get().build();
            // One Packet per request, filled in by whichever callback fires.
            final Packet result = new Packet();

            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {

                    Logger2.trackValue(HttpClientManager.describe(), StringDecryptKt.decryptString(new byte[]{}, 213) + e.toString());

                    // With a null callback the request is still sent, and its outcome is only
                    // logged.
                    if (callback != null) {
                        // FAILURE_CODE takes the place of an HTTP status, and the label carries
                        // the exception message.
                        result.setLimit(FAILURE_CODE);
                        result.setLabel(e.getMessage());
                        callback.onRequestFinish(result);
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    Logger2.trackValue(HttpClientManager.describe(), StringDecryptKt.decryptString(new byte[]{}, 67) + response.toString());

                    if (callback != null) {
                        result.setLimit(response.code());
                        result.setLabel(response.message());
                        // The body is read fully into a string on the callback thread; an OkHttp
                        // body can be consumed only once, so it is read a single time here.
                        result.setKey(response.body().string());
                        callback.onRequestFinish(result);
                    }

                }

            });

        } catch (Exception e) { e.printStackTrace(); }

    }

    public void postStringAsync(String requestUrl, String content, PacketCallback callback, String tag) {

        // Wraps the text in a RequestBody with a fixed media type and hands it to postAsync.
        postAsync(requestUrl, RequestBody.create(MediaType.parse(StringDecoder.decodeString(new byte[]{}, 153)), content), callback, tag);

    }

    public final void postAsync(String requestUrl, RequestBody body, final PacketCallback callback, String tag) {

        // Logs the target URL and the body's toString before the call is sent.
        Logger2.trackValue(TAG, StringDecryptKt.decryptString(new byte[]{}, 83) + requestUrl + StringDecoder.decodeString(new byte[]{}, 86) + body.toString());

        try {

            Request request = new Request.Builder().url(requestUrl).post(body).tag(tag).build();
            final Packet result = new Packet();

            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {

                    Logger2.trackValue(HttpClientManager.describe(), StringDecoder.decodeString(new byte[]{}, 239) + e.toString());

                    if (callback != null) {
                        result.setLimit(FAILURE_CODE);
                        result.setLabel(e.getMessage());
                        callback.onRequestFinish(result);
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    Logger2.trackValue(HttpClientManager.describe(), StringDecryptKt.decryptString(new byte[]{}, 50) + response.toString());

                    if (callback != null) {
                        result.setLimit(response.code());
                        result.setLabel(response.message());
                        result.setKey(response.body().string());
                        callback.onRequestFinish(result);
                    }

                }

            });

        } catch (Exception e) {}

    }

    /**
     * Passing null params makes buildUrl return the URL unchanged.
     */
    public Packet get2(String requestUrl) {

        return getWithParams(requestUrl, null);

    }

    public Packet getWithParams(String requestUrl, Map<String, String> params) {

        Request request = new Request.Builder().url(buildUrl(requestUrl, params)).get().build();
        Packet result = new Packet();

        try {

            // execute blocks until the response arrives or the call fails.
            Response response = client.newCall(request).execute();
            result.setLimit(response.code());
            result.setLabel(response.message());
            // If any step throws, the trace is printed and the Packet is returned with only the
            // fields set before the exception.
            result.setKey(response.body().string());

        } catch (Exception e) { e.printStackTrace(); }

        return result;

    }

    // Appends the given parameters to the URL as a query string
    public final String buildUrl(String requestUrl, Map<String, String> params) {

        // A null map returns the URL as is; an empty map returns an unchanged copy.
        if (params == null) {
            return requestUrl;
        }

        StringBuilder result = new StringBuilder(requestUrl);
        boolean first = true;

        for (Map.Entry<String, String> entry: params.entrySet()) {

            // The first entry gets its own separator only when the URL does not already contain
            // the marker string; otherwise every entry, the first included, gets the joining
            // separator. For two entries and a URL without the marker, the result is URL, first
            // separator, key1, pair separator, value1, joining separator, key2, pair separator,
            // value2. Keys and values are appended exactly as given, without encoding.
            if (first && !requestUrl.contains(StringDecoder.decodeString(new byte[]{}, 179))) {
                result.append(StringDecoder.decodeString(new byte[]{}, 145));
                result.append(entry.getKey());
                result.append(StringDecryptKt.decryptString(new byte[]{}, 246));
                result.append(entry.getValue());
                first = false;
            }

            else {
                result.append(StringDecryptKt.decryptString(new byte[]{}, 59));
                result.append(entry.getKey());
                result.append(StringDecoder.decodeString(new byte[]{}, 50));
                result.append(entry.getValue());
            }

        }

        return result.toString();

    }

    /**
     * Keeps the response body as raw bytes in the payload, whereas postSyncText stores it as a
     * string in the key.
     */
    public Packet postSync(String uri, RequestBody body) {

        Logger2.trackValue(TAG, StringDecoder.decodeString(new byte[]{}, 48) + uri + StringDecoder.decodeString(new byte[]{}, 225) + body.toString());
        Request request = new Request.Builder().url(uri).post(body).build();
        Packet result = new Packet();

        try {

            Response response = client.newCall(request).execute();
            result.setLimit(response.code());
            result.setLabel(response.message());
            result.setPayload(response.body().bytes());

        } catch (Exception e) { Logger2.trackError(TAG, e.getMessage()); }

        return result;

    }

    public Packet postSyncText(String uri, RequestBody body) {

        Logger2.trackValue(TAG, StringDecoder.decodeString(new byte[]{}, 254) + uri + StringDecryptKt.decryptString(new byte[]{}, 183) + body.toString());
        Request request = new Request.Builder().url(uri).post(body).build();
        Packet result = new Packet();

        try {

            Response response = client.newCall(request).execute();
            result.setLimit(response.code());
            result.setLabel(response.message());
            result.setKey(response.body().string());

        } catch (Exception e) { Logger2.trackError(TAG, e.getMessage()); }

        return result;

    }

    /**
     * Sends the bytes under a fixed media type and returns the body as bytes through postSync.
     */
    public Packet postBytes(String uri, byte[] bytes) {

        return postSync(uri, RequestBody.create(MediaType.parse(StringDecoder.decodeString(new byte[]{}, 24)), bytes));

    }

    /**
     * Same upload as postBytes, but the response body comes back as a string through postSyncText.
     */
    public Packet postBytesText(String uri, byte[] bytes) {

        return postSyncText(uri, RequestBody.create(MediaType.parse(StringDecryptKt.decryptString(new byte[]{}, 49)), bytes));

    }

    /**
     * Sends text under a fixed media type and returns the body as a string.
     */
    public Packet postString(String uri, String text) {

        return postSyncText(uri, RequestBody.create(MediaType.parse(StringDecoder.decodeString(new byte[]{}, 135)), text));

    }

    /**
     * Returns the same TAG that the other methods pass directly, so every log line shares one tag.
     */
    public static String describe() {

        return TAG;

    }

}
