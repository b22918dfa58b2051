/*
 * Holds a callback's message, status and data strings as a ResultData, the type that
 * CallbackHelper.handle casts its argument to.
 */
package app.feature.monitor.callback;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import app.feature.sdk.core.common.callback.result.ResultData;

public class CallbackResult implements ResultData {

    public String message;

    public String status;

    public String data;

    @Override
    public String toString() {
        // Labels are decoded at run time by StringDecoder and StringDecryptKt. Values appear in
        // the order data, message, status, each closed by a quote, and a literal brace ends the
        // text.
        return StringDecoder.decode(new byte[]{}, 125) +
                data + "'" +
                StringDecryptKt.decrypt(new byte[]{}, 107) + message + "'" +
                StringDecoder.decode(new byte[]{}, 109) + status + "'}";
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
