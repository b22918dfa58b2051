package app.device.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BatteryMonitor {
    private boolean charging = false;
    private BatteryMonitor() {}
    // 充电广播接收器
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = status == android.os.BatteryManager.BATTERY_STATUS_CHARGING || status == android.os.BatteryManager.BATTERY_STATUS_FULL;
            if (isCharging) {
                int chargePlug = intent.getIntExtra(android.os.BatteryManager.EXTRA_PLUGGED, -1);
                BatteryMonitor.this.charging = (chargePlug == android.os.BatteryManager.BATTERY_PLUGGED_USB);
            } else {
                BatteryMonitor.this.charging = false;
            }
        }
    };
    // 获取实例
    public static BatteryMonitor getInstance() {
        return Holder.instance;
    }
    public static class Holder {
        public static final BatteryMonitor instance = new BatteryMonitor();
    }
    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        try {
            context.registerReceiver(receiver, intentFilter);
        } catch (Throwable ignored) {}
    }
    public boolean isCharging() {
        return charging;
    }
}
