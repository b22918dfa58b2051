package app.cdkey;

import java.util.HashMap;

/**
 * What the game and the entry intent tell the ad layer: the hide-ad flag (1 hides the ad shown on return from the
 * background) and the deep-link parameters of the launch.
 */
public class AdRegistry {

    private static final AdRegistry instance = new AdRegistry();

    private int hideAdFlag;
    private HashMap<String, String> deeplinkParams = new HashMap<>();

    public static AdRegistry getInstance() {
        return instance;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int hideAdFlag) {
        this.hideAdFlag = hideAdFlag;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = params;
    }
}
