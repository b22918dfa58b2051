/*
 * Stand-in for the publisher's ad-position SDK (celb), an ad service that cannot be had here. It shows a position's
 * ad by its tag on its own: here that prints what it shows. A position's video loads when first asked for
 * (isVideoReady) and is ready after that load answers, three seconds on; showing it uses it up, and the next one
 * loads. Shown, a ready video earns the reward (GameAdApi.completeReward, with its tag) and one not ready fails
 * (GameAdApi.failReward); banners and interstitials shown by tag are only printed.
 */
package celb.work;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import game.ads.GameAdApi;

public class AdManager {

    private static final AdManager instance = new AdManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> videos = new HashSet<>();
    private final Set<String> ready = new HashSet<>();
    private final Set<String> loading = new HashSet<>();
    private final Adpos defaultSku = new Adpos("default");

    public static AdManager instance() {
        return instance;
    }

    public void showPosAds(String tag, String from) {
        System.out.println("publisher SDK shows the ad of " + tag + " for " + from);
        boolean shown = ready.remove(tag);
        load(tag);
        if (videos.contains(tag)) {
            if (shown) {
                GameAdApi.completeReward(tag);
            } else {
                GameAdApi.failReward("video " + tag + " is not ready");
            }
        }
    }

    public boolean isVideoReady(String tag) {
        videos.add(tag);
        if (!ready.contains(tag)) {
            load(tag);
            return false;
        }
        return true;
    }

    private void load(final String tag) {
        if (loading.add(tag)) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading.remove(tag);
                    ready.add(tag);
                }
            }, 3000);
        }
    }

    public Adpos getDefaultSKU() {
        return defaultSku;
    }
}
