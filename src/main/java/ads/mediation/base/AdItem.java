package ads.mediation.base;

import android.text.TextUtils;

import java.util.HashMap;

import app.logging.Logger2;

/**
 * One ad request of the mediation layer: a position of the game, the type of ad it shows, the platform's slot id and
 * the position's own parameters. The platform code reports what becomes of the ad through the calls below, under the
 * many names it uses for them; each comes down to one status, which the listener (the mediation core) hands on:
 * <ul>
 * <li>loaded: markLoaded, onLoadSuccess, notifyLoaded, onAdLoaded, bindHolder, cancelLoading (a splash loads when it
 * shows), markFinished (a banner is ready again once it is dismissed);</li>
 * <li>failed: reportLoadError, onLoadFailed, and reportError, reportFailure, error, setError, which fail the load while
 * it runs and the show after it;</li>
 * <li>shown: onShown, recordShown, markShown; clicked: onClicked, onClick, markClicked, recordClick;</li>
 * <li>closed: dismiss, dismissAd, markDismissed, markClosed, onDismiss, release, show (the native view is gone);
 * rewarded: finishReward; to load again: load, reload, markLoading.</li>
 * </ul>
 * onLoadStart, hideLoading, markImpression and markDone only mark a step of a status already reported.
 */
public class AdItem {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_BANNER = 1;

    public enum Status {IDLE, LOADING, LOADED, LOAD_FAILED, OPENED, OPEN_FAILED, CLOSED}

    /** What is reported of an ad that has no item (a splash shown by slot id alone). */
    public enum Slot {ERROR, SHOW, IMPRESSION, CLICK, DISMISS}

    /** The slot counters a closed native view updates. */
    public enum Keys {channelPlugins, accountInfo, addCount}

    /** The mediation core, which hands each status on to the game. */
    public interface Listener {
        void onStatus(AdItem item, Status status, String code, String message);

        void onClicked(AdItem item);

        void onReward(AdItem item);

        void onReload(AdItem item);
    }

    /** Asked to drop the ad's native material when the ad closes. */
    public interface NativeDataCloseListener {
        void nativeClose();
    }

    public interface CloseListener extends NativeDataCloseListener {
    }

    public interface NativeCloseListener extends NativeDataCloseListener {
    }

    private static int nextId;

    private final int id;
    private final HashMap<String, String> params;
    private String position = "";
    private String adType = "";
    private int type = TYPE_DEFAULT;
    private String slotId = "";
    private String appId = "";
    private String source = "";
    private Status status = Status.IDLE;
    private Object holder;
    private Listener listener;
    private NativeDataCloseListener closeListener;
    private NativeDataCloseListener nativeListener;

    public AdItem(HashMap<String, String> params) {
        this.id = nextId++;
        this.params = params;
    }

