package app.sdk.channel;

import android.content.Context;

public abstract class ChannelPlugin {

    /**
     * Initializes the plugin; only plugins that return true are kept.
     */

    public abstract boolean init(Context context);

}
