/*
 * Implements a payment channel that, once initialized, shows a non-cancelable dialog offering two
 * other registered channels, ids 11 and 10, for one order. pay builds the dialog and binds each
 * option only if its channel is registered and inited. It shows the dialog only when both options
 * bind; otherwise it ends the order with -2 through onPayFinish. Clicking an option sends a tagged
 * copy of the order through reportOrder to OrderPayClient, while closing the dialog ends the order
 * with 2. Several steps read the shared OrderPayClient temp info map to build Analytics events,
 * and each step skips its event when that map is null or empty.
 */
package com.pay.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.deviceinfo.DeviceInfo;
import com.OoOo.oOO.pay.BasePay;
import com.game.analytics.agent.Analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.sdk.AdSdkManager;
import app.asset.crypto.DpConverter;
import app.logging.Logger2;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptor;
import app.pay.order.DialogBase;
import app.pay.order.OrderPayClient;
import app.pay.order.PayChannelManager;
import app.pay.order.PayConfig;
import app.version.util.ToastHelper;

/**
 * Registered with PayChannelManager on a successful init. The attribute constant is also stamped
 * on every order copy this channel forwards to an option channel.
 */
public class DialogPayChannel extends BasePay {

    public static final int PAY_ATTRIBUTE_VALUE = 0x2;
    public static final int PAY_TYPE_VALUE = 0xd;
    public static final String channelTag = null;

    /**
     *
     * @param order 订单
     * @param primary 主选项还是次选项，主选项是11, 次选项是10
     */
    public static void reportOrderAsync(final PayConfig order, final int primary) {
        // Delegates straight to reportOrder on the caller's thread, which here is the click
        // handler of a dialog option.
        reportOrder(order, primary);
    }

