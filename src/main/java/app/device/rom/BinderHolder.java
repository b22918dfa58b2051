/*
 * Looks up an IBinder once, when the class is loaded, and keeps it in a static field. A class is
 * found by name, its public static method taking one String is invoked with a fixed argument, and
 * the result is cast to IBinder.
 */
package app.device.rom;

import android.annotation.SuppressLint;
import android.os.IBinder;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecoder2;

public class BinderHolder {

    public static int status = -1;
    public static IBinder binder;

    static {
        loadBinder(); // 初始化binder
    }

    @SuppressLint("PrivateApi")
    public static void loadBinder() {
        // Any failure, whether loading the class, finding the method, invoking it or casting the
        // result, returns quietly and leaves binder at its previous value, which is null on the
        // first load.
        Class<?> targetClass;
        try {
            targetClass = Class.forName(StringDecoder2.decryptString(new byte[]{}, 202));
        } catch (Throwable ignored) {
            return;
        }
        String methodName = StringDecoder.adLimit(new byte[]{}, 33);
        try {
            binder = (IBinder) targetClass.getMethod(methodName, String.class)
                    .invoke(null, StringDecoder.adLimit(new byte[]{}, 7));
        } catch (Throwable ignored) {
        }
    }
}
