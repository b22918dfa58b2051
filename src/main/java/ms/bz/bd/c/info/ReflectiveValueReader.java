/*
 * Loads a class named by a Codec.decode result, builds it with a Context constructor, and calls
 * one of its declared methods that takes a String, passing another decoded string. The Double
 * returned is cast to int and given back as a decimal string. Any failure keeps the result at 0.0,
 * so the handler returns "0".
 */
package ms.bz.bd.c.info;

import app.sdk.core.env.agreement.ApplicationHolder;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectiveValueReader extends Handlers.Handler {
    @Override
    public Object handle(int type, long value, String text, Object arg) throws Throwable {
        Context context = ApplicationHolder.getInstance().getContext();
        double result = 0.0d;
        try {
            Class<?> cls = Class.forName(new String(Codec.decode((String) CallBridge.call(16777217, 0, 0L, "", new byte[]{}))));
            Object newInstance = cls.getConstructor(Context.class).newInstance(new Object[]{context});
            Method declaredMethod = cls.getDeclaredMethod(new String(Codec.decode((String) CallBridge.call(16777217, 0, 0L, "", new byte[]{}))), new Class[]{String.class});
            declaredMethod.setAccessible(true);
            result = ((Double) declaredMethod.invoke(newInstance, new Object[]{new String(Codec.decode((String) CallBridge.call(16777217, 0, 0L, "", new byte[]{})))})).doubleValue();
        } catch (Throwable e) {
        }
        // The int cast truncates toward zero, so 3.9 becomes "3" and -3.9 becomes "-3".
        return Integer.toString((int) result);
    }
}
