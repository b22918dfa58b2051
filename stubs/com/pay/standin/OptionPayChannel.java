/*
 * Stand-in for the two pay channels that the pay dialog offers (types 11 and 10), whose vendors' pay SDKs cannot be
 * had: each starts at once, and answers every order unpaid (status 1).
 */
package com.pay.standin;

import android.app.Activity;
import android.content.Context;

import com.OoOo.oOO.pay.BasePay;

import app.pay.order.PayChannelManager;
import app.pay.order.PayConfig;

public class OptionPayChannel extends BasePay {

    private final int payType;

    public OptionPayChannel(int payType) {
        this.payType = payType;
    }

    @Override
    public boolean init(Context context) {
        PayChannelManager.getInstance().register(this);
        onInitFinish();
        return true;
    }

    @Override
    public void pay(Activity activity, PayConfig order) {
        order.setAddCount(1);
        order.setBuildParams("not paid");
        onPayFinish(order);
    }

    @Override
    public String getFeeInfoFileName() {
        return "";
    }

    @Override
    public int getPayType() {
        return payType;
    }

    @Override
    public int getPayAttribute() {
        return 0;
    }
}
