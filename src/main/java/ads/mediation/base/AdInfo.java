package ads.mediation.base;

import java.util.HashMap;

/**
 * The ad request under the name the platform adapters (BaseAdManager and its subclasses) take it by: the mediation
 * core creates its requests as AdInfo, so that the same object reaches the adapter and the platform code.
 */
public class AdInfo extends AdItem {

    public AdInfo(String position, String adType, int type, String slotId, String appId, String source,
                  HashMap<String, String> params) {
        super(position, adType, type, slotId, appId, source, params);
    }
}
