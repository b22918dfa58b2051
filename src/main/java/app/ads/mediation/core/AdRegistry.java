package app.ads.mediation.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.vinterface.util.ad.BaseAdapter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ads.mediation.base.AdSource;
import ads.mediation.base.AdCoordinator;
import ads.mediation.base.AdInfo;
import ads.mediation.base.AdItem;
import ads.mediation.base.AdViewHolderBase;
import ads.mediation.base.BaseAdManager;
import app.ads.cdkey.AdStatusEvent;
import app.ads.core.support.common.AdSdkProvider;
import app.ads.core.support.util.DisplayUtils;
import app.ads.core.xml.settings.MediationConfig;
import app.ads.sdk.AdSdkManager;
import app.ads.sdk.StatsReporter;
import app.cdkey.AdEvent;
import app.feed.view.MiAdapter;
import app.logging.Logger2;

/**
 * The mediation core. When the SDK starts it reads the game's ad positions from the mediation config
 * ({@link MediationConfig#findConfig}: a position is a navigator, named as the game opens it, and its ad on the Mi
 * platform gives the ad's format, slot id and extra, the platform's app id), starts the Mi platform through its
 * adapter, keeps one ad request a position loaded, opens and closes them for the game in its activity, and sends
 * each result back to the game: a click and an open's result as an {@link AdStatusEvent}, a message ad's result as
 * an {@link AdEvent}. A result is a success once the ad has shown, or, for a reward video (format "video"), once it
 * closes after its reward; format "banner" is a banner. A position the config lacks fails at once.
 */
public class AdRegistry implements AdItem.Listener {

    public static final String TAG = "AdRegistry";
    /** The type a result names for a position that the config lacks. */
    public static final String NO_TYPE = "none";

    private static AdRegistry instance;

    private final Map<String, Position> positions = new LinkedHashMap<>();
    private final Map<String, FrameLayout> layouts = new HashMap<>();
    private final List<BaseAdManager> platforms = new ArrayList<>();
    private boolean started;

    /** A position of the game, its ad request and what the game asked of it. */
    private static class Position {
        final String name;
        final HashMap<String, String> params;
        final boolean reward;
        AdInfo ad;
        boolean opening;
        boolean rewarded;
        boolean message;
        int opened;

        Position(String name, HashMap<String, String> params) {
            this.name = name;
            this.params = params;
            this.reward = "video".equals(params.get("format"));
        }
    }

    protected AdRegistry() {
    }

    public static synchronized AdRegistry getInstance() {
        if (instance == null) {
            instance = new AdRegistry();
        }
        return instance;
    }

    public static AdRegistry getAdManager() {
        return getInstance();
    }

    public static AdRegistry getManager() {
        return getInstance();
    }

    public static AdRegistry getRoot() {
        return getInstance();
    }

    // The mediation config

    private void readConfig() {
        positions.clear();
        MediationConfig config = MediationConfig.findConfig(getApplication());
        if (config == null) {
            Logger2.trackEvent(TAG, "no mediation config: no ad position");
            return;
        }
        for (MediationConfig.AgreementNavigator navigator : config.getNavigators()) {
            MediationConfig.AdInfo ad = config.findAd(navigator.name, MiAdapter.NAME);
            if (ad != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("delegate", ad.getDelegate());
                params.put("unit", ad.getAdUnit());
                params.put("format", ad.getFormat());
                params.put("priority", String.valueOf(ad.getPriority()));
                params.put("extra", ad.getExtra());
                positions.put(navigator.name, new Position(navigator.name, params));
            }
        }
    }

    public Application getApplication() {
        return AdSdkManager.getInstance().getApplication();
    }

    /** The sizes ads are laid out by. */
    public app.ads.core.support.common.AdSdkConfig getConfig() {
        return AdSdkProvider.getConfig(getApplication());
    }

    // The SDK's start and the app's lifecycle (LifecycleServiceImpl)

    /** Reads the positions, starts the platform they name and loads every position; once only. */
    public void init() {
        if (started) {
            return;
        }
        started = true;
        readConfig();
        if (positions.isEmpty()) {
            return;
        }
        platforms.add(new BaseAdapter(new MiAdapter()));
        for (BaseAdManager platform : platforms) {
            Activity activity = AdSdkManager.getInstance().getCurrentActivity();
            if (activity != null) {
                platform.init(activity);
            }
            platform.loadAdSource(new AdSource(appId()));
        }
        for (Position position : positions.values()) {
            load(position);
        }
    }

    /** The platform's app id: the extra of the first position's ad. */
    private String appId() {
        return positions.values().iterator().next().params.get("extra");
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        for (BaseAdManager platform : platforms) {
            platform.applicationAttachBaseContext(application, base);
        }
    }

