/*
 * Connects the channel plugin registry to application start-up: setUp loads plugins once through
 * ChannelPlugins.init, and register makes the given SetupFinishedCallback the registry's finish
 * listener; attach does nothing.
 */
package app.sdk.channel;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.core.base.service.api.ApplicationHooks;
import app.sdk.core.base.service.callback.SetupFinishedCallback;

@ServiceImpl
public class ChannelPluginHooks implements ApplicationHooks {

    @Override
    public void attach(Application app) {

    }

    @Override
    public void setUp(Context attachContext) {
        ChannelPlugins.getInstance().init();

    }

    @Override
    public void register(final SetupFinishedCallback callback) {
        // register must run before the finish report is dispatched, because dispatch drops the
        // report when no listener is set.
        ChannelPlugins.getInstance().setCallback(new ChannelPlugins.FinishListener() {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }
}
