package app.pay.order;

import android.text.TextUtils;

import com.OoOo.oOO.pay.BasePay;
import com.game.server.GameServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.cdkey.AdEvent;
import sdk.core.app.context.navigation.ActivityHolder;

/**
 * Places orders: each goes to the channel of its pay type (the default channel when it names none) with the activity
 * on screen, and gets an order id of its own where the game gives none. The last order's fields are kept for the
 * reports that follow it; each order's end goes back to the game.
 */
public class OrderPayClient {

    private static final OrderPayClient instance = new OrderPayClient();

    private PayConfig lastOrder;

    public static OrderPayClient getInstance() {
        return instance;
    }

    public void orderPay(HashMap<String, Object> params) {
        HashMap<String, String> fields = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            fields.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        orderPay(new PayConfig(fields));
    }

    public void orderPay(PayConfig order) {
        lastOrder = order;
        int payType = order.active() != 0 ? order.active() : PayChannelManager.getInstance().getDefaultPayType();
        BasePay channel = PayChannelManager.getInstance().getPayChannel(payType);
        if (channel == null) {
            order.setAddCount(-2);
            order.setBuildParams("no pay channel of type " + payType);
            finish(order);
            return;
        }
        order.setPayInfo(channel);
        if (TextUtils.isEmpty(order.addCount())) {
            order.setAccountInfo(UUID.randomUUID().toString().replace("-", ""));
        }
        // the item's name, fee code and price from the channel's fee list, where the order lacks them
        XmlConfig.Entry item = channel.feeInfo.findById(order.getPayCode());
        if (item != null) {
            order.setBuildSignedQuery(TextUtils.isEmpty(order.signedQuery()) ? item.getName() : order.signedQuery());
            order.setExitGameCallback(TextUtils.isEmpty(order.getFeeCode()) ? item.getLabel() : order.getFeeCode());
            order.setGetOrEmpty(order.classExists() > 0 ? order.classExists() : item.weight);
        }
        channel.pay(ActivityHolder.getInstance().getActivity(), order);
    }

    // The order's end goes to the game's server, which keeps the orders, and back to the game (AdEvent 11: pay state,
    // status, message, order id)
    public void finish(PayConfig order) {
        GameServer.call("payOrder", new JSONObject(), order.addCount(), order.getPayCode(), order.getPriceCent(), order.active(), order.getInstance());
        EventBus.getDefault().post(new AdEvent(11, order.autoSubmit(), order.getInstance(), order.buildParams(), order.addCount()));
    }

    public HashMap<String, String> getOrderTempInfo() {
        return lastOrder == null ? null : PayConfig.describe(lastOrder);
    }
}
