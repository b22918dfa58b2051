package ads.mediation.base;

/**
 * An ad platform's source: what it starts with (its app id on the platform).
 */
public class AdSource {

    public final String appId;

    public AdSource(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
