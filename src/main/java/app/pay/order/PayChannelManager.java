package app.pay.order;

import com.OoOo.oOO.pay.BasePay;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay channels that have started, by pay type; the first to start is the default one.
 */
public class PayChannelManager {

    private static final PayChannelManager instance = new PayChannelManager();

    private final List<BasePay> channels = new ArrayList<>();

    public static PayChannelManager getInstance() {
        return instance;
    }

    public synchronized void register(BasePay channel) {
        if (getPayChannel(channel.getPayType()) == null) {
            channels.add(channel);
        }
    }

    public synchronized BasePay getPayChannel(int payType) {
        for (BasePay channel : channels) {
            if (channel.getPayType() == payType) {
                return channel;
            }
        }
        return null;
    }

    // 0 while no channel has started
    public synchronized int getDefaultPayType() {
        return channels.isEmpty() ? 0 : channels.get(0).getPayType();
    }
}
