/*
 * Mutable title and content pair whose toString wraps both values between decoded string pieces
 * and quote characters.
 */
package app.ui.main.dialog.model;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class MessageItem{

    public String title;
    public String content;

    public void setContent(String content) {
        this.content = content;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // A null title or content is printed as "null" by the string concatenation.
        return  StringDecryptKt.decryptString(new byte[]{}, 167) + title + '\'' + StringDecoder.adLimit(new byte[]{}, 193) + content + '\'' + '}';
    }

    public String getContent() {
        return content;
    }
}
