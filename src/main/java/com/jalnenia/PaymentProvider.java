/*
 * Adapts the Mi game SDK to the BasePay payment contract: init reads channel settings, registers
 * an exit handler and an activity-result listener, starts a 200 ms tick whose status callback
 * gates login on consent, and schedules a banner. Login goes through miLogin. On success it stores
 * the uid and session, hides the banner, notifies the caller on the UI thread and posts the
 * account to a server from a background thread. Failures are retried through checkAndLogin while a
 * remote config value allows it. pay logs in first if needed, then buildAndPay fills a MiBuyInfo
 * and hands it to miUniPay with a PayFinishListener. Flags such as loggedIn, payPending, agreed
 * and bannerEnabled are shared between these callbacks, and init must succeed before pay, or the
 * order finishes with code -2.
 */
package com.jalnenia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.game.analytics.agent.Analytics;
import com.OoOo.oOO.pay.BasePay;
import com.oxelmf.settings.RemoteConfig;
import com.deviceinfo.DeviceInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import platform.base.support.device.ConsentChecker;
import platform.base.support.drawable.BannerDrawable;
import sdk.core.app.context.config.GameConfig;
import sdk.core.app.context.navigation.ActivityHolder;
import app.ads.core.impl.MessageDispatcher;
import app.asset.crypto.AsyncRunner;
import app.logging.Logger2;
import sdk.core.pay.OrderWatchTask;
import app.monitor.QuerySigner;
import sdk.core.pay.StatusCallback;
import app.monitor.TickTask;
import app.feature.monitor.model.CountedText;
import sdk.core.pay.model.ExitCallbackHolder;
import sdk.core.pay.model.MiChannelSettings;
import app.pay.sdk.order.PayResultDispatcher;
import app.pay.order.PayChannelManager;
import app.pay.order.PayConfig;
import app.feature.monitor.callback.CallbackResult;
import sdk.core.pay.user.UserSession;
import sdk.core.ui.banner.BannerLayoutFactory;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

/**
 * Holds login, exit-dialog and banner state for one provider instance; the anonymous callbacks
 * reach that state through the static accessors further down.
 */
