/*
 * Starts the app's module services in step with the Application's own lifecycle. loadServices
 * fills the services list once, during attachBaseContext. Every later hook walks that list in the
 * same order and calls each lifecycle interface the object implements. Start-up has three stages:
 * attachBaseContext, onCreate, and initServices, which runs only when something outside calls it.
 * Activity events reach the services through the callback object registered at the end of
 * onCreate.
 */
package com.yh.zdbb.mi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.payment.plugin.PayApplication;
import com.prilelin.holder.ClassListHolder;
import com.shell.stub.app.AppDelegate;

import java.util.ArrayList;
import java.util.List;

import app.core.base.common.api.service.AccountService;
import app.core.base.common.api.service.LifecycleService;
import app.core.base.util.registry.ClassMapProvider;
import app.sdk.core.env.agreement.ApplicationHolder;
import app.util.core.store.ipc.PreferenceStore;
import app.sdk.core.base.service.api.ApplicationHooks;
import app.sdk.core.impl.report.notice.NoticeReporter;
import app.ads.core.support.sdk.Keys;

/**
 * The app's Application: hands its start to the payment delegate and to the module services that the
 * registries listed in {@link ClassListHolder} hold, and tells those services of each activity's
 * lifecycle. The services' init(Context) is the SDK start after the user's consent: app.launch.ActivityLauncher calls
 * {@link #initServices()} then.
 */
public class GameApplication extends Application {

