package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.onetrack.OneTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * The game-center SDK's statistics: each of its calls becomes a OneTrack event ("num", "click" or "pv") whose
 * properties are the bean's fields; the user's fuid becomes the events' account. Before the user's consent OneTrack
 * is not started and the calls are dropped.
 */
public class DataCollectFactory {

    private static final DataCollectFactory instance = new DataCollectFactory();

    public static DataCollectFactory getInstance() {
        return instance;
    }

    public void trackNum(OneTrackNumBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("num", bean.getNum());
        params.put("step", bean.getStep());
        params.put("eventType", bean.getEventType());
        params.put("exStack", bean.getExStack());
        track("num", params);
    }

    public void trackClick(OneTrackEventBean bean) {
        track("click", pageParams(bean));
    }

    public void trackPV(OneTrackEventBean bean) {
        track("pv", pageParams(bean));
    }

    public void updateFuid(String fuid) {
        OneTrack oneTrack = OneTrack.getInstance();
        if (oneTrack != null) {
            oneTrack.login(fuid, "fuid");
        }
    }

    private static Map<String, Object> pageParams(OneTrackEventBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("curpageName", bean.getCurpageName());
        params.put("curpageId", bean.getCurpageId());
        params.put("curpageEventName", bean.getCurpageEventName());
        params.put("curpageEventId", bean.getCurpageEventId());
        return params;
    }

    private static void track(String eventName, Map<String, Object> params) {
        OneTrack oneTrack = OneTrack.getInstance();
        if (oneTrack != null) {
            oneTrack.track(eventName, params);
        }
    }
}