public class PaymentProvider extends BasePay {
    /**
     * Read from channel settings in init with a fixed substring stripped, then sent as one of the
     * three parameters in sendOrderInfo.
     */
    public String userId = null;
    /**
     * Read and stripped the same way as userId; sendOrderInfo passes it to QuerySigner.sign as the
     * signing key, so a wrong value breaks the signature but not the request itself.
     */
    public String appId = null;
    public static final String SERVER_URL = StringDecryptKt.decryptString(new byte[]{}, 22);
    /**
     * Target of the POST in sendOrderInfo, read through getServerUrl.
     */
    public static String serverUrl = StringDecoder.decodeString(new byte[]{}, 103);
    /**
     * Returned by getPayType; PAY_ATTRIBUTE is returned by getPayAttribute.
     */
    public static final int PAY_TYPE = 106;
    public static final int PAY_ATTRIBUTE = 3;
    public static final String CHANNEL_NAME = StringDecoder.decodeString(new byte[]{}, 134);
    /**
     * Set from MiAccountInfo only on a successful login (code 0) and sent with sessionId in
     * sendOrderInfo; both stay null until then.
     */
    public String loginUid = null;
    public String sessionId = null;
    /**
     * Decides in pay whether to log in first and in exitTask whether to show the Mi exit dialog;
     * this file only ever sets it to true.
     */
    public boolean loggedIn = false;
    /**
     * True while a delayed onFailure is scheduled, so repeated login failures within that
     * one-second window produce a single failure callback.
     */
    public boolean agreed = false;
    /**
     * True while the Mi exit dialog is open; exitTask returns early while it is set, and onExit,
     * onResume and onDestroy clear it.
     */
    public boolean payPending;
    /**
     * Created lazily by showBanner and read by hideBanner on the handler thread; stays null if the
     * factory returns null.
     */
    public FrameLayout bannerLayout;
    /**
     * Cleared when consent is not confirmed or when checkAndLogin runs on an activity that is
     * neither the entry nor the launcher one; showBanner does nothing while it is false.
     */
    public boolean bannerEnabled = true;
    /**
     * One task instance is reused across logins; startOrderPolling reschedules it and stopPolling
     * cancels it.
     */
    public OrderWatchTask pollTask;
    /**
     * Drives tickTask every 200 ms from init onward; it is never replaced, unlike pollExecutor.
     */
    public ScheduledExecutorService checkExecutor = Executors.newScheduledThreadPool(1);
    /**
     * stopPolling shuts this down with shutdownNow, after which startOrderPolling replaces it with
     * a new single-thread pool.
     */
    public ScheduledExecutorService pollExecutor = Executors.newScheduledThreadPool(1);
    public TickTask tickTask = new TickTask();
    /**
     * Any activity result, whatever its code, asks the tick task to stop, which ends the periodic
     * consent and login checks.
     */
    public ActivityHolder.ResultListener resultListener = new ActivityHolder.ResultListener() {
        @Override
        public void onResult(int i) {
            Logger2.log(StringDecoder.decodeString(new byte[]{}, 219), StringDecoder.decodeString(new byte[]{}, 177));
            getCheckTask(PaymentProvider.this).setStopRequested(true);
        }
    };
    // Handles the game's exit request through the Mi SDK exit dialog
    public Runnable exitTask = new Runnable() {
        @Override
        public void run() {
            Logger2.log(StringDecryptKt.decryptString(new byte[]{}, 42), StringDecoder.decodeString(new byte[]{}, 124) + isPayPending(PaymentProvider.this));
            // A second exit request while the dialog is still open is dropped, so at most one
            // miAppExit dialog is shown at a time.
            if (isPayPending(PaymentProvider.this)) {
                return;
            }
            // Only a logged-in session goes to the Mi exit dialog; otherwise the consent check and
            // settings start are run again through initSdkAsync.
            if (isLoggedIn(PaymentProvider.this)) {
                // Set before the SDK call so a repeated exit request arriving while the dialog is
                // opening already sees the flag.
                setPayPending(PaymentProvider.this, true);
                MiCommplatform.getInstance().miAppExit(ActivityHolder.getInstance().getActivity(), new OnExitListner() {
                    @Override
                    public void onExit(int i) {
                        Logger2.log(StringDecryptKt.decryptString(new byte[]{}, 68), StringDecryptKt.decryptString(new byte[]{}, 48) + i + StringDecryptKt.decryptString(new byte[]{}, 249) + isLoggedIn(PaymentProvider.this));
                        setPayPending(PaymentProvider.this, false);
                        // Result 10001 stops order polling and re-runs the consent check; result
                        // -18006 re-runs initSdkAsync; any other result only clears the pending
                        // flag.
                        if (i == 10001) {
                            Logger2.log(StringDecryptKt.decryptString(new byte[]{}, 75), StringDecoder.decodeString(new byte[]{}, 68));
                            stopPolling();
                            ConsentChecker.check(ActivityHolder.getInstance().getActivity());
                        } else if (i == -18006) {
                            initSdkAsync();
                        }
                    }
                });
            } else {
                initSdkAsync();
            }
        }
    };

    /**
     * Supplies the fee-info file name required by the BasePay contract.
     */
    @Override
    public String getFeeInfoFileName() {
        return StringDecryptKt.decryptString(new byte[]{}, 224);
    }

