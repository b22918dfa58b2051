package app.sdk.core.base.net;

import android.util.Log;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.crypto.codec.text.strings.SecondaryStringCipher;
import app.crypto.codec.text.strings.StringCipher;
import app.task.TaskExecutor;
import app.asset.crypto.AsyncRunner;
import app.model.HttpClientManager;
import app.model.Packet;

public class HttpRequester {
    public interface Condition {
        void onRequestFinish(Packet result);
    }

    public HttpRequester() {
        new NetworkModule();
        active();
    }

    public final void active() {
        // Makes sure the shared executor instance exists.
        HttpClientManager.getInstance();
    }

    public Packet get(String url) {

        return  get(url, null);
    }

    public Packet get(String url, Map<String, String> params) {
        try {
            return HttpClientManager.getInstance().getWithParams(url, params);
        } catch (Exception e) {
            Packet resultCallback = new Packet();

            return resultCallback;
        }
    }


    /**
     * Sends the request on a worker thread and reports the result on the main thread.
     */
    public void requestAsync(final String url, final String content,
                                    final Condition callback) {

        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final Packet result = post(url, content);

                AsyncRunner.active(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onRequestFinish(result);
                        }
                    }
                });
            }
        });
    }

    public Packet postAlternate(String url, String content) {
        return send(url, RequestBody.create(
                MediaType.parse(StringCipher.decode(new byte[]{}, 233)), content));
    }

    public Packet post(String url, String content) {
        return send(url, RequestBody.create(
                MediaType.parse(StringCipher.decode(new byte[]{}, 113)), content));
    }

    public final Packet send(String url, RequestBody body) {
        String msg = StringCipher.decode(new byte[]{}, 216) + url
                + SecondaryStringCipher.decode(new byte[]{}, 147) + body.toString();
        Log.i(SecondaryStringCipher.decode(new byte[]{}, 231), msg);

        return HttpClientManager.getInstance().postSync(url, body);
    }
}
