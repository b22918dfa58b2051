/*
 * Holds a message string and a long timestamp, set and read through accessors.
 */
package app.cdkey;

/**
 * 兑换信息实体
 */
public class RedeemInfo {
    public String message;
    public long timestamp;
    
    public void setMessage(String msg) { this.message = msg; }
    public void setTimestamp(long ts) { this.timestamp = ts; }
    public long getTimestamp() { return timestamp; }
    public String getMessage() { return message; }
}
