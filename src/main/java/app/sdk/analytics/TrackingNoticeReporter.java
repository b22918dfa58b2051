/*
 * Every method gets the TrackingAgent singleton and, except getInstance, passes its arguments on:
 * certificationCallback uploads a crash report, buildBaseParams and classExists relay the
 * application's attach and create steps, accountInfo, channelPlugins and exitGameCallback relay an
 * activity's create, pause and resume, addCount reports an event and describe initialises the
 * agent.
 */
package app.sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.tracking.sdk.core.TrackingAgent;

import java.util.HashMap;

import app.sdk.core.impl.report.notice.NoticeReporter;

@ServiceImpl
public class TrackingNoticeReporter implements NoticeReporter {

    @Override
    public void certificationCallback(String eventName, HashMap<String, Object> map) {
        TrackingAgent.getInstance().crashUpload(eventName, map);
    }

    @Override
    public void buildBaseParams(Application application, Context context) {
        TrackingAgent.getInstance().applicationAttachBaseContext(application, context);
    }


    @Override
    public void channelPlugins(Activity activity) {
        // channelPlugins maps to pause and exitGameCallback to resume, so callers must invoke them
        // at those lifecycle points.
        TrackingAgent.getInstance().activityOnPause(activity);
    }

    @Override
    public void exitGameCallback(Activity activity) {
        TrackingAgent.getInstance().activityOnResume(activity);
    }

    @Override
    public void addCount(Context context, String key, HashMap<String, String> mapclick) {
        TrackingAgent.getInstance().event(context, key, mapclick);
    }

    @Override
    public void classExists(Application application) {
        TrackingAgent.getInstance().applicationOnCreate(application);
    }

    @Override
    public void getInstance() {
        // Only fetches the agent and discards it, so any effect lies in TrackingAgent.getInstance
        // itself.
        TrackingAgent.getInstance();
    }


    @Override
    public void accountInfo(Activity activity) {
        TrackingAgent.getInstance().activityOnCreate(activity);
    }

    @Override
    public void describe(Context context) {
        TrackingAgent.getInstance().init(context);
    }
}
