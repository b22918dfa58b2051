/*
 * Collects class literals for many of the app's activities, services, providers, receivers and SDK
 * bridge types, including UmengAnalytics and DeviceInfo, into one array field. Each literal is a
 * direct compile-time reference, so every listed class must exist on the build classpath. The
 * reference is also recorded in this class's bytecode, where tools that trace reachable code will
 * find it.
 */
package com.welnofen;

import com.sdk.core.base.SdkCore;
import com.sdk.analytics.facade.Analytics;
import com.pay.dialog.DialogPayChannel;
import com.sdk.pay.channel.PayChannel;
import com.tools.debug.ui.DeviceInfoActivity;
import com.talmetec.bridge.UmengAnalytics;
import com.OoOo.oOO.pay.BasePay;
import com.adbridge2.AdFacade;
import com.serviceconnector.ServiceConnector;
import com.nativeloader.NativeLoader;
import com.sdkadapter.SdkAdapter;
import com.serviceregistry.ServiceRegistry;
import com.widget.JustifiedTextView;
import com.coreservice.CoreService;
import com.debuglog.DebugLogger;
import com.realname.RealNameVerifier;
import com.moduleloader.ModuleLoader;
import com.packagecheck.PackageChecker;
import com.backgroundservice.BackgroundService;
import com.sessionmanager.SessionManager;
import com.callback.CallbackReceiver;
import com.game.unity.bridge.UnityBridgeActivity;
import com.event.EventSdk;
import com.servicefactory.ServiceFactory;
import com.download.DownloadReceiver;
import com.nativecall.NativeCaller;
import com.proxyactivity.ProxyActivity;
import com.velsania.files.AppFileProvider;
import com.milevio.facade.Stats;
import com.app.agreement.ProtocolDialogActivity;
import com.milevio.bridge.EventReporter;
import com.core.env.AppEnvironment;
import com.servicelocator.ServiceLocator;
import com.milevio.safe.SafeReporter;
import com.app.DeeplinkActivity;
import com.container.ComponentContainer;
import com.pluginhost.PluginHost;
import com.launch.LaunchComponent;
import com.payment.plugin.PayApplication;
import com.taskrunner.TaskRunner;
import com.jalnenia.PaymentProvider;
import com.nortatro.TypeRegistry;
import com.quavotor.RoundedImageView;
import com.jalronor.RealNameRegisterActivity;
import com.ads.splash.SplashAdapter;
import com.torletor.sdk.manager.SocialManager;
import com.oxelmf.settings.RemoteConfig;
import com.deviceid.DeviceIdProvider;
import com.configloader.ConfigLoader;
import com.sdkbridge.SdkBridge;
import com.appinit.AppInitializer;
import com.resource.ResourceManager;
import com.deviceinfo.DeviceInfo;
import com.realname.auth.RealNameLoginActivity;
import com.broadcast.BroadcastHandler;
import com.lifecycle.LifecycleTracker;
import com.score.ScoreTracker;
import com.startup.StartupTask;
import com.hostactivity.HostActivity;
import com.servicehost.ServiceHost;
import com.auth.dialog.VoAuthDialogActivity;
import com.transition.helper.TransitionActivity;
import com.wtigrd.HwAuthDialogActivity;
import com.stubactivity.StubActivity;
import com.webpage.WebPageActivity;
import com.lorvavik.AuthDialogActivity;
import com.daldavel.SplashAdActivity;
import com.nativebridge.NativeBridge;
import com.provider.DataProvider;
import com.entry.EntryPoint;
import com.webview.WebViewActivity;

/**
 * Has no methods and no constructor logic; constructing an instance only builds the array. A class
 * literal does not run the referenced class's static initialisers, so creating this object does
 * not initialise any of the listed classes.
 */
public class ClassRegistry {

    /**
     * The field is public and not final, so any holder of an instance can replace the array or
     * overwrite its entries, and each instance builds its own fresh array. Entries sit in the
     * order written here, so appending new types at the end keeps existing positions unchanged for
     * anything that indexes into the array. The array accepts duplicates, which would simply
     * appear twice. Removing an entry also drops this class's only reference to that type in this
     * file.
     */
    public Class[] clzz = new Class[]{
            DeviceInfoActivity.class,
            SplashAdapter.class,
            Analytics.class,
            UmengAnalytics.class,
            PayChannel.class,
            SocialManager.class,
            DialogPayChannel.class,
            BasePay.class,
            SdkCore.class,
            EntryPoint.class,
            LaunchComponent.class,
            PluginHost.class,
            JustifiedTextView.class,
            AppInitializer.class,
            StartupTask.class,
            RoundedImageView.class,
            ComponentContainer.class,
            DeeplinkActivity.class,
            WebViewActivity.class,
            WebPageActivity.class,
            HostActivity.class,
            TransitionActivity.class,
            ProxyActivity.class,
            StubActivity.class,
            RealNameRegisterActivity.class,
            RealNameLoginActivity.class,
            SplashAdActivity.class,
            UnityBridgeActivity.class,
            HwAuthDialogActivity.class,
            AuthDialogActivity.class,
            VoAuthDialogActivity.class,
            ProtocolDialogActivity.class,
            AppFileProvider.class,
            DownloadReceiver.class,
            CoreService.class,
            ServiceRegistry.class,
            BackgroundService.class,
            BroadcastHandler.class,
            EventSdk.class,
            ServiceLocator.class,
            ServiceFactory.class,
            DataProvider.class,
            CallbackReceiver.class,
            ServiceHost.class,
            RealNameVerifier.class,
            TaskRunner.class,
            SdkBridge.class,
            Stats.class,
            AdFacade.class,
            ModuleLoader.class,
            NativeBridge.class,
            NativeLoader.class,
            NativeCaller.class,
            ScoreTracker.class,
            SafeReporter.class,
            AppEnvironment.class,
            ConfigLoader.class,
            DeviceIdProvider.class,
            DebugLogger.class,
            PackageChecker.class,
            RemoteConfig.class,
            ResourceManager.class,
            EventReporter.class,
            SdkAdapter.class,
            DeviceInfo.class,
            TypeRegistry.class,
            SessionManager.class,
            LifecycleTracker.class,
            ServiceConnector.class,
            PaymentProvider.class,
            PayApplication.class
    };
}
