/*
 * Keeps a process-wide table of named boolean flags that callers raise with setFlag, lower with
 * clearFlag and read with checkFlag. The three methods are static and synchronized on the class,
 * so reads and writes of the shared map never interleave. A name that was never written reads as
 * false. Each read also records a statistics counter before the lookup, and the reportAnti
 * argument picks which counter.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

import app.crypto.codec.text.strings.StringDecoder2;

public class PayFlagRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps each flag name to the value last written for it; HashMap accepts a null key, so a null
     * name is stored like any other.
     */
    private static Map<String, Boolean> flags = new HashMap<String, Boolean>();
    private static final String flagKey = StringDecoder2.decryptString(new byte[]{}, 27);
    private static boolean loaded = false;
    private PayFlagRegistry() {
    }

    public synchronized static void clearFlag(String flagName) {

        // When the patch proxy reports the call as handled, the method returns without touching
        // the map; setFlag does the same.
        if (PatchProxy.a(new Object[]{flagName}, null, changeQuickRedirect, true, 1090, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        flags.put(flagName, false);
    }

    public synchronized static boolean checkFlag(boolean reportAnti, String flagName) {

        PatchProxyResult proxyResult = PatchProxy
                .a(new Object[]{new Byte(reportAnti ? (byte) 1 : (byte) 0), flagName}, null, changeQuickRedirect, true, 1089, new Class[]{boolean.class, String.class}, boolean.class);
        if (proxyResult.a) {
            return ((Boolean) proxyResult.b).booleanValue();
        }
        // A counter is recorded on every call that gets this far, whether or not the flag exists:
        // 2094 with an event type when reportAnti is true, 2092 otherwise.
        if (reportAnti) {
            DataCollectFactory.getInstance().trackNum(
                    new OneTrackNumBean.Builder().num(2094).eventType(StringDecoder2.decryptString(new byte[]{}, 200)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2092).build());
        }
        Boolean flag = flags.get(flagName);
        // A name never passed to setFlag or clearFlag falls back to false. A cleared name also
        // reads false, but from a stored entry.
        if (flag == null) {
            return false;
        } else {
            return flag.booleanValue();
        }
    }

    public synchronized static void setFlag(String flagName) {

        if (PatchProxy.a(new Object[]{flagName}, null, changeQuickRedirect, true, 1091, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        flags.put(flagName, true);
    }
}
