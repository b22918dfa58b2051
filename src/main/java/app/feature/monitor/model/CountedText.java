/*
 * Pairs a text string with an int count, both public and set by the constructor. toString prints
 * the text quoted and the count unquoted.
 */
package app.feature.monitor.model;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class CountedText {

    public CountedText(String text, int count) {
        this.text = text;
        this.count = count;
    }

    public String text;

    public int count;

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 105) + text + "'" +
                StringDecryptKt.decrypt(new byte[]{}, 239) + count + "}";
    }
}
