package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

/**
 * The float ball's kept settings: where the player left it, and whether shaking the phone brings a hidden ball back
 * (the setting EnableSensorClickListener keeps, under its names).
 */
public class FloatPrefsUtils {

    private static final String POSITION = "mi_float_position";

    public static void savePosition(Context context, MiFloatPosition position) {
        context.getSharedPreferences(POSITION, Context.MODE_PRIVATE).edit()
                .putInt("x", position.getX()).putInt("y", position.getY()).apply();
    }

    // the kept position, or null before the player first moves the ball
    public static MiFloatPosition getPosition(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(POSITION, Context.MODE_PRIVATE);
        if (!prefs.contains("x")) {
            return null;
        }
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs.getInt("x", 0));
        position.setY(prefs.getInt("y", 0));
        return position;
    }

    public static boolean isFloatSettingOn(Context context) {
        return context.getSharedPreferences(StringDecoder.decode(new byte[0], 136), Context.MODE_PRIVATE)
                .getBoolean(StringDecoder2.decode(new byte[0], 210), false);
    }
}
