package app.notice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.notice.server.NoticeServer;

import org.json.JSONException;
import org.json.JSONObject;

import app.game.sdk.ui.lifecycle.TopActivityProvider;
import app.util.core.store.ipc.ActivityLauncher;

/**
 * The activity notice: load asks the notice server for it on a worker thread and, on the main thread, shows it
 * over the top activity, with a button that opens its page. The notice closes itself when its time is up; after its
 * page is opened it is not shown again for the time that the page gives.
 */
public class NoticePopup {

    private static final NoticePopup instance = new NoticePopup();

    private Context context;
    private JSONObject notice = new JSONObject();
    private Dialog loadingView;
    private CountDownTimer waitLimit;
    private boolean flag = true;

    public static NoticePopup getInstance() {
        return instance;
    }

    public static Dialog getLoadingView(NoticePopup owner) {
        return owner.loadingView;
    }

    public static CountDownTimer getWaitLimit(NoticePopup owner) {
        return owner.waitLimit;
    }

    // Shows the text, opens the page, and keeps the notice away for the given seconds
    public static void openUrl(final NoticePopup owner, Context context, String text, String url, int seconds) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        ActivityLauncher.getInstance().openWebView(context, url, owner.notice.optString("title"), "");
        owner.waitLimit = owner.timer(seconds);
    }

    // Whether the notice is shown
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void load(Context context) throws InterruptedException {
        this.context = context;
        final JSONObject request = new JSONObject();
        try {
            request.put("app", context.getPackageName()).put("kind", "activity");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Thread fetch = new Thread(new Runnable() {
            @Override
            public void run() {
                notice = NoticeServer.request(request);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        show();
                    }
                });
            }
        });
        fetch.start();
    }

    public void reload() throws InterruptedException {
        load(context);
    }

    public void dismiss() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
        if (waitLimit != null) {
            waitLimit.cancel();
            waitLimit = null;
        }
    }

    private void show() {
        Activity activity = TopActivityProvider.instance().topActivity();
        if (!flag || waitLimit != null || activity == null || TextUtils.isEmpty(notice.optString("content"))) {
            return;
        }
        Button open = new Button(activity);
        open.setText(notice.optString("button"));
        open.setOnClickListener(new ResultClickListener(this, activity, notice.optString("url")));
        loadingView = new AlertDialog.Builder(activity).setTitle(notice.optString("title"))
                .setMessage(notice.optString("content")).setView(open).create();
        loadingView.show();
        waitLimit = timer(notice.optInt("seconds", 30));
    }

    // Ends after the given seconds, closing the notice
    private CountDownTimer timer(int seconds) {
        return new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long left) {
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }
}
