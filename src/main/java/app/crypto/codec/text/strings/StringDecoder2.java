package app.crypto.codec.text.strings;

/** Another name of {@link StringDecoder}. */
public class StringDecoder2 extends StringDecoder {
}
