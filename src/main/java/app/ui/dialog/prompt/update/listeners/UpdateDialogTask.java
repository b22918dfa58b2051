/*
 * Shows an app-update prompt once a flag says configuration is ready. It reads a mode number from
 * the description of the object that PromptHost.adLimit returns. Mode 0 shows nothing and reports
 * through ReportClient. If the host app defines a matching resource, PromptHost.addCount takes
 * over. Otherwise a non-cancelable dialog is built from R.layout.dialog_update, with mode 1 and
 * mode 2 choosing different cache keys and button listeners. Each listener receives this task, so
 * the listeners share its host, activity and title. When the flag is false, the task is handed to
 * AsyncRunner wrapped in a DelayedTaskRunnable with a 2000 ms delay.
 */
package app.ui.dialog.prompt.update.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milevio.safe.SafeReporter;
import com.yh.zdbb.mi.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.asset.crypto.AsyncRunner;
import app.ui.dialog.common.util.CacheStore;
import app.permission.PermissionHelper;
import app.xml.settings.ReportClient;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class UpdateDialogTask implements Runnable {
        public final PromptHost host;
        /**
         * Holds the constructor's hasConfig value. Only when it is true does run build or delegate
         * a prompt.
         */
        public final boolean info;
        public final Activity activity;
        /**
         * The UpdateInfo whose md5 and force values pick the left button's label. run sets its
         * downloading flag before any listener is attached.
         */
        public final UpdateInfo title;

        public UpdateDialogTask(PromptHost host, boolean hasConfig, Activity activity, UpdateInfo updateInfo) {
            this.host = host;
            this.info = hasConfig;
            this.activity = activity;
            this.title = updateInfo;
        }

        @Override
        public void run() {
            // A false flag skips everything below and goes straight to the 2000 ms schedule at the
            // end.
            if (this.info) {
                String savedApkPath = null;
                String md5 = null;
                // With no object or no description, the task ends without showing a dialog and
                // without calling ReportClient.
                if (PromptHost.adLimit(this.host) == null || PromptHost.adLimit(this.host).getDescription() == null) {
                    return;
                }
                int mode;
                try {
                    // A non-numeric description, such as "a1", ends the task the same silent way.
                    mode = Integer.parseInt(PromptHost.adLimit(this.host).getDescription());
                } catch (NumberFormatException e) {
                    return;
                }
                // 0: no dialog is shown
                if (mode == 0) {
                    // Reports straight away, because no dialog will exist whose dismissal could
                    // report.
                    ReportClient.getInstance().describe(true);
                    return;
                }
                Resources resources = this.activity.getResources();
                String packageName = this.activity.getPackageName();
                // getIdentifier returns 0 when no such resource exists, so only a positive id
                // selects the host app's own prompt.
                int layoutId = resources.getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 80), StringDecoder.decodeString(new byte[]{}, 249), packageName);
                // A matching resource in the host app takes over the dialog
                if (layoutId > 0) {
                    // On this path any nonzero mode is passed on, including values other than 1
                    // and 2.
                    PromptHost.addCount(this.host, this.activity, layoutId, this.title, mode);
                } else {
                    LinearLayout layout = (LinearLayout)LayoutInflater.from(this.activity).inflate(R.layout.dialog_update, null);
                    ImageView iconView = layout.findViewById(R.id.iv_icon);
                    TextView titleView = layout.findViewById(R.id.tv_tittle);
                    TextView descView = layout.findViewById(R.id.tv_desc);
                    TextView leftButton = layout.findViewById(R.id.tv_left_btn);
                    TextView rightButton = layout.findViewById(R.id.tv_right_btn);
                    ProgressBar progressBar = layout.findViewById(R.id.tv_bar);
                    final Dialog dialog = new Dialog(this.activity, R.style.UpdateDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Back presses and outside taps cannot close the dialog. Only the button
                    // listeners it is handed to can dismiss it.
                    dialog.setCancelable(false);
                    float widthDp = 300;
                    // The preferred width is 300 dp. For example, at density 3 it becomes 900 px
                    // before the screen check.
                    int width = PermissionHelper.dpToPx(this.activity, widthDp);
                    // Without a window the clamp is skipped, and the 300 dp width is used as is.
                    if (dialog.getWindow() != null) {
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        if (width > displaymetrics.widthPixels) {
                            // Multiplying before dividing keeps integer precision. For example, a
                            // 720 px screen against 900 px gives 9*720/10 = 648 px.
                            width = 9 * displaymetrics.widthPixels / 10;
                        }
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    dialog.setContentView(layout, params);
                    iconView.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
                    titleView.setText(StringDecoder.decodeString(new byte[]{}, 223));
                    descView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    // The description area shows the version name from the adLimit object, not
                    // from title.
                    descView.setText(PromptHost.adLimit(this.host).getVersionName());
                    String cachedApkPath;
                    if (mode == 1) {
                        md5 = this.title.getMd5();
                        // Looks up a previously saved file path under the update's md5, with "" as
                        // the default.
                        cachedApkPath = CacheStore.UpdateIncorrect(StringDecoder.decodeString(new byte[]{}, 93), md5, "");
                        // A stored path whose file no longer exists counts as not downloaded, the
                        // same as having no path at all.
                        if (TextUtils.isEmpty(cachedApkPath) || !new File(cachedApkPath).exists()) {
                            // In both branches, force changes only the label. downloading is reset
                            // to false.
                            if (this.title.isForce()) {
                                this.title.setDownloading(false);
                                leftButton.setText(StringDecryptKt.decryptString(new byte[]{}, 56));
                            } else {
                                this.title.setDownloading(false);
                                leftButton.setText(StringDecoder.decodeString(new byte[]{}, 19));
                            }
                        } else {
                            // Marks the update as already fetched. The path goes into the button's
                            // tag, so the click listener can read it there.
                            this.title.setDownloading(true);
                            leftButton.setText(StringDecryptKt.decryptString(new byte[]{}, 170));
                            leftButton.setTag(cachedApkPath);
                            // Shows a full bar, because the file is already complete on disk.
                            progressBar.setProgress(100);
                        }
                        // This listener gets the title view and the progress bar but not the
                        // dialog. Mode 2's DialogConfirmListener gets the dialog instead.
                        leftButton.setOnClickListener(new PackageClickListener(this, leftButton, titleView, progressBar, mode));
                        rightButton.setText(StringDecryptKt.decryptString(new byte[]{}, 10));
                        rightButton.setOnClickListener(new ExitClickListener(this, mode));
                    } else if (mode == 2) {
                        md5 = this.title.getMd5();
                        savedApkPath = CacheStore.UpdateIncorrect(StringDecoder.decodeString(new byte[]{}, 218), md5, "");
                        if (TextUtils.isEmpty(savedApkPath) || !new File(savedApkPath).exists()) {
                            if (this.title.isForce()) {
                                leftButton.setText(StringDecoder.decodeString(new byte[]{}, 233));
                                this.title.setDownloading(false);
                            } else {
                                leftButton.setText(StringDecoder.decodeString(new byte[]{}, 21));
                                this.title.setDownloading(false);
                            }
                        } else {
                            progressBar.setProgress(100);
                            leftButton.setText(StringDecryptKt.decryptString(new byte[]{}, 208));
                            this.title.setDownloading(true);
                            leftButton.setTag(savedApkPath);
                        }
                        leftButton.setOnClickListener(new DialogConfirmListener(this, dialog, leftButton, progressBar, mode));
                        rightButton.setText(StringDecryptKt.decryptString(new byte[]{}, 170));
                        rightButton.setOnClickListener(new LaterClickListener(this, mode, dialog));
                    } else {
                        // Any other mode returns before the event is sent and before the dialog is
                        // shown, so ReportClient is never called.
                        return;
                    }
                    // The analytics event records which mode produced the dialog.
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put(StringDecryptKt.decryptString(new byte[]{}, 233), mode);
                    SafeReporter.eventWithObjectMap(StringDecryptKt.decryptString(new byte[]{}, 37), eventParams);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Dismissing the dialog makes the same describe(true) call that mode 0
                            // makes at once.
                            ReportClient.getInstance().describe(true);
                        }
                    });
                }
            } else {
                // Hands the task to AsyncRunner, wrapped in a DelayedTaskRunnable, with a 2000 ms
                // delay.
                AsyncRunner.schedule(new DelayedTaskRunnable(this), 2000L);
            }
        }
    }
