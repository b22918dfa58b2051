/*
 * Reacts to the service connection for the anti-addiction part of the SDK. Once connected, it
 * passes the local anti-addiction and heartbeat switches to the service; on a failed connection or
 * a timeout, it shows dialogs over the current activity that cannot be cancelled. The single
 * shared instance serves as the connection callback. init must run before applyServiceSettings,
 * which reads the package name from the stored context. The timeout dialog is kept in a field so
 * onTimeoutCanceled can dismiss it and a later timeout can show it again, while the connect-failed
 * dialog is built fresh on each call and handed to its own button listener.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class AntiDialogHelper implements SDKConnection.Callback {
    /**
     * Most methods pass this field, with a per-method number, to the guard at their top, and
     * return before doing their own work when the guard's result flag is set.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final AntiDialogHelper INSTANCE = new AntiDialogHelper();
    /**
     * Set only by init. applyServiceSettings reads the package name and host version from it, so
     * init has to come first.
     */
    private Context context;
    /**
     * Holds only the timeout dialog. It is reused while its owner activity is still the current
     * one and replaced otherwise.
     */
    private AlertDialog dialog;

    private AntiDialogHelper() {
    }

    public static AntiDialogHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (PatchProxy.a(new Object[]{context}, this, changeQuickRedirect, false, 292, new Class[]{Context.class},
                void.class).a) {
            return;
        }
        // Keeping the application context rather than the caller's avoids this long-lived
        // singleton holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public void applyServiceSettings(IGameCenterSDK iGameCenterSDK) {
        if (PatchProxy.a(new Object[]{iGameCenterSDK}, this, changeQuickRedirect, false, 297,
                new Class[]{IGameCenterSDK.class}, void.class).a) {
            return;
        }
        // A null service makes the whole method a no-op: no switch is sent and local heartbeat
        // reporting is left unchanged.
        if (iGameCenterSDK != null) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(new byte[]{}, 26));
                sb.append(MiAntiConstants.antiEnabled);
                Logger.e(sb.toString());
                // A cached version code of zero or below is treated as unknown, so it is read from
                // the host once and stored in the shared static for later calls.
                if (MiAppInfo.sServiceVerCode <= 0) {
                    MiAppInfo.sServiceVerCode = DeviceInfo.getHostVersionCode(this.context);
                }
                String packageName = this.context.getPackageName();
                // Newer services take both switches directly; older ones are only told when anti-addiction is on
                if (MiAppInfo.sServiceVerCode > 6010100) {
                    // Above 6010100 the inverted switch is always sent. For example, antiEnabled
                    // false sends disableAnti(pkg, true). At 7000500 and above the heartbeat
                    // switch follows the same value, and local reporting is also turned off when
                    // anti-addiction is off.
                    iGameCenterSDK.disableAnti(packageName, !MiAntiConstants.antiEnabled);
                    if (MiAppInfo.sServiceVerCode >= 7000500) {
                        if (!MiAntiConstants.antiEnabled) {
                            HeartBeatTimeReporter.reportEnabled = false;
                        }
                        iGameCenterSDK.disableHeartBeatReport(packageName, !MiAntiConstants.antiEnabled);
                        return;
                    }
                    return;
                }
                // At 6010100 and below, nothing is sent to the service when anti-addiction is off;
                // only local heartbeat reporting is stopped.
                if (MiAntiConstants.antiEnabled) {
                    iGameCenterSDK.disableAnti(packageName, false);
                    if (MiAppInfo.sServiceVerCode >= 7000500) {
                        iGameCenterSDK.disableHeartBeatReport(packageName, false);
                    }
                } else {
                    HeartBeatTimeReporter.reportEnabled = false;
                }
            } catch (RemoteException e) {
                Logger.e(StringDecryptKt.decode(new byte[]{}, 197));
            }
        }
    }

    @Override
    public void connected(IGameCenterSDK iGameCenterSDK) {
        if (PatchProxy.a(new Object[]{iGameCenterSDK}, this, changeQuickRedirect, false, 293,
                new Class[]{IGameCenterSDK.class}, void.class).a) {
            return;
        }
        applyServiceSettings(iGameCenterSDK);
    }

    @Override
    public void onConnectFailed() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 296, new Class[0], void.class).a) {
            return;
        }
        showConnectFailedDialog();
    }

    @Override
    public void onTimeoutCanceled() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 295, new Class[0], void.class).a) {
            return;
        }
        // Only hides the dialog. The object stays in the field, so the next timeout for the same
        // activity shows it again.
        dismissDialog();
    }

    @Override
    public void onTimeout() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 294, new Class[0], void.class).a) {
            return;
        }
        showTimeoutDialog();
    }

    private void showTimeoutDialog() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 298, new Class[0], void.class).a) {
            return;
        }
        // Runs before the early return below, so it happens even when there is no activity to show
        // the dialog on.
        MiCommplatform.getInstance().setTouch(false);
        AlertDialog alertDialog = this.dialog;
        // a dialog of an activity that has gone is built again for the current one
        if (alertDialog == null || alertDialog.getOwnerActivity() != MiAntiSDK.getCurrentActivity()) {
            Logger.e(StringDecryptKt.decode(new byte[]{}, 149));
            // With no current activity nothing is shown, and the field keeps whatever dialog it
            // held before.
            if (MiAntiSDK.getCurrentActivity() == null) {
                return;
            }
            Activity activity = MiAntiSDK.getCurrentActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = LayoutInflater.from(activity)
                    .inflate(ResourceUtils.getLayoutId(activity, StringDecryptKt.decode(new byte[]{}, 89)), null);
            Button dismissButton = view.findViewById(ResourceUtils.getId(activity,
                    StringDecoder.decode(new byte[]{}, 125)));
            Button cancelButton = view.findViewById(ResourceUtils.getId(activity,
                    StringDecryptKt.decode(new byte[]{}, 67)));
            Button detailButton = view.findViewById(ResourceUtils.getId(activity,
                    StringDecryptKt.decode(new byte[]{}, 96)));
            this.dialog = builder.create();
            this.dialog.setOwnerActivity(activity);
            // The custom view is set on the window after show(), because the dialog fills its
            // window with its own layout when first shown and would replace an earlier content
            // view.
            this.dialog.show();
            this.dialog.getWindow().setContentView(view);
            this.dialog.getWindow().setGravity(Gravity.CENTER);
            // Neither the back key nor an outside tap closes it, so it goes away only through its
            // buttons or dismissDialog.
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            dismissButton.setOnClickListener(new TimeoutDismissClickListener(this, this.dialog));
            cancelButton.setOnClickListener(new TimeoutCancelClickListener(this, this.dialog));
            detailButton.setOnClickListener(new OpenDetailClickListener(this, activity));
        } else if (!alertDialog.isShowing()) {
            this.dialog.show();
        }
    }

    public void dismissDialog() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 299, new Class[0], void.class).a) {
            return;
        }
        AlertDialog alertDialog = this.dialog;
        // A dialog that was never built, or is already hidden, needs no work.
        if (alertDialog != null && alertDialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * Each call builds a new dialog that is not stored in the field, so dismissDialog never closes
     * it; only the reference given to its dismiss-button listener reaches it.
     */
    public void showConnectFailedDialog() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 300, new Class[0], void.class).a) {
            return;
        }
        if (MiAntiSDK.getCurrentActivity() == null) {
            return;
        }
        Activity activity = MiAntiSDK.getCurrentActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity)
                .inflate(ResourceUtils.getLayoutId(activity, StringDecryptKt.decode(new byte[]{}, 107)), null);
        Button dismissButton = view.findViewById(ResourceUtils.getId(activity,
                StringDecoder.decode(new byte[]{}, 224)));
        Button helpButton = view.findViewById(ResourceUtils.getId(activity,
                StringDecryptKt.decode(new byte[]{}, 37)));
        AlertDialog failedDialog = builder.create();
        failedDialog.show();
        failedDialog.getWindow().setContentView(view);
        failedDialog.getWindow().setGravity(Gravity.CENTER);
        failedDialog.setCancelable(false);
        failedDialog.setCanceledOnTouchOutside(false);
        dismissButton.setOnClickListener(new ConnectFailedClickListener(this, activity, failedDialog));
        helpButton.setOnClickListener(new OpenHelpClickListener(this, activity));
    }
}
