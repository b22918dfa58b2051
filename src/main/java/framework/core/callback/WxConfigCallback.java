package framework.core.callback;

/**
 * Told the WeChat app id once it is known.
 */
public interface WxConfigCallback {

    void describe(String appId);
}
