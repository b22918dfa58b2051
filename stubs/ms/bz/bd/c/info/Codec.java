/*
 * Stand-in for the native security SDK's string codec (ms.bz.bd.c.info), which cannot be had. It decodes the
 * readers' hidden strings, which are not decoded here: it hands back its input undecoded.
 */
package ms.bz.bd.c.info;

import java.nio.charset.StandardCharsets;

public class Codec {

    public static byte[] decode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
