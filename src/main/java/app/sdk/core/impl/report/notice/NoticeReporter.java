package app.sdk.core.impl.report.notice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * A module service told of the application's start, the activities' lifecycle, events and crash reports.
 */
public interface NoticeReporter {

    void certificationCallback(String eventName, HashMap<String, Object> map);

    void buildBaseParams(Application application, Context context);

    void channelPlugins(Activity activity);

    void exitGameCallback(Activity activity);

    void addCount(Context context, String key, HashMap<String, String> map);

    void classExists(Application application);

    void getInstance();

    void accountInfo(Activity activity);

    void describe(Context context);
}