    public AdItem(String position, String adType, int type, String slotId, String appId, String source,
                  HashMap<String, String> params) {
        this(params);
        this.position = position;
        this.adType = adType;
        this.type = type;
        this.slotId = slotId;
        this.appId = appId;
        this.source = source;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public int getPosition() {
        return id;
    }

    /** The game's name for the position. */
    public String getPlacement() {
        return position;
    }

    public String getSlotKey() {
        return position;
    }

    public String getContainerKey() {
        return position;
    }

    /** The type of ad, as the platform code names it. */
    public String getAdType() {
        return adType;
    }

    public String getAction() {
        return adType;
    }

    public String getAdId() {
        return adType;
    }

    public String getTypeName() {
        return adType;
    }

    public int getType() {
        return type;
    }

    public int getTypeCode() {
        return type;
    }

    /** The platform's slot id ("tag id") of the ad. */
    public String getSlotId() {
        return slotId;
    }

    public String getPlacementId() {
        return slotId;
    }

    public String getCodeId() {
        return slotId;
    }

    public String getLayoutName() {
        return slotId;
    }

    public String getUnitId() {
        return slotId;
    }

    public String getSlot() {
        return slotId;
    }

    public String getAppId() {
        return appId;
    }

    /** The platform that serves the ad. */
    public String getSource() {
        return source;
    }

    public String getPlatform() {
        return source;
    }

    public String getAdSource() {
        return source;
    }

    public String getLogPrefix() {
        return "[" + position + " " + adType + " #" + id + "] ";
    }

    public String getTitle() {
        return getParam("title");
    }

    public String getTemplate() {
        return getParam("template");
    }

    // The position's own parameters

    public HashMap<String, String> getExtras() {
        return params;
    }

    public Object getExtra() {
        return params;
    }

    public String getParam(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public String getKey(String key) {
        return getParam(key);
    }

    public String getConfig(String key) {
        return getParam(key);
    }

    public String fetchConfig(String key) {
        return getParam(key);
    }

    public String getExtra(String key) {
        return getParam(key);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void setExtra(String key, String value) {
        putParam(key, value);
    }

    public int getCount(String key) {
        try {
            return Integer.parseInt(getParam(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Status getStatus() {
        return status;
    }

    public boolean isLoaded() {
        return status == Status.LOADED;
    }

    /** The native material the platform delivered with the ad. */
    public Object getHolder() {
        return holder;
    }

    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    public void setNativeListener(NativeCloseListener listener) {
        nativeListener = listener;
    }

    private void setStatus(Status status, String code, String message) {
        this.status = status;
        Logger2.trackValue("AdItem", getLogPrefix() + status + " " + code + " " + message);
        if (status == Status.CLOSED) {
            for (NativeDataCloseListener close : new NativeDataCloseListener[]{closeListener, nativeListener}) {
                if (close != null) {
                    close.nativeClose();
                }
            }
        }
        if (listener != null) {
            listener.onStatus(this, status, code, message);
        }
    }

    private void fail(String step, String reason, String code, String message) {
        String text = TextUtils.isEmpty(message) ? step + " " + reason : step + " " + reason + " " + message;
        setStatus(status == Status.LOADING ? Status.LOAD_FAILED : Status.OPEN_FAILED, code, text.trim());
    }

    // Loading

    public void load() {
        status = Status.LOADING;
        if (listener != null) {
            listener.onReload(this);
        }
    }

    public void reload() {
        load();
    }

    public void markLoading() {
        load();
    }

    public void onLoadStart() {
    }

    public void hideLoading() {
    }

    public void markLoaded() {
        setStatus(Status.LOADED, "", "");
    }

    public void onLoadSuccess() {
        if (status != Status.LOADED) {
            markLoaded();
        }
    }

    public void notifyLoaded() {
        onLoadSuccess();
    }

    public void cancelLoading() {
        markLoaded();
    }

    public void markFinished() {
        markLoaded();
    }

    public void onAdLoaded(Object holder) {
        this.holder = holder;
        markLoaded();
    }

    public void bindHolder(Object holder) {
        onAdLoaded(holder);
    }

    // Failures

    public void reportLoadError(String step, String reason, String code, String message) {
        setStatus(Status.LOAD_FAILED, code, (step + " " + reason + " " + message).trim());
    }

    public void onLoadFailed(String code, String message) {
        setStatus(Status.LOAD_FAILED, code, message);
    }

    public void reportError(String step, String reason, String code, String message) {
        fail(step, reason, code, message);
    }

    public void reportFailure(String step, String reason, String code, String message) {
        fail(step, reason, code, message);
    }

    public void setError(String step, String reason, String code, String message) {
        fail(step, reason, code, message);
    }

    public void error(String code, String message) {
        fail("", "", code, message);
    }

    public void setError(String code, String message) {
        error(code, message);
    }

    /** An event of the ad that changes nothing (a view bound twice). */
    public void reportEvent(String step, String reason, String code, String message) {
        Logger2.trackValue("AdItem", getLogPrefix() + step + " " + reason + " " + code + " " + message);
    }

    // Showing

    public void markShown() {
        if (status != Status.OPENED) {
            setStatus(Status.OPENED, "", "");
        }
    }

    public void onShown() {
        markShown();
    }

    public void recordShown() {
        markShown();
    }

    public void markImpression() {
    }

    public void markDone() {
    }

    public void markClicked() {
        if (listener != null) {
            listener.onClicked(this);
        }
    }

    public void onClicked() {
        markClicked();
    }

    public void onClick() {
        markClicked();
    }

    public void recordClick() {
        markClicked();
    }

    public void finishReward() {
        if (listener != null) {
            listener.onReward(this);
        }
    }

    // Closing

    public void markClosed() {
        if (status != Status.CLOSED) {
            setStatus(Status.CLOSED, "", "");
        }
    }

    public void dismiss() {
        markClosed();
    }

    public void dismissAd() {
        markClosed();
    }

    public void markDismissed() {
        markClosed();
    }

    public void onDismiss() {
        markClosed();
    }

    public void release() {
        markClosed();
    }

    public void show() {
        markClosed();
    }

    /** Takes over another item's status (an embedded ad closed through another request). */
    public void setState(AdItem other) {
        status = other.status;
    }

    // Reports of an ad known by its slot id alone

    public static void report(String event, Slot slot, String slotId) {
        Logger2.trackValue("AdItem", slot + " " + event + " " + slotId);
    }

    public static void trackSlot(String key, Keys counter, String slotId) {
        Logger2.trackValue("AdItem", counter + " " + key + " " + slotId);
    }

    @Override
    public String toString() {
        return getLogPrefix() + status;
    }
}
