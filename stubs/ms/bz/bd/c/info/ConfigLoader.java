/*
 * Stand-in for the native security SDK's settings (ms.bz.bd.c.info), which cannot be had. They come from the SDK's
 * server, which there is none of here: load() gives the settings last fetched (none, ""), refresh() fetches them again.
 */
package ms.bz.bd.c.info;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigLoader {

    private static ConfigLoader instance;

    private final SharedPreferences store;

    private ConfigLoader(Context context) {
        store = context.getSharedPreferences("security_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigLoader(context);
        }
        return instance;
    }

    public Object load() {
        return store.getString("config", "");
    }

    public void refresh() {
        // the server's answer would replace the stored settings; with no server there is none
    }
}
