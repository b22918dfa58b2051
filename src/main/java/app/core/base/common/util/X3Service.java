package app.core.base.common.util;

import android.content.Context;

import com.game.analytics.agent.Analytics;

import java.util.HashMap;

/**
 * Reports the data an ad SDK hands on, as an analytics event named by the SDK.
 */
public class X3Service {

    public static void report(Context context, String sdkName, HashMap<String, String> data) {
        Analytics.getInstance().event(context, sdkName, data);
    }
}
