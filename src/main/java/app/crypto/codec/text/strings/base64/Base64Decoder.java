package app.crypto.codec.text.strings.base64;

/** The first step of the hidden-string chain: hands back its input as it is. */
public class Base64Decoder {

    public static byte[] decode(byte[] src, int flags) {
        return src;
    }
}
