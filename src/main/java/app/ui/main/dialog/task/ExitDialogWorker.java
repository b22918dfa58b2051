/*
 * Background job that logs an event when run and hands AsyncRunner a task that shows a blocking
 * exit dialog. The dialog appears over the activity that AdSdkManager reports as top. doWork
 * reports success right after handing off, without waiting for the dialog. The dialog cannot be
 * dismissed with back or an outside touch, and its exit button ends the process. If there is no
 * live top activity, nothing is shown.
 */
package app.ui.main.dialog.task;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.yh.zdbb.mi.R;

import app.ads.sdk.AdSdkManager;
import app.logging.Logger2;
import app.asset.crypto.AsyncRunner;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class ExitDialogWorker extends Worker {

    public ExitDialogWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        StringDecoder.adLimit(new byte[]{}, 82);
    }

    /**
     * Static bridge that the anonymous Runnable in doWork uses to reach showExitDialog on this
     * worker.
     */
    public static void show(ExitDialogWorker worker, Context context) {
        worker.showExitDialog(context);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger2.trackEvent(StringDecryptKt.decryptString(new byte[]{}, 150), StringDecryptKt.decryptString(new byte[]{}, 104));
        // Success is returned whether or not the dialog later appears, because the dialog work is
        // delegated here.
        AsyncRunner.active(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                show(ExitDialogWorker.this, AdSdkManager.getInstance().getContext());
            }
        });
        return Result.success();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void showExitDialog(Context context) {

        Activity topActivity = AdSdkManager.getInstance().getTopActivity();
        // isDestroyed needs API 17, hence @RequiresApi. Showing a dialog on a finishing or
        // destroyed activity fails with a bad window token.
        if (topActivity != null && !topActivity.isFinishing() && !topActivity.isDestroyed()) {
            // 创建 Dialog
            Dialog dialog = new Dialog(topActivity, R.style.l_);

            // 加载自定义布局
            View dialogView = LayoutInflater.from(context).inflate(R.layout.bk, null);

            // 设置文本
            TextView title = dialogView.findViewById(R.id.r69);
            // The layout and text come from the passed context, while the dialog window is owned
            // by topActivity.
            title.setText(context.getString(R.string.zrn));

            // 退出按钮：点击后结束进程
            View exitButton = dialogView.findViewById(R.id.og8);
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f, 300).start();
                    // Ends the whole process at once, so the animation started above has no time
                    // to play.
                    System.exit(0);
                }
            });

            // 设置 Dialog 不可取消
            dialog.setContentView(dialogView);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);  // 点击外部不取消弹窗

            // 显示对话框
            dialog.show();

            // 设置弹窗宽度
            Window window = dialog.getWindow();
            // Changed after show() and written back with setAttributes so the new size applies to
            // the live window.
            WindowManager.LayoutParams lp = window.getAttributes();
            // Eighty percent of the screen width, truncated toward zero, so 1080 px gives 864.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
