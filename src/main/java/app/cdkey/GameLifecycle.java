/*
 * Relays a host activity's lifecycle into a LifecycleRegistry and forwards create, pause, resume,
 * activity-result and new-intent calls to StatsInitializer. Each resume and each new intent passes
 * through handleIntent, which gathers the intent's extras and URI query parameters into one map of
 * strings and hands it to AdRegistry when the target class name contains the settings keyword.
 * checkHideAd reads the hide flag that AdRegistry holds to decide whether to show an ad on return
 * from the background. The registry records only the events these methods pass it, so the host
 * must call them in its own lifecycle order.
 */
package app.cdkey;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

import app.logging.Logger2;
import app.xml.settings.ReportClient;
import app.ads.sdk.StatsInitializer;
import app.ads.sdk.StatsReporter;

public class GameLifecycle  {
    
    public LifecycleRegistry lifecycleRegistry;
    
    /**
     * The registry begins in the INITIALIZED state and moves only when the methods below hand it
     * events, so observers of getLifecycle see exactly those.
     */
    public GameLifecycle(LifecycleOwner owner) {
        this.lifecycleRegistry = new LifecycleRegistry(owner);
    }
    
    public void onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger2.describe(app.crypto.codec.text.strings.StringDecoder.decodeString(new byte[]{}, 149), app.crypto.codec.text.strings.StringDecryptKt.decryptString(new byte[]{}, 132));
    }
    
    /**
     * 检查广告隐藏标记
     */
    public void checkHideAd(boolean fromBackground) {
        int hideAdFlag = AdRegistry.getInstance().getHideAdFlag();
        // Example: coming back from the background with flag 0 shows an ad, while flag 1, or a
        // call with fromBackground false, shows nothing.
        if (fromBackground && hideAdFlag != 1) {
            ads.mediation.base.AdCoordinator.getInstance().showAd();
        }
    }
    
    public void onCreate(Bundle savedInstanceState, final Activity activity) {
        // 生命周期初始化
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        
        StatsInitializer.onCreate(activity);
        StatsReporter.reportStage(4);
        
        // 追踪 activity
        ReportClient.getSettings().trackActivity(activity);
    }
    
    public void onPause(final Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        StatsInitializer.onPause(activity);
    }

    public void onResume(final Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);

        StatsInitializer.onResume(activity);

        Logger2.describe(app.crypto.codec.text.strings.StringDecryptKt.decryptString(new byte[]{}, 138), app.crypto.codec.text.strings.StringDecoder.decodeString(new byte[]{}, 225));
        // The activity's intent is read again on every resume, so the same launch parameters are
        // collected and stored each time the activity comes back.
        handleIntent(activity.getIntent());
    }
    
    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }
    
    // 收集目标 Activity 的 extras 和 URI 查询参数作为深链参数
    public final void handleIntent(Intent intent) {
        if (intent == null) return;
        
        ComponentName component = intent.getComponent();
        // An intent with no explicit component is skipped before the keyword check.
        if (component == null) return;
        
        String activityName = component.getClassName();
        if (!activityName.contains(ReportClient.getSettings().getKeyword())) return;
        
        Bundle extras = intent.getExtras();
        
        // 空消息直接跳过
        if (extras == null) return;
        
        // 处理Extras参数
        HashMap<String, String> params = new HashMap<>();
        
        for (String key : extras.keySet()) {
            Logger2.describe(app.crypto.codec.text.strings.StringDecryptKt.decryptString(new byte[]{}, 203), app.crypto.codec.text.strings.StringDecoder.decodeString(new byte[]{}, 74) + key + app.crypto.codec.text.strings.StringDecryptKt.decryptString(new byte[]{}, 142) + extras.get(key));
            
            Object value = extras.get(key);
           
            // Keys whose value is null are left out; other types fall through to String.valueOf,
            // and a Long 42 becomes "42" while a Boolean true becomes "true".
            if (value != null) {
                if (value instanceof String) {
                    params.put(key, extras.getString(key));
                } else if (value instanceof Long) {
                    params.put(key, String.valueOf(extras.getLong(key)));
                } else if (value instanceof Integer) {
                    params.put(key, String.valueOf(extras.getInt(key)));
                } else if (value instanceof Boolean) {
                    params.put(key, String.valueOf(extras.getBoolean(key)));
                } else {
                    params.put(key, String.valueOf(extras.get(key)));
                }
            }
            
        }
        
        // Query parameters are added after the extras, so a key in both takes the URI's value: an
        // extra id=5 with ?id=7 stores "7".
        Uri data = intent.getData();
        if (data != null) {
            Set<String> queryParams = data.getQueryParameterNames();
            for (String key : queryParams) {
                // For a repeated key getQueryParameter gives the first value, so ?a=1&a=2 stores
                // "1".
                String value = data.getQueryParameter(key);
                params.put(key, value);

                Logger2.describe(app.crypto.codec.text.strings.StringDecoder.decodeString(new byte[]{}, 74), app.crypto.codec.text.strings.StringDecryptKt.decryptString(new byte[]{}, 180) + key + app.crypto.codec.text.strings.StringDecoder.decodeString(new byte[]{}, 123) + value);
            }
        }

        // An empty map leaves the parameters stored earlier in AdRegistry in place.
        if (params.size() > 0) {
            // 缓存参数
            AdRegistry.getInstance().setDeeplinkParams(params);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        StatsInitializer.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void release() {
        
    }

    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onNewIntent(Activity activity, Intent intent) {

        StatsInitializer.onNewIntent(activity, intent);
        Logger2.describe(app.crypto.codec.text.strings.StringDecoder.decodeString(new byte[]{}, 163), app.crypto.codec.text.strings.StringDecoder.decodeString(new byte[]{}, 165)+intent);
        // A new intent goes through the same component and keyword filter as a resume, after the
        // stats SDK has seen it.
        handleIntent(intent);
    }

    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    // Back goes to the game through its key events; nothing more to do here
    public void onBackPressed() {
    }
}
