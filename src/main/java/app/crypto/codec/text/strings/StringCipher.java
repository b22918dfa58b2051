package app.crypto.codec.text.strings;

/** Another name of {@link StringDecoder}. */
public class StringCipher extends StringDecoder {
}
