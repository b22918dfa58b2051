package app.device.battery;

import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class DeviceEnvironment {
    private DeviceEnvironment() {}
    // 开发者模式是否启用
    public static boolean isDevelopmentEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0;
    }
    // 是否充电
    public static boolean isCharging() {
        return BatteryMonitor.getInstance().isCharging();
    }
    // ADB 是否启用
    public static boolean isAdbEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
    }
    // 是否存在活跃网络
    public static boolean hasActiveNetwork() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && ni.getInterfaceAddresses().size() != 0) {
                    if ("".equals(ni.getName()) || "".equals(ni.getName())) {
                        return true;
                    }
                }
            }
        } catch (SocketException ignored) {}
        return false;
    }
    // 获取实例
    public static DeviceEnvironment getInstance() {
        return DownloadCallback.instance;
    }
    public static class DownloadCallback {
        public static DeviceEnvironment instance = new DeviceEnvironment();
    }
    public void startMonitoring(Context context) {
        BatteryMonitor.getInstance().register(context);
    }
}
