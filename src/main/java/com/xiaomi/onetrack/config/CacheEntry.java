/*
 * Holds one cached row as public fields. toString joins decoded labels with each value, puts a
 * quote after the event name, extra and params, and ends with a closing brace.
 */
package com.xiaomi.onetrack.config;

import org.json.JSONObject;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class CacheEntry {

    public String eventName;
    public JSONObject params;
    public long timestamp;
    /**
     * Read from the row's expire column, while timestamp is derived from params rather than read
     * from a column.
     */
    public long expireTime;
    public String extra;

    @Override // java.lang.Object
    public String toString() {
        return StringDecryptKt.decryptString(new byte[]{}, 186) + this.eventName + '\'' +
                StringDecryptKt.decryptString(new byte[]{}, 6) + this.timestamp +
                StringDecoder.adLimit(new byte[]{}, 142) + this.expireTime +
                StringDecryptKt.decryptString(new byte[]{}, 218) + this.extra + '\'' +
                StringDecryptKt.decryptString(new byte[]{}, 158) + this.params + '\'' +
                '}';
    }
}
