package com.OoOo.oOO.pay;

import android.app.Activity;
import android.content.Context;

import app.pay.order.OrderPayClient;
import app.pay.order.PayConfig;
import app.pay.order.XmlConfig;

/**
 * A pay channel: it starts with its fee list (the items it sells, read from its fee-info file), takes orders, and
 * hands each finished order to whoever waits on the channel and back to the game.
 */
public abstract class BasePay {

    /** Told when an order of the channel has finished. */
    public interface PayFinishListener {
        void onPayFinish(PayConfig order);
    }

    public final XmlConfig feeInfo = new XmlConfig();
    private boolean inited;
    private PayFinishListener payFinishListener;

    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, PayConfig order);

    public abstract String getFeeInfoFileName();

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public boolean isInited() {
        return inited;
    }

    public void onInitFinish() {
        inited = true;
    }

    // Reads the fee list from the fee-info file (the app's files, else its assets); without the file the list is
    // empty and the orders carry their own items
    public boolean initFeeInfo(Context context) {
        feeInfo.load(context, getFeeInfoFileName());
        return true;
    }

    public void setOnBasePayFinish(PayFinishListener listener) {
        payFinishListener = listener;
    }

    public void onPayFinish(PayConfig order) {
        if (payFinishListener != null) {
            payFinishListener.onPayFinish(order);
        }
        OrderPayClient.getInstance().finish(order);
    }

    public void onDestroy(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }
}