    /**
     * Flattens the order into one map: six fixed fields first, then every entry of accountInfo().
     * Because HashMap.put replaces values, an account key equal to a fixed key overrides that
     * field. The map goes to OrderPayClient.orderPay, and afterwards the temp info map is read to
     * build an Analytics event.
     */
    public static void reportOrder(PayConfig payOrder, int primary) {
        HashMap<String, Object> extra = new HashMap<>();
        Integer priceCent = payOrder.getPriceCent();
        extra.put(StringDecoder.decode(new byte[]{}, 177), priceCent);
        Integer coin = payOrder.getCoin();
        extra.put(StringDecoder.decode(new byte[]{}, 132), coin);
        String orderNo = payOrder.addCount();
        extra.put(StringDecoder.decode(new byte[]{}, 121), orderNo);
        Integer payCode = payOrder.getPayCode();
        extra.put(StringDecryptor.decode(new byte[]{}, 205), payCode);
        String feeCode = payOrder.getFeeCode();
        extra.put(StringDecoder.decode(new byte[]{}, 166), feeCode);
        String feeName = payOrder.signedQuery();
        extra.put(StringDecryptor.decode(new byte[]{}, 9), feeName);
        HashMap<String, String> map = payOrder.accountInfo();
        // A null or empty account map adds nothing, and the order is still submitted below.
        if (map != null && !map.isEmpty()) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                extra.put(key, map.get(key));
            }
        }

        // Submission does not depend on the temp info check that follows, so an order is sent even
        // when no event is.
        OrderPayClient.getInstance().orderPay(extra);

        // 上报事件
        HashMap<String, String> tempInfo = OrderPayClient.getInstance().getOrderTempInfo();
        if (tempInfo != null && !tempInfo.isEmpty()) {
            HashMap<String, Object> params = new HashMap<>();
            String deviceId = DeviceInfo.getDeviceId();
            params.put(StringDecoder.decode(new byte[]{}, 197), deviceId);
            String appKey = com.deviceinfo.DeviceInfo.getAppKey();
            params.put(StringDecoder.decode(new byte[]{}, 225), appKey);
            // Each value is copied by key. A key missing from tempInfo puts a null value, which
            // HashMap accepts, so the event keeps the same set of keys.
            Object firstValue = tempInfo.get(StringDecryptor.decode(new byte[]{}, 7));
            params.put(StringDecoder.decode(new byte[]{}, 130), firstValue);
            Object secondValue = tempInfo.get(StringDecryptor.decode(new byte[]{}, 19));
            params.put(StringDecoder.decode(new byte[]{}, 90), secondValue);
            Object thirdValue = tempInfo.get(StringDecoder.decode(new byte[]{}, 156));
            params.put(StringDecoder.decode(new byte[]{}, 101), thirdValue);
            Object fourthValue = tempInfo.get(StringDecoder.decode(new byte[]{}, 182));
            params.put(StringDecoder.decode(new byte[]{}, 34), fourthValue);
            Object fifthValue = tempInfo.get(StringDecryptor.decode(new byte[]{}, 2));
            params.put(StringDecoder.decode(new byte[]{}, 197), fifthValue);
            // The option id is reported as text, so a primary click sends "11" and a secondary
            // click sends "10".
            String channelStr = String.valueOf(primary);
            params.put(StringDecoder.decode(new byte[]{}, 184), channelStr);
            String ext = tempInfo.get(StringDecoder.decode(new byte[]{}, 249));
            // ext is optional JSON whose entries are merged last, so its keys override any field
            // set above. Any exception from the conversion is logged, and the event still goes out
            // without the ext entries.
            if (ext != null && ext.length() > 0) {
                try {
                    Map<String, Object> extJson = DpConverter.jsonToMap(ext);
                    params.putAll(extJson);
                } catch (Exception e) {
                    String temp = StringDecryptor.decode(new byte[]{}, 123);
                    Logger2.describe(StringDecryptor.decode(new byte[]{}, 48), temp + e.toString());
                }
            }
            // The event uses the context held by AdSdkManager, not an Activity.
            Analytics.getInstance().event(AdSdkManager.getInstance().getContext(), StringDecryptor.decode(new byte[]{}, 218), params);
        }
    }

    /**
     * Serves as the click handler for the fallback close views of createDialog. It logs, sends a
     * close event built from the temp info when that map has entries, and then ends the order.
     */
    public final void finishPayment(PayConfig order, DialogBase dialog) {
        Logger2.trackEvent(StringDecryptor.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 174));
        HashMap<String, String> tempInfo = OrderPayClient.getInstance().getOrderTempInfo();
        if (tempInfo != null && !tempInfo.isEmpty()) {
            HashMap<String, Object> params = new HashMap<>();
            String deviceId = DeviceInfo.getDeviceId();
            params.put(StringDecoder.decode(new byte[]{}, 185), deviceId);
            String appKey = DeviceInfo.getAppKey();
            params.put(StringDecryptor.decode(new byte[]{}, 63), appKey);
            Object firstValue = tempInfo.get(StringDecoder.decode(new byte[]{}, 81));
            params.put(StringDecryptor.decode(new byte[]{}, 83), firstValue);
            Object secondValue = tempInfo.get(StringDecoder.decode(new byte[]{}, 156));
            params.put(StringDecryptor.decode(new byte[]{}, 144), secondValue);
            Object thirdValue = tempInfo.get(StringDecoder.decode(new byte[]{}, 179));
            params.put(StringDecryptor.decode(new byte[]{}, 163), thirdValue);
            Object fourthValue = tempInfo.get(StringDecoder.decode(new byte[]{}, 250));
            params.put(StringDecryptor.decode(new byte[]{}, 229), fourthValue);
            Object fifthValue = tempInfo.get(StringDecoder.decode(new byte[]{}, 130));
            params.put(StringDecryptor.decode(new byte[]{}, 67), fifthValue);
            Object sixthValue = tempInfo.get(StringDecoder.decode(new byte[]{}, 80));
            params.put(StringDecoder.decode(new byte[]{}, 188), sixthValue);
            String ext = tempInfo.get(StringDecryptor.decode(new byte[]{}, 221));
            // Same merge rule as in reportOrder: ext entries override the fixed fields, and a
            // conversion failure is only logged.
            if (ext != null && ext.length() > 0) {
                try {
                    Map<String, Object> extJson = DpConverter.jsonToMap(ext);
                    params.putAll(extJson);
                } catch (Exception e) {
                    String temp = StringDecryptor.decode(new byte[]{}, 84);
                    Logger2.describe(StringDecryptor.decode(new byte[]{}, 80), temp + e.toString());
                }
            }
            Analytics.getInstance().event(AdSdkManager.getInstance().getContext(), StringDecryptor.decode(new byte[]{}, 87), params);
        }

        // onPayFinish runs with the value 2 before dismiss, so the result is reported even if
        // dismissing has side effects.
        order.setAddCount(2);
        onPayFinish(order);
        dialog.dismiss();
    }

    /**
     * Returns true only when channel 11 is registered with PayChannelManager and inited. In that
     * case it sets that channel's finish listener so the dialog closes when the channel finishes,
     * then wires the primary button. Otherwise it returns false and leaves the dialog untouched.
     */
    public final boolean bindPrimaryOption(DialogBase dialog, PayConfig order) {
        BasePay payChannel = PayChannelManager.getInstance().getPayChannel(11);
        if (payChannel != null && payChannel.isInited()) {
            payChannel.setOnBasePayFinish(new BasePay.PayFinishListener() {

                @Override
                public void onPayFinish(PayConfig order) {
                    // The listener outlives this call, so it checks the captured dialog before
                    // dismissing.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            HashMap<String, String> map = PayConfig.describe(order);
            // The copy is rebuilt from PayConfig.describe(order), so setting the attribute and
            // active id changes only newOrder. Because the copy is made once at bind time, every
            // click sends that same object.
            final PayConfig newOrder = new PayConfig(map);
            newOrder.setClassExists(PAY_ATTRIBUTE_VALUE);
            newOrder.setActive(11);
            dialog.setPrimaryListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DialogPayChannel.reportOrderAsync(newOrder, 11);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Mirrors bindPrimaryOption for channel 10 and the secondary button, with the same return
     * rule.
     */
    public final boolean bindSecondaryOption(DialogBase dialog, PayConfig orders) {
        BasePay payChannel = PayChannelManager.getInstance().getPayChannel(10);
        if (payChannel != null && payChannel.isInited()) {
            payChannel.setOnBasePayFinish(new BasePay.PayFinishListener() {

                @Override
                public void onPayFinish(PayConfig o) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            HashMap<String, String> map = PayConfig.describe(orders);
            final PayConfig newOrder = new PayConfig(map);
            newOrder.setClassExists(PAY_ATTRIBUTE_VALUE);
            newOrder.setActive(10);
            dialog.setSecondaryListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DialogPayChannel.reportOrderAsync(newOrder, 10);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Serializes seven order fields to JSON, with onlyChannel holding the one option id that
     * bound. If a put throws JSONException, the returned string holds only the fields added before
     * the failure.
     */
    public final String buildJsonParams(PayConfig order, int onlyChannel) {
        JSONObject payjson = new JSONObject();
        try {
            payjson.put(StringDecoder.decode(new byte[]{}, 161), order.getPriceCent());
            payjson.put(StringDecryptor.decode(new byte[]{}, 201), order.getCoin());
            payjson.put(StringDecryptor.decode(new byte[]{}, 159), order.addCount());
            payjson.put(StringDecoder.decode(new byte[]{}, 145), onlyChannel);
            payjson.put(StringDecoder.decode(new byte[]{}, 159), order.getPayInfo());
            payjson.put(StringDecryptor.decode(new byte[]{}, 49), order.getFeeCode());
            payjson.put(StringDecryptor.decode(new byte[]{}, 59), order.signedQuery());
        } catch (JSONException e) {
            e.printStackTrace();
            return payjson.toString();
        }
        return payjson.toString();
    }

    /**
     * Can be called more than once: a second call on an inited channel returns true without
     * reading fee info or registering again.
     */
    @Override
    public boolean init(Context context) {
        if (isInited()) {
            return true;
        }
        // Registration and onInitFinish happen only after initFeeInfo succeeds. On failure nothing
        // is registered, and isInited stays as it was.
        if (initFeeInfo(context)) {
            PayChannelManager.getInstance().register(this);
            onInitFinish();
            return true;
        }
        return false;
    }

    @Override
    public void pay(Activity activity, PayConfig orders) {
        // An uninited channel never builds a dialog. The order ends at once with -2.
        if (!isInited()) {
            orders.setAddCount(-2);
            onPayFinish(orders);
            return;
        }
        DialogBase dialog = createDialog(orders);
        // Both binds always run, because they are separate statements rather than a short-circuit
        // test. Each available channel gets its finish listener even when the other channel is
        // missing.
        boolean hasPrimaryOption = bindPrimaryOption(dialog, orders);
        boolean hasSecondaryOption = bindSecondaryOption(dialog, orders);
        String bindMessage = StringDecryptor.decode(new byte[]{}, 70) + hasPrimaryOption + StringDecryptor.decode(new byte[]{}, 213) + hasSecondaryOption;
        Logger2.describe(StringDecryptor.decode(new byte[]{}, 188), bindMessage);
        // Three cases: both options bound shows the dialog and sends a show event; exactly one
        // bound shows a toast of the order JSON; neither bound shows nothing. Only the first case
        // leaves the order open.
        if (hasPrimaryOption && hasSecondaryOption) {
            dialog.show();
            // 上报事件
            HashMap<String, String> tempInfo = OrderPayClient.getInstance().getOrderTempInfo();
            if (tempInfo != null && !tempInfo.isEmpty()) {
                HashMap<String, Object> adEvent = new HashMap<>();
                String deviceId = DeviceInfo.getDeviceId();
                adEvent.put(StringDecoder.decode(new byte[]{}, 193), deviceId);
                String appKey = com.deviceinfo.DeviceInfo.getAppKey();
                adEvent.put(StringDecoder.decode(new byte[]{}, 130), appKey);
                // Missing temp info keys become null values here, as in reportOrder.
                Object firstValue = tempInfo.get(StringDecryptor.decode(new byte[]{}, 239));
                adEvent.put(StringDecoder.decode(new byte[]{}, 21), firstValue);
                Object secondValue = tempInfo.get(StringDecryptor.decode(new byte[]{}, 47));
                adEvent.put(StringDecoder.decode(new byte[]{}, 149), secondValue);
                Object thirdValue = tempInfo.get(StringDecryptor.decode(new byte[]{}, 238));
                adEvent.put(StringDecoder.decode(new byte[]{}, 46), thirdValue);
                Object fourthValue = tempInfo.get(StringDecoder.decode(new byte[]{}, 21));
                adEvent.put(StringDecoder.decode(new byte[]{}, 224), fourthValue);
                Object fifthValue = tempInfo.get(StringDecryptor.decode(new byte[]{}, 73));
                adEvent.put(StringDecoder.decode(new byte[]{}, 173), fifthValue);
                String ext = tempInfo.get(StringDecoder.decode(new byte[]{}, 125));
                // ext entries are merged last and override the fields above; a conversion failure
                // is logged and the event is still sent.
                if (ext != null && ext.length() > 0) {
                    try {
                        Map<String, Object> extJson = DpConverter.jsonToMap(ext);
                        adEvent.putAll(extJson);
                    } catch (Exception e) {
                        String temp2 = StringDecryptor.decode(new byte[]{}, 47);
                        Logger2.describe(StringDecryptor.decode(new byte[]{}, 34), temp2 + e.toString());
                    }
                }
                Analytics.getInstance().event(AdSdkManager.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 58), adEvent);
            }
        } else if (hasPrimaryOption || hasSecondaryOption) {
            // The JSON names the one option id that bound. For example, a primary bind with a
            // failed secondary bind passes 11.
            String strJson = buildJsonParams(orders, hasPrimaryOption?11:10);
            ToastHelper.showToast(AdSdkManager.getInstance().getContext(), strJson);
        }
        // the dialog shows only with both ways to pay; without them the order ends here
        if (!hasPrimaryOption || !hasSecondaryOption) {
            // Runs in both the toast case and the nothing-bound case. The order is finished with
            // -2 even though a toast may have been shown.
            orders.setAddCount(-2);
            onPayFinish(orders);
        }
    }

    /**
     * Builds a non-cancelable dialog from the coin and addCount values of the order. It returns
     * null if the dialog has no window, before any view is wired. Close handling depends on which
     * views the layout has: one close view reports and finishes inline, or two fallback views call
     * finishPayment.
     */
    public final DialogBase createDialog(PayConfig order) {
        final DialogBase dialog = new DialogBase(AdSdkManager.getInstance().getContext(), order.getCoin(), order.addCount());
        // With cancel disabled, the back key does not close the dialog. Only the wired close views
        // or an option channel's finish listener dismiss it.
        dialog.setCancelable(false);
        dialog.setTitle(StringDecoder.decode(new byte[]{}, 194));
        if (dialog.getWindow() == null) {
            return null;
        }
        Window window = dialog.getWindow();
        Resources resources = AdSdkManager.getInstance().getContext().getResources();
        String packageName = com.deviceinfo.DeviceInfo.getPackageName();
        // The view is looked up by resource name in the app package, so closeBtn is null when the
        // layout has no view under that name.
        ImageView closeBtn = window.findViewById(resources.getIdentifier(StringDecoder.decode(new byte[]{}, 64), StringDecryptor.decode(new byte[]{}, 204), packageName));
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HashMap<String, String> tempInfo = OrderPayClient.getInstance().getOrderTempInfo();
                    // Same event-building rules as finishPayment: the event is skipped when
                    // tempInfo is empty, and ext entries override the fixed fields.
                    if (tempInfo != null && !tempInfo.isEmpty()) {
                        HashMap<String, Object> params = new HashMap<>();
                        String deviceId = DeviceInfo.getDeviceId();
                        params.put(StringDecryptor.decode(new byte[]{}, 159), deviceId);
                        String appKey = com.deviceinfo.DeviceInfo.getAppKey();
                        params.put(StringDecryptor.decode(new byte[]{}, 218), appKey);
                        Object firstValue = tempInfo.get(StringDecoder.decode(new byte[]{}, 137));
                        params.put(StringDecryptor.decode(new byte[]{}, 184), firstValue);
                        Object secondValue = tempInfo.get(StringDecoder.decode(new byte[]{}, 71));
                        params.put(StringDecoder.decode(new byte[]{}, 151), secondValue);
                        Object thirdValue = tempInfo.get(StringDecryptor.decode(new byte[]{}, 48));
                        params.put(StringDecryptor.decode(new byte[]{}, 169), thirdValue);
                        Object fourthValue = tempInfo.get(StringDecryptor.decode(new byte[]{}, 48));
                        params.put(StringDecoder.decode(new byte[]{}, 22), fourthValue);
                        Object fifthValue = tempInfo.get(StringDecoder.decode(new byte[]{}, 111));
                        params.put(StringDecryptor.decode(new byte[]{}, 180), fifthValue);
                        Object sixthValue = tempInfo.get(StringDecryptor.decode(new byte[]{}, 216));
                        params.put(StringDecryptor.decode(new byte[]{}, 3), sixthValue);
                        String ext = tempInfo.get(StringDecryptor.decode(new byte[]{}, 118));
                        if (ext != null && ext.length() > 0) {
                            try {
                                Map<String, Object> extJson = DpConverter.jsonToMap(ext);
                                params.putAll(extJson);
                            } catch (Exception e) {
                                String temp = StringDecryptor.decode(new byte[]{}, 2);
                                Logger2.describe(StringDecoder.decode(new byte[]{}, 193), temp + e.toString());
                            }
                        }
                        Analytics.getInstance().event(AdSdkManager.getInstance().getContext(), StringDecryptor.decode(new byte[]{}, 37), params);
                    }
                    // Ends the order the same way finishPayment does: result 2, then onPayFinish,
                    // then dismiss.
                    order.setAddCount(2);
                    onPayFinish(order);
                    dialog.dismiss();
                }
            });
        } else {
            // 布局中没有第一个按钮时，改用另外两个按钮结束支付
            Window window0 = dialog.getWindow();
            Resources resources0 = AdSdkManager.getInstance().getContext().getResources();
            String packageName0 = com.deviceinfo.DeviceInfo.getPackageName();
            ImageView adCloseImageView = window0.findViewById(resources0.getIdentifier(StringDecryptor.decode(new byte[]{}, 142), StringDecryptor.decode(new byte[]{}, 159), packageName0));
            Window dialogWindow = dialog.getWindow();
            Resources resourcesBack = AdSdkManager.getInstance().getContext().getResources();
            String packageNameBack = com.deviceinfo.DeviceInfo.getPackageName();
            // Reuses closeBtn for a second lookup under another name, so it may now point to a
            // different view.
            closeBtn = dialogWindow.findViewById(resourcesBack.getIdentifier(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 28), packageNameBack));
            Logger2.trackEvent(StringDecryptor.decode(new byte[]{}, 194), StringDecryptor.decode(new byte[]{}, 239));
            // Each fallback listener is attached only if its view was found. If neither view
            // exists, nothing here gives the dialog a close action.
            if (adCloseImageView != null) {
                adCloseImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finishPayment(order, dialog);
                    }
                });
            }
            if (closeBtn != null) {
                closeBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finishPayment(order, dialog);
                    }
                });
            }
        }
        // Every path that returns a dialog sets its progress from the order before returning.
        dialog.setProgress(order.getProgress());
        return dialog;
    }

    @Override
    public String getFeeInfoFileName() {
        // The name returned here is not fixed in the class; it is computed on each call.
        return StringDecoder.decode(new byte[]{}, 29);
    }

    /**
     * The dialog channel reports the same attribute that it stamps on forwarded order copies.
     */
    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE_VALUE;
    }

    @Override
    public int getPayType() {
        return PAY_TYPE_VALUE;
    }
}
