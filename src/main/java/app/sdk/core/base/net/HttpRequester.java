package app.sdk.core.base.net;

import android.util.Log;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.crypto.codec.text.strings.SecondaryStringCipher;
import app.crypto.codec.text.strings.StringCipher;
import app.task.TaskExecutor;
import app.asset.crypto.LifecycleHooks;

public class HttpRequester {
    public interface Condition {
        void onRequestFinish(ResultCallback result);
    }

    public HttpRequester() {
        new NetworkModule();
        active();
    }

    public final void active() {
        // Makes sure the shared executor instance exists.
        HttpExecutor.getInstance();
    }

    public ResultCallback get(String url) {

        return  get(url, null);
    }

    public ResultCallback get(String url, Map<String, String> params) {
        try {
            return HttpExecutor.getInstance().getWithParams(url, params);
        } catch (Exception e) {
            ResultCallback resultCallback = new ResultCallback();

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
                final ResultCallback result = post(url, content);

                LifecycleHooks.runOnMainThread(new Runnable() {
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

    public ResultCallback postAlternate(String url, String content) {
        return send(url, RequestBody.create(
                MediaType.parse(StringCipher.decode(new byte[]{}, 233)), content));
    }

    public ResultCallback post(String url, String content) {
        return send(url, RequestBody.create(
                MediaType.parse(StringCipher.decode(new byte[]{}, 113)), content));
    }

    public final ResultCallback send(String url, RequestBody body) {
        String msg = StringCipher.decode(new byte[]{}, 216) + url
                + SecondaryStringCipher.decode(new byte[]{}, 147) + body.toString();
        Log.i(SecondaryStringCipher.decode(new byte[]{}, 231), msg);

        return HttpExecutor.getInstance().postSync(url, body);
    }
}