    public void applicationOnCreate(Application application) {
        for (BaseAdManager platform : platforms) {
            platform.applicationOnCreate(application);
        }
    }

    public void activityOnCreate(Activity activity) {
        AdSdkManager.getInstance().setCurrentActivity(activity);
        for (BaseAdManager platform : platforms) {
            platform.init(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        AdSdkManager.getInstance().setCurrentActivity(activity);
        for (BaseAdManager platform : platforms) {
            platform.onResume();
        }
    }

    public void activityOnPause(Activity activity) {
        for (BaseAdManager platform : platforms) {
            platform.onPause();
        }
    }

    public void activityOnDestroy(Activity activity) {
        if (AdSdkManager.getInstance().getCurrentActivity() == activity) {
            AdSdkManager.getInstance().setCurrentActivity(null);
            for (BaseAdManager platform : platforms) {
                platform.onDestroy();
            }
        }
    }

    /** The game's call in its activity; until the SDK starts (after the user's consent) no position is known. */
    private Position enter(Activity activity, String name) {
        if (AdSdkManager.getInstance().getCurrentActivity() == null) {
            AdSdkManager.getInstance().setCurrentActivity(activity);
        }
        return positions.get(name);
    }

    private BaseAdManager platformOf(AdItem ad) {
        for (BaseAdManager platform : platforms) {
            if (platform.getName().equals(ad.getSource())) {
                return platform;
            }
        }
        return platforms.get(0);
    }

    private void load(Position position) {
        if (position.ad == null) {
            HashMap<String, String> params = position.params;
            int code = "banner".equals(params.get("format")) ? AdItem.TYPE_BANNER : AdItem.TYPE_DEFAULT;
            String source = platforms.get(0).getName();
            position.ad = new AdInfo(position.name, params.get("format"), code, params.get("unit"), appId(),
                    source, params);
            position.ad.setListener(this);
        }
        position.ad.load();
    }

    // The game's calls (GameSdk)

    public void openAd(Activity activity, String name) {
        Position position = enter(activity, name);
        if (position == null) {
            result(name, NO_TYPE, 1, "no ad position " + name);
            return;
        }
        AdInfo ad = position.ad;
        if (!ad.isLoaded()) {
            result(position, 1, "not loaded: " + ad.getStatus());
            if (ad.getStatus() != AdItem.Status.LOADING) {
                ad.load();
            }
            return;
        }
        position.opening = true;
        position.rewarded = false;
        position.opened++;
        platformOf(ad).openAD(ad, container(activity, position.name));
    }

    public void openAd(Activity activity, String name, HashMap<String, String> place) {
        Position position = enter(activity, name);
        if (position != null) {
            position.ad.getExtras().putAll(place);
        }
        openAd(activity, name);
    }

    public void showMessageAd(Activity activity, String name) {
        Position position = enter(activity, name);
        if (position != null) {
            position.message = true;
        }
        openAd(activity, name);
    }

    public void closeAd(Activity activity, String name) {
        Position position = enter(activity, name);
        if (position == null) {
            return;
        }
        platformOf(position.ad).closeAD(position.ad);
        removeLayout(name);
    }

    public boolean isAdReady(Activity activity, String name) {
        Position position = enter(activity, name);
        return position != null && position.ad.isLoaded();
    }

    public boolean isAdTypeExist(String name) {
        return positions.containsKey(name);
    }

    /** The config sets no level rule: a position opens at every level. */
    public boolean isAdBeOpenInLevel(String name, int level) {
        return positions.containsKey(name);
    }

    /** A banner position's height in pixels, as the banner code sizes it (54:360 of its width); 0 for others. */
    public int getBannerHeight(Activity activity, String name) {
        Position position = enter(activity, name);
        if (position == null || position.ad == null || position.ad.getType() != AdItem.TYPE_BANNER) {
            return 0;
        }
        app.ads.core.support.common.AdSdkConfig config = AdSdkProvider.getConfig(activity);
        return DisplayUtils.getBannerWidth(activity, Math.min(config.getDefaultLimit(), config.getMaxLimit())) * 54 / 360;
    }

    public String getAdPositionParam(String name, String key) {
        Position position = positions.get(name);
        String value = position == null ? null : position.params.get(key);
        return value == null ? "" : value;
    }

    /** The config sets no limit on the reward videos a day. */
    public int getVideoLimitOpenNum() {
        return 0;
    }

    /** Reads the mediation config again and loads the positions it adds. */
    public void updateConfig() {
        if (started && platforms.isEmpty()) {
            started = false;
            init();
            return;
        }
        Map<String, Position> old = new HashMap<>(positions);
        readConfig();
        for (Position position : positions.values()) {
            Position before = old.get(position.name);
            if (before != null && before.ad != null) {
                position.ad = before.ad;
                position.opening = before.opening;
                position.rewarded = before.rewarded;
                position.message = before.message;
                position.opened = before.opened;
            } else if (started) {
                load(position);
            }
        }
    }

    public void openAutoPos(Activity activity, String name) {
        Position position = enter(activity, name);
        if (position != null) {
            AdCoordinator.getInstance().schedule(position.ad.getSlotId());
            openAd(activity, name);
        }
    }

    public void closeAutoPos(Activity activity, String name) {
        Position position = enter(activity, name);
        if (position != null) {
            AdCoordinator.getInstance().removeAd(position.ad.getSlotId());
            closeAd(activity, name);
        }
    }

    /** Opens the position whose ad has this slot id. */
    public void openBySlot(String slotId) {
        Activity activity = AdSdkManager.getInstance().getCurrentActivity();
        for (Position position : positions.values()) {
            if (activity != null && position.ad != null && position.ad.getSlotId().equals(slotId)) {
                openAd(activity, position.name);
            }
        }
    }

    /** Takes the place of the position whose ad has this slot id off the screen. */
    public void removeSlot(String slotId) {
        for (Position position : positions.values()) {
            if (position.ad != null && position.ad.getSlotId().equals(slotId)) {
                removeLayout(position.name);
            }
        }
    }

    /** The native material of the ad with this id, if it has one. */
    public Object findMaterial(int adId) {
        AdInfo ad = adById(adId);
        return ad == null ? null : ad.getHolder();
    }

    /** A click on the ad with this id, reported by its own view. */
    public void click(int adId) {
        AdInfo ad = adById(adId);
        if (ad != null) {
            ad.onClick();
        }
    }

    private AdInfo adById(int adId) {
        for (Position position : positions.values()) {
            if (position.ad != null && position.ad.getId() == adId) {
                return position.ad;
            }
        }
        return null;
    }

    public void onAdFailed(String adId) {
        StatsReporter.reportEvent("ad_failed " + adId);
    }

    // The places ads show in: one layout a position over the activity's content

    private AdViewHolderBase container(final Activity activity, final String name) {
        return new AdViewHolderBase() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void describe(View view, String key) {
                FrameLayout layout = layouts.get(name);
                if (layout == null) {
                    layout = new FrameLayout(activity);
                    ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layout,
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    layouts.put(name, layout);
                }
                layout.addView(view);
            }
        };
    }

    public FrameLayout findLayout(String key) {
        return layouts.get(key);
    }

    public ViewGroup findViewGroup(String key) {
        return layouts.get(key);
    }

    public void removeLayout(String key) {
        FrameLayout layout = layouts.remove(key);
        if (layout != null && layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }

    // What becomes of the ads (AdItem.Listener)

    @Override
    public void onStatus(AdItem item, AdItem.Status status, String code, String message) {
        Position position = positions.get(item.getPlacement());
        if (position == null || position.ad != item) {
            return;
        }
        switch (status) {
            case OPENED:
                if (position.opening && !position.reward) {
                    position.opening = false;
                    result(position, 0, "");
                }
                break;
            case OPEN_FAILED:
            case LOAD_FAILED:
                if (position.opening) {
                    position.opening = false;
                    result(position, 1, message);
                }
                break;
            case CLOSED:
                removeLayout(position.name);
                if (position.opening) {
                    position.opening = false;
                    result(position, position.rewarded ? 0 : 1, position.rewarded ? "" : "closed before the reward");
                }
                item.load();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClicked(AdItem item) {
        EventBus.getDefault().post(new AdStatusEvent(item.getPlacement(), item.getAdType(), 0, 0, 0,
                item.getSource(), item.getSlotId(), "", "", 0));
    }

    @Override
    public void onReward(AdItem item) {
        Position position = positions.get(item.getPlacement());
        if (position != null) {
            position.rewarded = true;
        }
    }

    @Override
    public void onReload(AdItem item) {
        platformOf(item).loadAD((AdInfo) item);
    }

    private void result(Position position, int resultCode, String message) {
        if (position.message) {
            position.message = false;
            JSONObject json = new JSONObject();
            try {
                json.put("position", position.name).put("result", resultCode).put("message", message);
            } catch (JSONException ignored) {
            }
            EventBus.getDefault().post(new AdEvent(21, json.toString()));
            return;
        }
        AdInfo ad = position.ad;
        EventBus.getDefault().post(new AdStatusEvent(position.name, ad.getAdType(), 3, resultCode, ad.getStatus().ordinal(),
                ad.getSource(), ad.getSlotId(), String.valueOf(ad.getId()), message, position.opened));
    }

    private void result(String name, String adType, int resultCode, String message) {
        EventBus.getDefault().post(new AdStatusEvent(name, adType, 3, resultCode, 0, "", "", "", message, 0));
    }
}
