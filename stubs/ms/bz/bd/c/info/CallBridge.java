/*
 * Stand-in for the native security SDK's call bridge (ms.bz.bd.c.info), which cannot be had. The readers call it only
 * for their hidden strings, which are not decoded here: it hands back its input undecoded.
 */
package ms.bz.bd.c.info;

import java.nio.charset.StandardCharsets;

public class CallBridge {

    public static Object call(int code, int type, long value, String text, byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
