/*
 * Routes an Android app's lifecycle callbacks, custom events and payment reports to a list of
 * analytics provider plugins, and also forwards them to UsageTracker and EventStore. Plugin class
 * names come from XML strings read through ConfigReader and are loaded by reflection into the
 * shared plugins list. The expected order is applicationAttachBaseContext, then
 * applicationOnCreate (which reads the config and loads the app-stage classes), then init (which
 * loads the init-stage classes once). Calling init before applicationOnCreate finds an empty init
 * list, and the initialized flag keeps it from running again.
 */
package analytics.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.milevio.facade.Stats;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;
import app.asset.crypto.ConfigReader;
import app.logging.Logger2;
import app.util.core.store.ipc.PreferenceStore;
import app.cache.InstanceRegistry;
import app.xml.settings.ReportClient;

public class AnalyticsManager
  extends InstanceRegistry
{
  /**
   * Static, so every instance shares it; it is refilled on each loadConfig and read by
   * initPlugins.
   */
  private static final List<String> initClassNames = new ArrayList();
  private Application application = null;
  /**
   * Holds the classes loaded during applicationOnCreate; static and refilled like initClassNames.
   */
  private static final List<String> appClassNames = new ArrayList();
  /**
   * Fallback for getActiveFlag, used only when reading the remote or stored flag throws.
   */
  private int activeFlag = 0;
  private boolean initialized = false;
  /**
   * Holds only providers whose init returned true; every dispatch method walks this list in
   * insertion order.
   */
  private final List<AnalyticsProvider> plugins = new ArrayList();
  
  /**
   * Runs only from init, after applicationOnCreate has filled initClassNames through loadConfig.
   */
  private void initPlugins() {
    Iterator<String> iterator = initClassNames.iterator();
    while (iterator.hasNext()) {
      String className = iterator.next();
      loadPlugin(className);
    }
  }
  
  // Instantiates the named class if it is an analytics provider or an agreement navigator
  private boolean loadPlugin(String className) {
    // A null name comes from neither list but is rejected so Class.forName is never called with
    // it.
    if (className == null) return false;
    Logger2.warn(StringDecoder.decode(new byte[0],35), className);
    try
    {
      Class<AnalyticsProvider> baseClass = AnalyticsProvider.class;
      Class providerCls = Class.forName(className);
      if (baseClass.isAssignableFrom(providerCls)) {
        // newInstance needs an accessible no-argument constructor; without one it throws and the
        // catch below returns false.
        AnalyticsProvider provider = (AnalyticsProvider) providerCls.newInstance();
        if (provider.init(application)) plugins.add(provider);
        // Returns true even when init returned false and the provider was not kept.
        return true;
      }
      if(AgreementNavigator.class.isAssignableFrom(providerCls)){
        ((AgreementNavigator)providerCls.newInstance()).init(application);
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  // Collects the plugin class names listed in the XML configs
  private void loadConfig() {
    // Clearing first means a second call replaces the lists instead of adding to them, even when
    // application is null.
    initClassNames.clear();
    appClassNames.clear();
    if (application == null) return;
    try {
      String id = StringDecryptKt.decode(new byte[0],238);
      // The config id is itself looked up through ReportClient under a fixed key before
      // ConfigReader uses it.
      id = ReportClient.getInstance().getString(id);
      String logTag = StringDecryptKt.decode(new byte[0],49);
      String configValue = StringDecryptKt.decode(new byte[0],5);
      Logger2.info(logTag, (configValue + id));
      List<String> configList = ConfigReader.readList(application, id);
      String moduleName = StringDecryptKt.decode(new byte[0],71);
      String configSize = StringDecryptKt.decode(new byte[0],19);
      Logger2.debug(moduleName, (configSize + configList.size()));
      // Each list entry is a full XML document; only the first element of each of the two tag
      // names is used.
      for (int i = 0; i < configList.size(); i++) {
        String plain = configList.get(i);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
          // Refusing DOCTYPE declarations blocks external entity expansion where the parser
          // supports the feature; otherwise parsing goes on without it.
          factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
          // the platform parser does not support this feature
        }
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(plain.getBytes()));
        Element root = doc.getDocumentElement();
        if (root != null) {
          Element item = (Element)root.getElementsByTagName(StringDecoder.decode(new byte[0],206)).item(0);
          // Skips names already listed, so two config entries naming the same class load it once.
          if (item != null && !initClassNames.contains(item.getTextContent())) {
            initClassNames.add(item.getTextContent());
          }
          item = (Element)root.getElementsByTagName(StringDecoder.decode(new byte[0],43)).item(0);
          if (item != null && !appClassNames.contains(item.getTextContent())) {
            appClassNames.add(item.getTextContent());
          }
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
  
  public static AnalyticsManager getInstance() {
    // Casts the object the inherited getInstance(Class) returns for this class.
    return (AnalyticsManager)getInstance(AnalyticsManager.class);
  }

  public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    Iterator iterator = plugins.iterator();
    while (iterator.hasNext()) {
      ((AnalyticsProvider)iterator.next()).onActivityResult(activity, requestCode, resultCode, data);
    }
  }
  
  public void activityOnCreate(Activity activity) {
    // Each provider sees the callback before the tracker call that follows it.
    for (AnalyticsProvider plugin : plugins)
      plugin.onCreate(activity);
    Logger2.info(StringDecryptKt.decode(new byte[0],90), StringDecryptKt.decode(new byte[0],204));
    UsageTracker.getTracker().stopAll();
  }

  public void activityOnDestroy(Activity activity) {
    for (AnalyticsProvider plugin : plugins)
      plugin.onDestroy(activity);
    UsageTracker.getTracker().onPageResumed(activity);
  }

  public void activityOnPause(Activity activity) {
    for (AnalyticsProvider plugin : plugins)
      plugin.onPause(activity);
    Logger2.info(StringDecoder.decode(new byte[0],41), StringDecryptKt.decode(new byte[0],41));
    UsageTracker.getTracker().refreshAll();
  }
  
  public void activityOnResume(Activity activity) {
    for (AnalyticsProvider plugin : plugins)
      plugin.onResume(activity);
    Logger2.info(StringDecryptKt.decode(new byte[0],134), StringDecryptKt.decode(new byte[0],22));
    UsageTracker.getTracker().startAll();
  }

  /**
   * Only stores the application; the config is not read until applicationOnCreate.
   */
  public void applicationAttachBaseContext(Application application, Context context) {
    this.application = application;
    Logger2.info(StringDecryptKt.decode(new byte[0],151), StringDecryptKt.decode(new byte[0],30));
  }
  
  public void applicationOnCreate(Application application) {
    this.application = application;
    loadConfig();
    // Only app-stage classes load here; init-stage classes wait for init.
    Iterator<String> iterator = appClassNames.iterator();
    while (iterator.hasNext()) {
      String name = iterator.next();
      loadPlugin(name);
    }
    String msg = StringDecryptKt.decode(new byte[0],61) + appClassNames.size() + StringDecoder.decode(new byte[0],2) + initClassNames.size();
    Logger2.info(StringDecryptKt.decode(new byte[0],2), msg);
  }
  
  public void event(String eventCategory, String eventAction) {
    Iterator<AnalyticsProvider> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      iterator.next().event(getApplication(), eventCategory, eventAction);
    }
  }
  
  public void event(String eventID, HashMap<String, String> eventMap) {
    // A null map is replaced so the log line, the copy and the later calls never get null.
    if (eventMap == null) eventMap = new HashMap();
    String msg = StringDecryptKt.decode(new byte[0],209) + eventID + StringDecoder.decode(new byte[0],174) + eventMap.toString();
    Logger2.info(StringDecryptKt.decode(new byte[0],69), msg);
    HashMap<String, String> hashMap = new HashMap();
    try {
      if (eventMap.size() > 0) hashMap.putAll(eventMap);
      Iterator<AnalyticsProvider> iterator = plugins.iterator();
      while (iterator.hasNext()) {
        AnalyticsProvider plugin = iterator.next();
        // Each provider gets its own copy, so changes one makes do not reach the others or the map
        // sent to keyBehaviorEvent and EventStore.
        plugin.event(getApplication(), eventID, new HashMap<String, String>(hashMap));
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    keyBehaviorEvent(eventID, hashMap);
    EventStore.getInstance().dispatchEvent(eventID, hashMap);
  }
  
  /**
   * Prefers the ReportClient value, then the stored preference, then the field. For example "3"
   * returns 3 and saves it to the tracker, an empty value returns the stored int or 0, and "x"
   * makes parseInt throw so the field is returned.
   */
  public int getActiveFlag() {
    try {
      String supplyingFlag = ReportClient.getInstance().getString(StringDecoder.decode(new byte[0],66));
      if (!TextUtils.isEmpty(supplyingFlag)) {
        int flag = Integer.parseInt(supplyingFlag);
        UsageTracker.getTracker().saveCounter(flag);
        return flag;
      }
      return PreferenceStore.getInt(StringDecryptKt.decode(new byte[0],239), 0);
    } catch (Throwable e) {
      e.printStackTrace();
      String msg = StringDecryptKt.decode(new byte[0],217) + e;
      Logger2.warn(StringDecoder.decode(new byte[0],67), msg);
    }
    return activeFlag;
  }
    
  public Application getApplication() {
    return application;
  }
    
  public void init() {
    Logger2.info(StringDecoder.decode(new byte[0],21), StringDecoder.decode(new byte[0],38));
    // The flag makes repeated calls harmless; only the first reaches Stats, the plugins and the
    // tracker.
    if (initialized) return;
    initialized = true;
    Stats.initialize();
    initPlugins();
    UsageTracker.getTracker().init();
  }
    
  public boolean isQueryEventTrigger(String eventKeyName) {
    return EventStore.getInstance().readBoolean(eventKeyName);
  }
      
  public void keyBehaviorEvent(String eventCategory, HashMap<String, String> map) {
    // A null map becomes empty before it is logged and passed to the tracker.
    if (map == null) map = new HashMap();
    String msg = StringDecryptKt.decode(new byte[0],7) + eventCategory + StringDecryptKt.decode(new byte[0],194) + map;
    Logger2.info(StringDecoder.decode(new byte[0],7), msg);
    UsageTracker.getTracker().event(eventCategory, map);
  }
      
  /**
   * Forwarded unchanged to every provider; nothing here checks the arguments.
   */
  public void pay(double orderId, double money, int percent) {
    Iterator<AnalyticsProvider> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      iterator.next().pay(orderId, money, percent);
    }
  }
      
  public void pay(double orderId, String currencyType, int Second, double money, int count) {
    Iterator<AnalyticsProvider> iterator = plugins.iterator();
    while (iterator.hasNext()) {
      iterator.next().pay(orderId, currencyType, Second, money, count);
    }
  }
      
  /**
   * These query methods only delegate to EventStore and read whatever it recorded for the name.
   */
  public int queryAdTypeDisPlayCount(String adTypeName) {
    return EventStore.getInstance().readInt(adTypeName);
  }
      
  public int queryAdTypeDisPlayIgnoreAdOutsideCount(String adTypeName) {
    return EventStore.getInstance().readCount(adTypeName);
  }
      
  public long queryEventTriggerNewTime(String eventKeyName) {
    return EventStore.getInstance().readLong(eventKeyName);
  }
      
  /**
   * Sets which event names EventStore monitors; the isQueryEventTrigger and
   * queryEventTriggerNewTime lookups use the same names.
   */
  public void registerMonitorEvent(ArrayList<String> eventKeyNameList) {
    EventStore.getInstance().setEventNames(eventKeyNameList);
  }
      
  public void setActiveFlag(int activeFlag) {
    // Only updates the field and the tracker counter, so a later getActiveFlag returns it only
    // when reading the other sources throws.
    this.activeFlag = activeFlag;
    UsageTracker.getTracker().saveCounter(this.activeFlag);
  }
      
  public void setAppointEventListener(EventStore.EventListener listener) {
    EventStore.getInstance().setListener(listener);
  }
}
