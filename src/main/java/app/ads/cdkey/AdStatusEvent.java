/*
 * Carries one ad status from the ad layer to the game as a value object. All ten fields are final
 * and set only by the constructor, so the same event can go to every EventBus subscriber
 * unchanged.
 */
package app.ads.cdkey;

/**
 * An ad's status, posted on EventBus by the ad layer: event type 0 is a click, 3 a result (result code 0 is success).
 */
public class AdStatusEvent {

    private final String positionName;
    private final String adType;
    private final int eventType;
    private final int resultCode;
    /**
     * Kept apart from resultCode; nothing in this class relates the two.
     */
    private final int statusCode;
    private final String agentName;
    private final String adId;
    private final String sessionId;
    private final String message;
    private final int count;

    /**
     * The arguments come in field order. Several neighbours share a type (five Strings at the end,
     * three ints after adType), so arguments swapped at a call site still compile.
     */
    public AdStatusEvent(String positionName, String adType, int eventType, int resultCode, int statusCode,
                         String agentName, String adId, String sessionId, String message, int count) {
        this.positionName = positionName;
        this.adType = adType;
        this.eventType = eventType;
        this.resultCode = resultCode;
        this.statusCode = statusCode;
        this.agentName = agentName;
        this.adId = adId;
        this.sessionId = sessionId;
        this.message = message;
        this.count = count;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getAdType() {
        return adType;
    }

    public int getEventType() {
        return eventType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAdId() {
        return adId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        // Every field is printed, and null Strings come out as the text "null" through
        // concatenation.
        return "AdStatusEvent{positionName=" + positionName + ", adType=" + adType + ", eventType=" + eventType
                + ", resultCode=" + resultCode + ", statusCode=" + statusCode + ", agentName=" + agentName
                + ", adId=" + adId + ", sessionId=" + sessionId + ", message=" + message + ", count=" + count + "}";
    }
}