    /**
     * The delegate exists before attachBaseContext forwards to it. In both start stages it is
     * called before any service.
     */
    private final AppDelegate delegate = new PayApplication();
    /**
     * The registries' objects, in the order the registries and their maps yield them, and that
     * order is the call order of every hook. An object held by two maps is added, and so called,
     * twice.
     */
    private final List<Object> services = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must come before the loop and before onCreate, since every hook walks this list. A
        // registry that fails to build makes the Application fail to attach.
        loadServices();
        delegate.attachBaseContext(this, base);
        // Each interface is tested separately rather than with else-if, so an object that
        // implements several gets every call, in the order of these checks.
        for (Object service : services) {
            // preload and attachBaseContext run back to back per service, so a later service's
            // preload comes after an earlier service's attach.
            if (service instanceof LifecycleService) {
                ((LifecycleService) service).preload();
                ((LifecycleService) service).attachBaseContext(this, base);
            }
            if (service instanceof app.core.base.util.registry.lifecycle.LifecycleService) {
                ((app.core.base.util.registry.lifecycle.LifecycleService) service).warmUp();
                ((app.core.base.util.registry.lifecycle.LifecycleService) service).onApplicationAttachBaseContext(this, base);
            }
            if (service instanceof app.ads.core.impl.lifecycle.callback.LifecycleService) {
                ((app.ads.core.impl.lifecycle.callback.LifecycleService) service).warmUp();
                ((app.ads.core.impl.lifecycle.callback.LifecycleService) service).onApplicationAttachBaseContext(this, base);
            }
            if (service instanceof ApplicationHooks) {
                ((ApplicationHooks) service).attach(this);
            }
            if (service instanceof NoticeReporter) {
                // With more than one NoticeReporter in the list, Keys.active ends up holding the
                // last one.
                Keys.active = (NoticeReporter) service;
                ((NoticeReporter) service).getInstance();
                ((NoticeReporter) service).buildBaseParams(this, base);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ApplicationHolder and PreferenceStore get the Application ahead of the delegate and
        // every service hook below.
        ApplicationHolder.getInstance().init(this);
        PreferenceStore.init(this);
        delegate.onCreate(this);
        for (Object service : services) {
            if (service instanceof LifecycleService) {
                ((LifecycleService) service).onApplicationCreate(this);
            }
            if (service instanceof app.core.base.util.registry.lifecycle.LifecycleService) {
                ((app.core.base.util.registry.lifecycle.LifecycleService) service).onApplicationCreated(this);
            }
            if (service instanceof app.ads.core.impl.lifecycle.callback.LifecycleService) {
                ((app.ads.core.impl.lifecycle.callback.LifecycleService) service).onApplicationCreate(this);
            }
            // setUp gets the base context that attachBaseContext received, not the Application
            // itself.
            if (service instanceof ApplicationHooks) {
                ((ApplicationHooks) service).setUp(getBaseContext());
            }
            if (service instanceof NoticeReporter) {
                ((NoticeReporter) service).classExists(this);
            }
        }
        // Registered after the loop, so each service's activity hooks follow its onCreate hooks.
        // Nothing here removes the callbacks.
        registerActivityLifecycleCallbacks(new ServiceLifecycleCallbacks());
    }

    // The SDK start after the user's consent (app.launch.ActivityLauncher)
    public void initServices() {
        // Runs every init on the calling thread. Nothing records that it has run, so a second call
        // starts each service again.
        for (Object service : services) {
            if (service instanceof LifecycleService) {
                ((LifecycleService) service).init(this);
            }
            if (service instanceof app.core.base.util.registry.lifecycle.LifecycleService) {
                ((app.core.base.util.registry.lifecycle.LifecycleService) service).init(this);
            }
            if (service instanceof app.ads.core.impl.lifecycle.callback.LifecycleService) {
                ((app.ads.core.impl.lifecycle.callback.LifecycleService) service).init(this);
            }
            if (service instanceof NoticeReporter) {
                ((NoticeReporter) service).describe(this);
            }
            // If AccountService.init is interrupted, the interrupt flag is restored for the caller
            // to see, and the loop still goes on to the remaining services.
            if (service instanceof AccountService) {
                try {
                    ((AccountService) service).init(this);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    // Collects every implementation that the listed registries hold
    private void loadServices() {
        for (Class registry : new ClassListHolder().clzz) {
            try {
                // Each listed class is built through its no-argument constructor and cast to
                // ClassMapProvider. A ClassCastException is not among the exceptions caught below.
                ClassMapProvider provider = (ClassMapProvider) registry.getDeclaredConstructor().newInstance();
                // Only the SparseArrays' values are kept, read by index from 0 to size()-1, which
                // follows ascending key order. For example, keys 5 and 2 give the value at key 2
                // first.
                for (SparseArray<Object> implementations : provider.getMap().values()) {
                    for (int i = 0; i < implementations.size(); i++) {
                        services.add(implementations.valueAt(i));
                    }
                }
            } catch (ReflectiveOperationException e) {
                // A reflective failure is rethrown unchecked. Services gathered from earlier
                // registries stay in the list, but no hook runs because attachBaseContext stops
                // here.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * An inner class, so it reads the enclosing Application's services list directly and walks it
     * in the same order as the start stages.
     */
    private class ServiceLifecycleCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (Object service : services) {
                if (service instanceof LifecycleService) {
                    ((LifecycleService) service).onActivityCreate(activity);
                }
                if (service instanceof app.core.base.util.registry.lifecycle.LifecycleService) {
                    ((app.core.base.util.registry.lifecycle.LifecycleService) service).onActivityCreated(activity);
                }
                if (service instanceof app.ads.core.impl.lifecycle.callback.LifecycleService) {
                    ((app.ads.core.impl.lifecycle.callback.LifecycleService) service).onActivityCreate(activity);
                }
                // For NoticeReporter the activity events map to differently named methods:
                // creation calls accountInfo, resume calls exitGameCallback and pause calls
                // channelPlugins. It hears nothing on destroy.
                if (service instanceof NoticeReporter) {
                    ((NoticeReporter) service).accountInfo(activity);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (Object service : services) {
                if (service instanceof LifecycleService) {
                    ((LifecycleService) service).onActivityResume(activity);
                }
                if (service instanceof app.core.base.util.registry.lifecycle.LifecycleService) {
                    ((app.core.base.util.registry.lifecycle.LifecycleService) service).onActivityResumed(activity);
                }
                if (service instanceof app.ads.core.impl.lifecycle.callback.LifecycleService) {
                    ((app.ads.core.impl.lifecycle.callback.LifecycleService) service).onActivityResume(activity);
                }
                if (service instanceof NoticeReporter) {
                    ((NoticeReporter) service).exitGameCallback(activity);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (Object service : services) {
                if (service instanceof LifecycleService) {
                    ((LifecycleService) service).onActivityPause(activity);
                }
                if (service instanceof app.core.base.util.registry.lifecycle.LifecycleService) {
                    ((app.core.base.util.registry.lifecycle.LifecycleService) service).onActivityPaused(activity);
                }
                if (service instanceof app.ads.core.impl.lifecycle.callback.LifecycleService) {
                    ((app.ads.core.impl.lifecycle.callback.LifecycleService) service).onActivityPause(activity);
                }
                if (service instanceof NoticeReporter) {
                    ((NoticeReporter) service).channelPlugins(activity);
                }
            }
        }

        /**
         * Only two of the service kinds hear of destruction. The first LifecycleService interface
         * and NoticeReporter are not called here.
         */
        @Override
        public void onActivityDestroyed(Activity activity) {
            for (Object service : services) {
                if (service instanceof app.core.base.util.registry.lifecycle.LifecycleService) {
                    ((app.core.base.util.registry.lifecycle.LifecycleService) service).onActivityDestroyed(activity);
                }
                if (service instanceof app.ads.core.impl.lifecycle.callback.LifecycleService) {
                    ((app.ads.core.impl.lifecycle.callback.LifecycleService) service).onActivityDestroy(activity);
                }
            }
        }

        /**
         * Start, stop and saved-state events go to no service.
         */
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
