package app.asset.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Reads the Base64 text that server answers carry their content in. */
public class StringCodec {

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
