/*
 * Click handler that turns the shake feature on. It closes the dialog, fetches a SensorManager and
 * stores it on the manager, registers the manager's shake listener on the first accelerometer
 * found, and logs the outcome. It then saves true under a boolean preference and notifies the
 * optional callback.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

/**
 * 开启摇一摇：注册加速度传感器监听并保存设置
 */
public class EnableSensorClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.DialogCallback callback;

    public EnableSensorClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.DialogCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1252, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
        // The sensor manager is stored on the manager, so the disable handler, which reads it back
        // through getSensorManager, unregisters from the instance registered here.
        MiFloatManager.setSensorManager(manager, (SensorManager) MiFloatManager.getContext(manager).getSystemService(StringDecoder2.decode(new byte[0], 120)));
        if (MiFloatManager.getSensorManager(manager) != null) {
            List<Sensor> sensorList = MiFloatManager.getSensorManager(manager).getSensorList(Sensor.TYPE_ACCELEROMETER);
            String registerResult;
            // One of three results is logged: no sensor list, an empty list, or a prefix followed
            // by the registerListener result. Only the first accelerometer in the list is used.
            if (sensorList == null) {
                registerResult = StringDecoder2.decode(new byte[0], 253);
            } else if (sensorList.size() != 0) {
                boolean result = MiFloatManager.getSensorManager(manager).registerListener(MiFloatManager.getShakeListener(manager), sensorList.get(0), SensorManager.SENSOR_DELAY_UI);
                registerResult = StringDecoder2.decode(new byte[0], 35) + result;
            } else {
                registerResult = StringDecoder2.decode(new byte[0], 83);
            }
            Logger.e(registerResult);
        }
        // The preference is saved as true even when no sensor manager or accelerometer was found,
        // so the stored setting does not depend on whether registration succeeded.
        SharedPreferences preferences = MiFloatManager.getContext(manager).getSharedPreferences(StringDecoder.decode(new byte[0], 136), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(StringDecoder2.decode(new byte[0], 210), true);
        editor.apply();
        if (callback != null) {
            callback.onDialogClosed();
        }
    }
}
