package app.crypto.codec.text.strings;

/** Another name of {@link StringDecoder}. */
public class u8975u7e92u77d8u77d8u77d8_2 extends u8975u8975u77d8u77d8u8070 {
}
