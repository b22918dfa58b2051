package app.ui.dialog.prompt.update.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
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
        public final boolean info;
        public final Activity activity;
        public final UpdateInfo title;

        public UpdateDialogTask(PromptHost host, boolean info, Activity activity, UpdateInfo title) {
            this.host = host;
            this.info = info;
            this.activity = activity;
            this.title = title;
        }

        @Override
        public void run() {
            if (this.info) {
                String write = null;
                String result = null;
                if (PromptHost.adLimit(this.host) == null || PromptHost.adLimit(this.host).getDescription() == null) {
                    return;
                }
                int constants = Integer.parseInt(PromptHost.adLimit(this.host).getDescription());
                // 0: no dialog is shown
                if (constants == 0) {
                    ReportClient.getInstance().describe(true);
                    return;
                }
                Resources resources = this.activity.getResources();
                String packageName = this.activity.getPackageName();
                int authority = resources.getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 80), StringDecoder.decodeString(new byte[]{}, 249), packageName);
                // A matching resource in the host app takes over the dialog
                if (authority > 0) {
                    PromptHost.addCount(this.host, this.activity, authority, this.title, constants);
                } else {
                    LinearLayout layout = (LinearLayout)LayoutInflater.from(this.activity).inflate(R.layout.dialog_update, null);
                    ImageView command = (ImageView)layout.findViewById(R.id.iv_icon);
                    TextView postcmd = (TextView)layout.findViewById(R.id.tv_tittle);
                    TextView v = (TextView)layout.findViewById(R.id.tv_desc);
                    TextView address = (TextView)layout.findViewById(R.id.tv_left_btn);
                    TextView open = (TextView)layout.findViewById(R.id.tv_right_btn);
                    ProgressBar activeTask = (ProgressBar)layout.findViewById(R.id.tv_bar);
                    final Dialog dialog = new Dialog(this.activity, R.style.UpdateDialog);
                    dialog.requestWindowFeature(1);
                    dialog.setCancelable(false);
                    float widthDp = (float)300;
                    int context = PermissionHelper.dpToPx(this.activity, widthDp);
                    if (dialog.getWindow() != null) {
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        if (context > displaymetrics.widthPixels) {
                            context = 9 * displaymetrics.widthPixels / 10;
                        }
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context, -2);
                    params.gravity = 17;
                    dialog.setContentView(layout, params);
                    command.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
                    postcmd.setText(StringDecoder.decodeString(new byte[]{}, 223));
                    v.setMovementMethod(ScrollingMovementMethod.getInstance());
                    v.setText(PromptHost.adLimit(this.host).getVersionName());
                    String inside;
                    if (constants == 1) {
                        result = this.title.getMd5();
                        inside = CacheStore.UpdateIncorrect(StringDecoder.decodeString(new byte[]{}, 93), result, "");
                        if (TextUtils.isEmpty(inside) || !new File(inside).exists()) {
                            if (this.title.isForce()) {
                                this.title.setDownloading(false);
                                address.setText(StringDecryptKt.decryptString(new byte[]{}, 56));
                            } else {
                                this.title.setDownloading(false);
                                address.setText(StringDecoder.decodeString(new byte[]{}, 19));
                            }
                        } else {
                            this.title.setDownloading(true);
                            address.setText(StringDecryptKt.decryptString(new byte[]{}, 170));
                            address.setTag(inside);
                            activeTask.setProgress(100);
                        }
                        address.setOnClickListener(new PackageClickListener(this, address, postcmd, activeTask, constants));
                        open.setText(StringDecryptKt.decryptString(new byte[]{}, 10));
                        open.setOnClickListener(new ExitClickListener(this, constants));
                    } else if (constants == 2) {
                        result = this.title.getMd5();
                        write = CacheStore.UpdateIncorrect(StringDecoder.decodeString(new byte[]{}, 218), result, "");
                        if (TextUtils.isEmpty(write) || !new File(write).exists()) {
                            if (this.title.isForce()) {
                                address.setText(StringDecoder.decodeString(new byte[]{}, 233));
                                this.title.setDownloading(false);
                            } else {
                                address.setText(StringDecoder.decodeString(new byte[]{}, 21));
                                this.title.setDownloading(false);
                            }
                        } else {
                            activeTask.setProgress(100);
                            address.setText(StringDecryptKt.decryptString(new byte[]{}, 208));
                            this.title.setDownloading(true);
                            address.setTag(write);
                        }
                        address.setOnClickListener(new DialogConfirmListener(this, dialog, address, activeTask, constants));
                        open.setText(StringDecryptKt.decryptString(new byte[]{}, 170));
                        open.setOnClickListener(new StatDialogListener(this, constants, dialog));
                    } else {
                        return;
                    }
                    Map<String, Object> key = new HashMap<>();
                    key.put(StringDecryptKt.decryptString(new byte[]{}, 233), Integer.valueOf(constants));
                    SafeReporter.eventWithObjectMap(StringDecryptKt.decryptString(new byte[]{}, 37), key);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface yuan) {
                            ReportClient.getInstance().describe(true);
                        }
                    });
                }
            } else {
                AsyncRunner.schedule(new DelayedTaskRunnable(this), 2000L);
            }
        }
    }
