/*
 * Instantiates registered channel plugin classes by reflection, keeps those whose init succeeds,
 * then sends a finish report to one FinishListener. init runs once: with no names registered it
 * dispatches at once with payload 1, otherwise after 5000 ms with payload 2. dispatch runs the
 * listener on AsyncRunner and clears it afterwards.
 */
package app.sdk.channel;

import java.util.ArrayList;
import java.util.List;

import app.crypto.codec.text.strings.SecondaryStringCipher;
import app.crypto.codec.text.strings.StringCipher;
import app.cache.InstanceRegistry;
import app.asset.crypto.AsyncRunner;
import app.logging.Logger2;
import app.sdk.core.env.agreement.ApplicationHolder;

/**
 * Loads the registered channel plugins and reports when setup has finished.
 */

public class ChannelPlugins extends InstanceRegistry {

    /**
     * Static and read once by init, so names must be added before init runs.
     */
    public static final List<String> channelPlugins = new ArrayList<>();
    /**
     * Plugins whose init returned true, in load order.
     */
    public final List<ChannelPlugin> describe = new ArrayList<>();
    public boolean active = false;
    /**
     * Null until setCallback; cleared after the listener runs.
     */
    public FinishListener delayMs = null;

    static {
        SecondaryStringCipher.decode(new byte[]{}, 67);
    }

    public static ChannelPlugins getInstance() {
        return (ChannelPlugins) getInstance(ChannelPlugins.class);
    }

    public final void loadPlugins() {
        for (String className : channelPlugins) {
            loadPlugin(className);
        }
    }

    public final boolean loadPlugin(String className) {
        if (className == null) {
            return false;
        }

        try {
            Class<ChannelPlugin> superClass = ChannelPlugin.class;
            // An unknown name throws here; the catch logs it and returns false.
            Class target = Class.forName(className);

            if (superClass.isAssignableFrom(target)) {
                // Needs a public no-argument constructor, otherwise the exception is caught and
                // false returned.
                ChannelPlugin platform = (ChannelPlugin) target.newInstance();
                if (platform.init(ApplicationHolder.getInstance().getApplication())) {
                    describe.add(platform);
                }
                // True once instantiated, even if init returned false and the plugin was dropped.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs only once; with plugins registered the finish report is delayed.
     */
    public void init() {
        if (active)
            return;
        active = true;
        loadPlugins();

        // Depends on registered names, not loaded plugins: one name that fails to load still waits
        // 5000 ms.
        if (channelPlugins.size() > 0) {
            scheduleDispatch();
        } else {
            dispatch(1);
        }
    }

    public void dispatch(int payload) {
        String msg = StringCipher.decode(new byte[]{}, 212)
                + payload;
        Logger2.tr(SecondaryStringCipher.decode(new byte[]{}, 9), msg);
        // Without a listener the report is lost; a later setCallback will not receive it.
        if (delayMs != null) {
            if (payload == 2) {
                Logger2.tr(StringCipher.decode(new byte[]{}, 99),
                        StringCipher.decode(new byte[]{}, 140));
            }

            AsyncRunner.execute(new Runnable() {
                @Override
                public void run() {
                    FinishListener listener = delayMs;
                    if (listener != null) {
                        listener.onFinish();
                        // Cleared after onFinish, so a listener set inside onFinish is also wiped.
                        delayMs = null;
                    }
                }
            });
        }
    }


    public void setCallback(FinishListener callback) {
        this.delayMs = callback;
    }

    public void scheduleDispatch() {
        AsyncRunner.schedule(new Runnable() {
            @Override
            public void run() {
                // Payload 2 marks the delayed path, for which dispatch logs an extra line.
                dispatch(2);
            }
        }, 5000L);
    }

    public static interface AdRegistry {

    }

    public static interface FinishListener {

        void onFinish();
    }
}
