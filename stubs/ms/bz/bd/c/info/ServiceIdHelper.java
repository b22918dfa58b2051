/*
 * Stand-in for the native security SDK's install id (ms.bz.bd.c.info), which cannot be had: an id made on the first
 * request and kept for this install.
 */
package ms.bz.bd.c.info;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ServiceIdHelper {

    public static synchronized Object getServiceId(Context context) {
        SharedPreferences store = context.getSharedPreferences("security_sdk", Context.MODE_PRIVATE);
        String id = store.getString("service_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            store.edit().putString("service_id", id).apply();
        }
        return id;
    }
}
