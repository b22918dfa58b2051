package app.model;

/**
 * The result of an HTTP request: status code (-1 when the request failed), message, and the body as text or bytes.
 */
public class Packet {

    private int code;
    private String message;
    private String body;
    private byte[] payload;

    public void setLimit(int code) {
        this.code = code;
    }

    public void setLabel(String message) {
        this.message = message;
    }

    public void setKey(String body) {
        this.body = body;
    }

    public String getKey() {
        return body;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
