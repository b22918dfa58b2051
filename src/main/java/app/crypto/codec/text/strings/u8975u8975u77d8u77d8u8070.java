package app.crypto.codec.text.strings;

/** Another name of {@link StringDecoder}. */
public class u8975u8975u77d8u77d8u8070 extends StringDecoder {

    public static String 襵襵矘矘聰(byte[] src, int key) {
        return decode(src, key);
    }
}