    /**
     * Idempotent: once isInited reports true, later calls return true without registering
     * listeners or scheduling the tick a second time.
     */
    @Override
    public boolean init(Context context) {
        if (this.isInited()) {
            return true;
        }
        userId = MiChannelSettings.getInstance().getOrEmpty(StringDecryptKt.decryptString(new byte[]{}, 120));
        appId = MiChannelSettings.getInstance().getOrEmpty(StringDecoder.decodeString(new byte[]{}, 247));
        // The null and length checks skip the replace for absent or empty values; for a non-empty
        // value every occurrence of the fixed substring is removed.
        if (userId != null && userId.length() > 0) {
            userId = userId.replace(StringDecoder.decodeString(new byte[]{}, 75), "");
        }
        if (appId != null && appId.length() > 0) {
            appId = appId.replace(StringDecoder.decodeString(new byte[]{}, 241), "");
        }
        // Tells the Mi SDK the user has agreed before any login or exit call is made later in the
        // flow.
        MiCommplatform.getInstance().onUserAgreed(ActivityHolder.getInstance().getActivity());
        ExitCallbackHolder.getInstance().setOpenExitGameCallback(exitTask);
        ActivityHolder.getInstance().registerListener(resultListener);
        // The status callback is installed before the tick is scheduled below, so the first tick
        // at 0 ms already has a callback to call.
        setupLoginCheck();
        // Zero initial delay and 200 ms between the end of one run and the start of the next; the
        // future is given to tickTask so the task can cancel its own schedule.
        ScheduledFuture scheduledFuture = checkExecutor.scheduleWithFixedDelay(tickTask, 0, 200, TimeUnit.MILLISECONDS);
        tickTask.setTask(scheduledFuture);
        scheduleBanner();
        // Listeners, tick and banner are set up whether or not fee info loads; only registration
        // with PayChannelManager and onInitFinish depend on it.
        if (initFeeInfo(context)) {
            PayChannelManager.getInstance().register(this);
            onInitFinish();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Clears the flag so an exit request after the activity is rebuilt is not blocked by a
        // dialog that no longer exists.
        payPending = false;
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Returning to the foreground unblocks exit requests even if onExit was never delivered
        // for the last dialog.
        if (payPending) {
            payPending = false;
        }
    }

    @Override
    public void pay(final Activity activity, final PayConfig order) {
        // Finishing with count -2 reports the failure through the normal onPayFinish path instead
        // of throwing.
        if (!isInited()) {
            Logger2.log(StringDecryptKt.decryptString(new byte[]{}, 198), StringDecoder.decodeString(new byte[]{}, 109));
            order.setAddCount(-2);
            onPayFinish(order);
            return;
        }
        // A logged-in session pays at once; otherwise the order waits for login and is paid from
        // its success callback.
        if (loggedIn) {
            Logger2.log(StringDecoder.decodeString(new byte[]{}, 188), StringDecoder.decodeString(new byte[]{}, 9));
            buildAndPay(activity, order, true);
        } else if (!loggedIn) {
            Logger2.log(StringDecoder.decodeString(new byte[]{}, 242), StringDecoder.decodeString(new byte[]{}, 252));
            // login delivers onSuccess on the UI thread, so startPayFlow and the miUniPay call
            // that follows run there.
            login(activity, new PayCallback() {
                @Override
                public void onFailure(int i, String s) {
                    // A failed login finishes the order with count 1 and fixed build params, not
                    // with the negative codes used for setup errors.
                    order.setBuildParams(StringDecoder.decodeString(new byte[]{}, 69));
                    order.setAddCount(1);
                    onPayFinish(order);
                }

                @Override
                public void onSuccess(String s) {
                    startPayFlow(PaymentProvider.this, activity, order, true);
                }
            });
        }
    }

    // Logs in only when running from the entry activity or the launcher activity
    public final void checkAndLogin(final Activity activity) {
        // A null or finishing activity cannot host the Mi login UI, so the call is a no-op.
        if (activity == null || activity.isFinishing()) {
            Logger2.log(StringDecoder.decodeString(new byte[]{}, 86), StringDecoder.decodeString(new byte[]{}, 210));
            return;
        }

        String entryActivity = GameConfig.getInstance().getEntryActivityName();
        String className = activity.getClass().getName();
        String packageName = activity.getPackageName();
        // Used as the second accepted class name, so login also runs when the game starts from its
        // launcher activity.
        String launchActivity = resolveLauncherActivity(activity, packageName);
        Logger2.log(StringDecryptKt.decryptString(new byte[]{}, 251), StringDecoder.decodeString(new byte[]{}, 137) + entryActivity + StringDecoder.decodeString(new byte[]{}, 170) + className + StringDecoder.decodeString(new byte[]{}, 208) + launchActivity);

        // Compares full class names; for example an activity whose class is neither the configured
        // entry class nor the launcher class fails this test.
        boolean matches = entryActivity.equals(className) || launchActivity.equals(className);
        if (!matches) {
            Logger2.log(StringDecoder.decodeString(new byte[]{}, 137), StringDecryptKt.decryptString(new byte[]{}, 81));
            // Disabling before hiding also stops any later showBanner call from putting the banner
            // back.
            bannerEnabled = false;
            hideBanner();
            return;
        }
        // On failure this calls checkAndLogin again with the same activity, so login keeps
        // retrying about once a second until it succeeds or isPaymentReady returns false.
        login(activity, new PayCallback() {
            @Override
            public void onFailure(int i, String s) {
                Logger2.log(StringDecoder.decodeString(new byte[]{}, 226), StringDecoder.decodeString(new byte[]{}, 192));
                if (canUseSdk(PaymentProvider.this)) {
                    loginIfNeeded(PaymentProvider.this, activity);
                }
            }

            @Override
            public void onSuccess(String s) {
                Logger2.log(StringDecryptKt.decryptString(new byte[]{}, 65), StringDecoder.decodeString(new byte[]{}, 97) + s);
            }
        });
    }

    public interface PayCallback {
        void onFailure(int code, String message);
        void onSuccess(String message);
    }

    /**
     * Restarts order polling on every call, including retries, before the SDK login starts.
     */
    public final void login(final Activity activity, final PayCallback callback) {
        Logger2.log(StringDecryptKt.decryptString(new byte[]{}, 220), StringDecoder.decodeString(new byte[]{}, 167));
        startOrderPolling();
        Logger2.log(StringDecoder.decodeString(new byte[]{}, 123), StringDecoder.decodeString(new byte[]{}, 44));
        Analytics.getInstance().event(ActivityHolder.getInstance().getContext(), StringDecryptKt.decryptString(new byte[]{}, 211));
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(final int code, MiAccountInfo userInfo) {
                Logger2.log(StringDecoder.decodeString(new byte[]{}, 63), StringDecryptKt.decryptString(new byte[]{}, 104) + code);
                // Only the result code drives the outcome; -18006 is ignored, so neither callback
                // method runs for it.
                switch (code) {
                    case -18006:
                        break;
                    case 0:
                        Logger2.log(StringDecoder.decodeString(new byte[]{}, 122), StringDecryptKt.decryptString(new byte[]{}, 219));
                        // Status 0 marks success; failures below post with status 1 and the
                        // consent path in setupLoginCheck posts with status 2.
                        postMessage(StringDecoder.decodeString(new byte[]{}, 127), 0);
                        // The session is published only when the account has a non-empty uid; the
                        // fields below are set from userInfo either way.
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUid())) {
                            CallbackResult messageBean = new CallbackResult();
                            messageBean.setData(userInfo.getUid());
                            messageBean.setMessage(userInfo.getNikename());
                            messageBean.setStatus(userInfo.getSessionId());
                            Logger2.log(StringDecryptKt.decryptString(new byte[]{}, 157), StringDecryptKt.decryptString(new byte[]{}, 138) + messageBean.toString());
                            UserSession.getInstance().setResult(messageBean);
                        }

                        hideBannerView(PaymentProvider.this);
                        Logger2.log(StringDecoder.decodeString(new byte[]{}, 160), StringDecryptKt.decryptString(new byte[]{}, 15));
                        Analytics.getInstance().event(ActivityHolder.getInstance().getContext(), StringDecoder.decodeString(new byte[]{}, 239));
                        setLoginUid(PaymentProvider.this, userInfo.getUid());
                        setSessionId(PaymentProvider.this, userInfo.getSessionId());
                        // Set after uid and session, so code that sees loggedIn true already has
                        // both values.
                        setLoggedIn(PaymentProvider.this, true);

                        // The caller's onSuccess runs on the UI thread, since the SDK listener may
                        // call back on another thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess("");
                                }
                            }
                        });

                        // Runs after loggedIn is set, so the posted parameters carry the new uid
                        // and session.
                        sendOrderInfoStatic(PaymentProvider.this);
                        break;
                    // No breaks: -102 posts three messages, -12 posts two, and any other code
                    // posts only the default one, all with status 1.
                    case -102:
                        postMessage(StringDecoder.decodeString(new byte[]{}, 161), 1);
                        // fall through
                    case -12:
                        postMessage(StringDecoder.decodeString(new byte[]{}, 69), 1);
                        // fall through
                    default:
                        postMessage(StringDecoder.decodeString(new byte[]{}, 67), 1);
                        // Only the first failure in a one-second window schedules a callback; a
                        // null callback schedules nothing and leaves the flag clear.
                        if (callback != null && !isAgreed(PaymentProvider.this)) {
                            setAgreed(PaymentProvider.this, true);
                            AsyncRunner.schedule(new Runnable() {
                                @Override
                                public void run() {
                                    // The flag is cleared before onFailure runs, so a retry
                                    // started from onFailure can schedule its own failure
                                    // callback.
                                    setAgreed(PaymentProvider.this, false);
                                    callback.onFailure(code, StringDecryptKt.decryptString(new byte[]{}, 35) + code);
                                }
                            }, 1000);
                        }
                        break;
                }
            }
        });
    }

    public final void stopPolling() {
        Logger2.log(StringDecryptKt.decryptString(new byte[]{}, 135), StringDecryptKt.decryptString(new byte[]{}, 62));

        // A missing or already shut-down executor makes this a no-op, so calling it twice is
        // harmless.
        if (pollExecutor == null || pollExecutor.isShutdown()) {
            return;
        }

        Logger2.log(StringDecoder.decodeString(new byte[]{}, 13), StringDecryptKt.decryptString(new byte[]{}, 174));

        if (pollTask != null) {
            // Cancels the task's current future, then shutdownNow interrupts a run that is in
            // progress.
            pollTask.cancelTask(true);
        }
        pollExecutor.shutdownNow();
    }

    public final void sendOrderInfo() {
        // Runs on a new thread because httpPostRaw blocks for up to ten seconds each for connect
        // and read.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decodeString(new byte[]{}, 161), getUserId(PaymentProvider.this));
                params.put(StringDecoder.decodeString(new byte[]{}, 27), getLoginUid(PaymentProvider.this));
                params.put(StringDecryptKt.decryptString(new byte[]{}, 10), getSessionId(PaymentProvider.this));
                // The query and the signature are built from the same map, so any parameter added
                // here is also covered by the signature.
                String query = QuerySigner.buildQuery(params);
                try {
                    String sign = QuerySigner.sign(params, getAppId(PaymentProvider.this));
                    String postData = query + StringDecryptKt.decryptString(new byte[]{}, 112) + sign;

                    String response = httpPost(PaymentProvider.this, getServerUrl(), postData);
                    Logger2.log(StringDecryptKt.decryptString(new byte[]{}, 66), StringDecoder.decodeString(new byte[]{}, 84) + response);
                    // httpPostRaw returns an empty string on a non-200 status or an error, so such
                    // requests end here without an analytics event.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    JSONObject root = new JSONObject(response);
                    String resultCode = StringDecoder.decodeString(new byte[]{}, 64);
                    String resultMessage = StringDecoder.decodeString(new byte[]{}, 184);
                    // A missing code reads as -1 and a missing total as 0, so an unexpected body
                    // leaves the default result code and message.
                    int code = root.optInt(StringDecryptKt.decryptString(new byte[]{}, 86), -1);
                    int total = root.optInt(StringDecryptKt.decryptString(new byte[]{}, 197));
                    Logger2.log(StringDecryptKt.decryptString(new byte[]{}, 161), StringDecryptKt.decryptString(new byte[]{}, 0) + total);
                    // The inner field is read only when the outer code is 200; values 407, 408 and
                    // 409 replace the defaults and any other value keeps them.
                    if (200 == code) {
                        switch (root.optInt(StringDecoder.decodeString(new byte[]{}, 204), -1)) {
                            case 407:
                                resultCode = StringDecryptKt.decryptString(new byte[]{}, 216);
                                resultMessage = StringDecryptKt.decryptString(new byte[]{}, 143);
                                break;
                            case 408:
                                resultCode = StringDecoder.decodeString(new byte[]{}, 155);
                                resultMessage = StringDecryptKt.decryptString(new byte[]{}, 86);
                                break;
                            case 409:
                                resultCode = StringDecoder.decodeString(new byte[]{}, 108);
                                resultMessage = StringDecryptKt.decryptString(new byte[]{}, 141);
                                break;
                            default:
                                break;
                        }
                    }
                    HashMap<String, String> sdkParams = new HashMap<>();
                    sdkParams.put(StringDecoder.decodeString(new byte[]{}, 164), resultCode);
                    sdkParams.put(StringDecoder.decodeString(new byte[]{}, 175), resultMessage);
                    sdkParams.put(StringDecryptKt.decryptString(new byte[]{}, 33), StringDecryptKt.decryptString(new byte[]{}, 168));

                    // A total of 0, or one missing from the body, leaves the count out of the
                    // event entirely.
                    if (total > 0) {
                        sdkParams.put(StringDecryptKt.decryptString(new byte[]{}, 191), String.valueOf(total));
                    }

                    Logger2.log(StringDecoder.decodeString(new byte[]{}, 94), StringDecoder.decodeString(new byte[]{}, 124));
                    Analytics.getInstance().event(ActivityHolder.getInstance().getContext(), StringDecoder.decodeString(new byte[]{}, 193), sdkParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public final void scheduleBanner() {
        // Shows the banner two seconds after init on the dispatcher handler, by which time a
        // failing consent check may already have disabled it.
        MessageDispatcher.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showBannerView(PaymentProvider.this);
            }
        }, 2000);
    }

    public final void showBanner() {
        Logger2.log(StringDecryptKt.decryptString(new byte[]{}, 119), StringDecryptKt.decryptString(new byte[]{}, 114) + bannerEnabled);
        if (!bannerEnabled) {
            return;
        }
        // The layout is created once; a null result from the factory is retried on the next call
        // because the field stays null.
        if (bannerLayout == null) {
            bannerLayout = BannerLayoutFactory.getInstance().createBannerLayout(StringDecryptKt.decryptString(new byte[]{}, 12));
        }
        if (bannerLayout == null) {
            Logger2.log(StringDecoder.decodeString(new byte[]{}, 156), StringDecryptKt.decryptString(new byte[]{}, 22));
            return;
        }
        // Clearing first keeps repeated calls from stacking several image views in the same
        // layout.
        bannerLayout.removeAllViews();
        ImageView img = new ImageView(ActivityHolder.getInstance().getContext());
        // The image fills the whole layout; its click listener only logs.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        img.setLayoutParams(layoutParams);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.log(StringDecryptKt.decryptString(new byte[]{}, 160), StringDecoder.decodeString(new byte[]{}, 214));
            }
        });
        img.setImageDrawable(new BannerDrawable(ActivityHolder.getInstance().getActivity(), StringDecryptKt.decryptString(new byte[]{}, 166)));
        Logger2.log(StringDecoder.decodeString(new byte[]{}, 180), StringDecoder.decodeString(new byte[]{}, 66));
        bannerLayout.addView(img);
    }

    public final void hideBanner() {
        Logger2.log(StringDecoder.decodeString(new byte[]{}, 4), StringDecoder.decodeString(new byte[]{}, 213) + bannerEnabled + StringDecryptKt.decryptString(new byte[]{}, 45) + bannerLayout);
        // View changes are posted to the handler instead of being made on the caller's thread,
        // which may be an SDK or tick thread.
        MessageDispatcher.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The layout is read when the runnable runs, not when it is posted, so a layout
                // created in between is still hidden.
                if (getBannerLayout(PaymentProvider.this) == null) {
                    return;
                }
                Logger2.log(StringDecoder.decodeString(new byte[]{}, 100), StringDecoder.decodeString(new byte[]{}, 99));
                getBannerLayout(PaymentProvider.this).removeAllViews();
                getBannerLayout(PaymentProvider.this).setVisibility(View.GONE);
            }
        });
    }

    /**
     * The flag is passed to setDelivery and the text to setErrMsg, then the report goes to the Mi
     * SDK.
     */
    public final void reportOrder(String orderId, String desc, boolean result) {
        MiReportOrder miReportOrder = new MiReportOrder();
        miReportOrder.setCpOrderId(orderId);
        miReportOrder.setDelivery(result);
        miReportOrder.setErrMsg(desc);
        MiCommplatform.getInstance().miReportOrder(miReportOrder);
    }

    /**
     * Each message is both recorded and dispatched to listeners through the same dispatcher
     * instance.
     */
    public void postMessage(String msg, int status) {
        CountedText message = new CountedText(msg, status);
        PayResultDispatcher.getInstance().recordResult(message);
        PayResultDispatcher.getInstance().dispatchResult(message);
    }

    /**
     * This and the static helpers below forward to instance fields and methods, so the anonymous
     * callbacks can reach provider state through an explicit instance.
     */
    public static void startPayFlow(PaymentProvider provider, Activity activity, PayConfig order, boolean accountMode) {
        provider.buildAndPay(activity, order, accountMode);
    }

    public static String getUserId(PaymentProvider provider) {
        return provider.userId;
    }

    public static FrameLayout getBannerLayout(PaymentProvider provider) {
        return provider.bannerLayout;
    }

    public static String setLoginUid(PaymentProvider provider, String uid) {
        provider.loginUid = uid;
        return uid;
    }

    public static boolean isLoggedIn(PaymentProvider provider) {
        return provider.loggedIn;
    }

    /**
     * Returns the text httpPostRaw builds, which is empty on a non-200 status or an error.
     */
    public static String httpPost(PaymentProvider provider, String targetUrl, String postData) {
        return provider.httpPostRaw(targetUrl, postData);
    }

    /**
     * Decides in checkAndLogin whether a failed login is retried.
     */
    public static boolean canUseSdk(PaymentProvider provider) {
        return provider.isPaymentReady();
    }

    public static void loginIfNeeded(PaymentProvider provider, Activity activity) {
        provider.checkAndLogin(activity);
    }

    public static String setSessionId(PaymentProvider provider, String session) {
        provider.sessionId = session;
        return session;
    }

    public static boolean setPayPending(PaymentProvider provider, boolean pending) {
        provider.payPending = pending;
        return pending;
    }

    public static boolean setAgreed(PaymentProvider provider, boolean value) {
        provider.agreed = value;
        return value;
    }

    public static void loginWithListener(PaymentProvider provider, Activity activity, PayCallback callback) {
        provider.login(activity, callback);
    }

    public static String getLoginUid(PaymentProvider provider) {
        return provider.loginUid;
    }

    public static void reportOrderStatic(PaymentProvider provider, String orderId, String desc, boolean result) {
        provider.reportOrder(orderId, desc, result);
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static boolean setLoggedIn(PaymentProvider provider, boolean value) {
        provider.loggedIn = value;
        return value;
    }

    public static String getAppId(PaymentProvider provider) {
        return provider.appId;
    }

    public static void hideBannerView(PaymentProvider provider) {
        provider.hideBanner();
    }

    public static void sendOrderInfoStatic(PaymentProvider provider) {
        provider.sendOrderInfo();
    }

    public static boolean isPayPending(PaymentProvider provider) {
        return provider.payPending;
    }

    public static String getSessionId(PaymentProvider provider) {
        return provider.sessionId;
    }

    public static void stopPollingStatic(PaymentProvider provider) {
        provider.stopPolling();
    }

    /**
     * Hands the prepared buy info to startMiPay; buildAndPay always passes true as the last
     * argument.
     */
    public static void startMiPayWithInfo(PaymentProvider provider, Activity activity, PayConfig order, MiBuyInfo info, boolean accountMode) {
        provider.startMiPay(activity, order, info, accountMode);
    }

    public static void showBannerView(PaymentProvider provider) {
        provider.showBanner();
    }

    public static TickTask getCheckTask(PaymentProvider provider) {
        return provider.tickTask;
    }

    public static boolean isAgreed(PaymentProvider provider) {
        return provider.agreed;
    }

    public static boolean setBannerEnabled(PaymentProvider provider, boolean enabled) {
        provider.bannerEnabled = enabled;
        return enabled;
    }

    // An empty remote value counts as enabled
    public final boolean isPaymentReady() {
        String value = RemoteConfig.getConfigValue(StringDecryptKt.decryptString(new byte[]{}, 202));
        Logger2.trackValue(StringDecryptKt.decryptString(new byte[]{}, 145), StringDecoder.decodeString(new byte[]{}, 73) + value);
        // Any value other than empty or the one fixed string turns login retries off.
        if (TextUtils.isEmpty(value) || value.equals(StringDecoder.decodeString(new byte[]{}, 160))) {
            return true;
        }
        return false;
    }

    public final void buildAndPay(Activity activity, PayConfig order, boolean accountMode) {
        Logger2.log(StringDecoder.decodeString(new byte[]{}, 12), StringDecryptKt.decryptString(new byte[]{}, 181) + order);
        String productCode = order.getFeeCode();
        // A null fee code finishes the order with count -3 before any SDK call is made.
        if (productCode == null) {
            order.setAddCount(-3);
            onPayFinish(order);
            return;
        }
        // The CP user info joins the app key, a device identifier and the order's user data with
        // two fixed separators, in that order.
        String userInfo = DeviceInfo.getAppKey() + StringDecoder.decodeString(new byte[]{}, 112) + DeviceInfo.getDeviceIdentifier3() + StringDecoder.decodeString(new byte[]{}, 216) + order.getUserData();
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // The CP order id comes from order.addCount(), and the product count is always 1.
        miBuyInfo.setCpOrderId(order.addCount());
        miBuyInfo.setProductCode(productCode);
        miBuyInfo.setCount(1);
        miBuyInfo.setCpUserInfo(userInfo);
        Logger2.log(StringDecryptKt.decryptString(new byte[]{}, 19), StringDecryptKt.decryptString(new byte[]{}, 22) + order.addCount());
        Logger2.log(StringDecoder.decodeString(new byte[]{}, 20), StringDecoder.decodeString(new byte[]{}, 180) + userInfo);
        startMiPayWithInfo(PaymentProvider.this, activity, order, miBuyInfo, true);
    }

    public final void startOrderPolling() {
        // The task is created once and kept across restarts, so the executor only changes if
        // stopPolling shut it down.
        if (pollTask == null) {
            pollTask = new OrderWatchTask();
        }
        // Cancels any earlier schedule first, so two logins in a row leave one active polling
        // schedule, not two.
        pollTask.cancelTask(true);
        if (pollExecutor.isShutdown()) {
            pollExecutor = Executors.newScheduledThreadPool(1);
        }
        // First run after 8 seconds, then 1 second between the end of one run and the start of the
        // next.
        ScheduledFuture pollFuture = pollExecutor.scheduleWithFixedDelay(pollTask, 8, 1, TimeUnit.SECONDS);
        pollTask.setTask(pollFuture);
    }

    public final void setupLoginCheck() {
        // Called from tickTask; while consent is confirmed each call tries checkAndLogin on the
        // current activity, and otherwise the banner is disabled and status 2 is posted.
        tickTask.setStatusCallback(new StatusCallback() {
            @Override
            public void onStatus() {
                boolean enable = ConsentChecker.isConfirmed();
                Logger2.log(StringDecoder.decodeString(new byte[]{}, 249), StringDecoder.decodeString(new byte[]{}, 2) + enable);
                if (enable) {
                    setBannerEnabled(PaymentProvider.this, true);
                    Activity currentActivity = ActivityHolder.getInstance().getActivity();
                    // ActivityHolder may return null; checkAndLogin treats a null activity as a
                    // no-op.
                    loginIfNeeded(PaymentProvider.this, currentActivity);
                } else {
                    setBannerEnabled(PaymentProvider.this, false);
                    hideBannerView(PaymentProvider.this);
                    postMessage(StringDecoder.decodeString(new byte[]{}, 245), 2);
                }
            }
        });
    }

    public void initSdkAsync() {
        // The consent check is posted to the main thread, and the settings start is called right
        // away on the caller's thread.
        MiChannelSettings.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                ConsentChecker.check(ActivityHolder.getInstance().getActivity());
            }
        });
        MiChannelSettings.getInstance().start();
    }

    public final void startMiPay(Activity activity, PayConfig order, MiBuyInfo miPayInfo, boolean retryLogin) {
        // PayFinishListener receives the order, the retry flag, the activity and the buy info, so
        // it can finish or retry the payment.
        MiCommplatform.getInstance().miUniPay(activity, miPayInfo, new com.jalnenia.PayFinishListener(this, order, retryLogin, activity, miPayInfo));
    }

    public final String resolveLauncherActivity(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // An unknown package is logged and gives a null result instead of throwing.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        }
        // Builds an intent from a fixed action and category, limited to this package, and queries
        // the activities that can handle it.
        Intent intent = new Intent(StringDecoder.decodeString(new byte[]{}, 93), null);
        intent.addCategory(StringDecryptKt.decryptString(new byte[]{}, 66));
        intent.setPackage(packageInfo.packageName);

        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo ri : resolveInfos) {
            Logger2.log(StringDecryptKt.decryptString(new byte[]{}, 128), StringDecryptKt.decryptString(new byte[]{}, 2) + ri);
        }
        // Takes the first resolved activity and returns its class name; the loop above only logs
        // every match.
        ResolveInfo ri = resolveInfos.iterator().next();
        if (ri != null) {
            String packageN = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;
            return className;
        }
        return null;
    }

    public final String httpPostRaw(String targetUrl, String postData) {

        StringBuilder response = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            URL url = new URL(targetUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Fixed request method, three fixed headers, no caches and 10 s timeouts each for
            // connect and read.
            connection.setRequestMethod(StringDecoder.decodeString(new byte[]{}, 174));
            connection.setRequestProperty(StringDecryptKt.decryptString(new byte[]{}, 157), StringDecoder.decodeString(new byte[]{}, 118));
            connection.setRequestProperty(StringDecryptKt.decryptString(new byte[]{}, 78), StringDecoder.decodeString(new byte[]{}, 182));
            connection.setRequestProperty(StringDecoder.decodeString(new byte[]{}, 83), StringDecryptKt.decryptString(new byte[]{}, 56));
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);

            connection.connect();
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            // DataOutputStream.writeBytes sends only the low byte of each char, so postData must
            // be single-byte text.
            out.writeBytes(postData);
            out.flush();
            out.close();

            // Only a 200 response is read; each line is appended with a fixed separator, and any
            // other status returns an empty string.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream(), StringDecryptKt.decryptString(new byte[]{}, 69));
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                    response.append(StringDecryptKt.decryptString(new byte[]{}, 57));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is disconnected on every path, including after an exception.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response.toString();
    }

    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE;
    }
}
