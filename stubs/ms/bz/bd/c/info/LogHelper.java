/*
 * Stand-in for the native security SDK's log (ms.bz.bd.c.info), which cannot be had: writes to the local log under
 * the tag "SecuritySDK".
 */
package ms.bz.bd.c.info;

import android.util.Log;

public class LogHelper {

    public static void log(String text) {
        Log.d("SecuritySDK", text);
    }
}
