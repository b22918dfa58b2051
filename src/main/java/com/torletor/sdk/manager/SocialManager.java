/*
 * Loads social platform agents and routes calls to whichever one matches an integer type. init
 * reads a list of XML entries through ConfigReader and collects agent class names from them. It
 * instantiates each named class that implements SocialAgent; an agent joins the registry only when
 * its own init runs the completion Runnable. init then reads an asset XML file to pick the default
 * type. Lifecycle methods forward to every registered agent, and action methods look up the first
 * agent whose getType matches, often on TaskRunner. Separately, WeChat-config callbacks are held
 * until setWxAppid supplies an app id.
 */
package com.torletor.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.agent.sdk.api.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.asset.crypto.ConfigReader;
import app.sdk.core.env.agreement.ApplicationHolder;
import framework.core.base.util.common.TaskRunner;
import framework.core.base.util.common.Tracker;
import framework.core.callback.ResultCallback;
import framework.core.callback.ResultInfo;
import framework.core.callback.WxConfigCallback;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringUnmasker;

public class SocialManager {

    /**
     * Shared class-name list that loadConfig clears and refills and init then walks to load
     * agents; it is static, so every instance sees the same list.
     */
    private static final List<String> agentClassNames = new ArrayList<String>(){};

    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static SocialManager instance = null;
    /**
     * Registry filled only from agent init callbacks; getAgent scans it in insertion order, so the
     * earliest registered agent of a type wins.
     */
    private List<SocialAgent> agents = new ArrayList<>();
    /**
     * Guards init so config loading and agent creation run at most once per instance.
     */
    private boolean inited = false;
    /**
     * Stays 0 until init runs, so getDefaultAgent before init looks up type 0.
     */
    private int defaultType = 0;
    /**
     * Written by setWxAppid and read by registerWxConfigCallback to decide whether a callback can
     * be answered at once.
     */
    private volatile String wxAppid;
    /**
     * Pending callbacks waiting for an app id; null until the first registerWxConfigCallback call
     * creates it.
     */
    private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;

    public static SocialManager getInstance(){
        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }

    /**
     * Delivers the current wxAppid to each pending callback and removes it, so each registered
     * callback fires at most once; with nothing pending it only logs an event.
     */
    private void notifyWxConfigCallbacks(){
        synchronized (SocialManager.class) {
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                Tracker.trackEvent(StringDecoder.describe(new byte[0], 209), StringDecoder.describe(new byte[0], 122));
                return;
            }
            // The copy-on-write list iterates over a snapshot, so removing the current callback
            // inside the loop does not disturb the iteration.
            for (WxConfigCallback wxConfigCallback : wxConfigCallbacks) {
                wxConfigCallback.describe(wxAppid);
                wxConfigCallbacks.remove(wxConfigCallback);
            }
        }
    }

    /**
     * Reads one config value, passes it to ConfigReader.readList to get XML strings, and appends
     * the text of one named child element from each string to agentClassNames. A null context
     * returns before the clear, leaving any earlier names in place.
     */
    private void loadConfig(Context context){
        Tracker.trackValue(StringUnmasker.describe(new byte[0], 162), StringDecoder.describe(new byte[0], 254));
        if (context == null) {
            return;
        }
        // Clearing first means a repeated call replaces the names instead of appending duplicates.
        agentClassNames.clear();
        try {
            //解析配置文件
            String agentConfig = ConfigReader.readValue(context, StringUnmasker.describe(new byte[0], 118));
            Tracker.trackValue(StringDecoder.describe(new byte[0], 165), StringUnmasker.describe(new byte[0], 28) + agentConfig);
            List<String> agentElements = ConfigReader.readList(context, agentConfig);
            Tracker.trackValue(StringDecoder.describe(new byte[0], 75), StringDecoder.describe(new byte[0], 248) + agentElements);
            // A null or empty list ends loading with no names, so init then loads no agents.
            if (agentElements == null || agentElements.size() == 0) {
                Tracker.trackValue(StringUnmasker.describe(new byte[0], 39), StringUnmasker.describe(new byte[0], 140));
                return;
            }
            // the first parse failure stops reading the remaining entries
            for (String elementString : agentElements) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder;
                documentBuilder = factory.newDocumentBuilder();
                // getBytes uses the platform default charset for the XML text.
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(elementString.getBytes());
                org.w3c.dom.Document document = documentBuilder.parse(byteArrayInputStream);
                Element rootElement = document.getDocumentElement();
                if (rootElement == null) {
                    continue;
                }
                Tracker.trackValue(StringUnmasker.describe(new byte[0], 18), StringUnmasker.describe(new byte[0], 211));
                // item(0) yields null when the entry has no element with that tag, which the check
                // below skips; only the first matching element in each entry is used.
                Element agentElement = (Element) rootElement.getElementsByTagName(StringDecoder.describe(new byte[0], 254)).item(0);
                if (agentElement == null) {
                    continue;
                }
                agentClassNames.add(agentElement.getTextContent());
                Tracker.trackValue(StringDecoder.describe(new byte[0], 55), StringUnmasker.describe(new byte[0], 26) + agentElement.getTextContent());
            }
        } catch (IOException e) {
            // Checked parse and IO failures are only printed, so the method still reaches its
            // final tracking call with whatever names were collected.
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // Any other throwable is tracked and rethrown, escaping through init after inited has
            // already been set to true.
            Tracker.trackValue(StringDecoder.describe(new byte[0], 223), StringUnmasker.describe(new byte[0], 28));
            throw t;
        }
        Tracker.trackValue(StringUnmasker.describe(new byte[0], 186), StringDecoder.describe(new byte[0], 161));
    }

    /**
     * Loads the class through this class's loader and creates it with its no-argument constructor
     * only if it implements SocialAgent. Registration happens in the Runnable handed to
     * agent.init, so an agent that never runs it is never added, and one that runs it later
     * appears after init has returned. Any Exception is swallowed, so one bad name does not stop
     * the rest.
     */
    private void loadAgent(final String className){
        String strInfo = StringDecoder.describe(new byte[0], 32) + className;
        Tracker.trackValue(StringDecoder.describe(new byte[0], 57), strInfo);
        // The tracking string above is built before this check, so a null name is still logged
        // once before being ignored.
        if (className == null){
            return;
        }
        Class<?> parentClazz = SocialAgent.class;
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class childClazz = classLoader.loadClass(className);
            if (parentClazz.isAssignableFrom(childClazz)) {
                final SocialAgent agent = (SocialAgent) childClazz.newInstance();
                Tracker.trackValue(StringDecoder.describe(new byte[0], 166), StringDecoder.describe(new byte[0], 22));
                agent.init(ApplicationHolder.getInstance().getContext(), new Runnable(){
                    @Override
                    public void run() {
                        String strInfo = StringDecoder.describe(new byte[0], 49) + className;
                        Tracker.trackValue(StringDecoder.describe(new byte[0], 86), strInfo);
                        agents.add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Synchronized on this instance and marked inited before loading, so later calls return at
     * once even if loading failed. Order is config names, then agents, then the default type.
     * defaultType is set to 1 before the asset is read, so a missing asset, missing tag or
     * unmatched text leaves it at 1.
     */
    public void init(){
        synchronized (this) {
            if (this.inited == false){
                this.inited = true;
                loadConfig(ApplicationHolder.getInstance().getContext());
                //加载具体平台SDK
                for(String className : agentClassNames){
                    loadAgent(className);
                }
                this.defaultType = 1;
                try {
                    AssetManager assetManager = ApplicationHolder.getInstance().getContext().getAssets();
                    String file = StringDecoder.describe(new byte[0], 140);
                    // A missing asset throws an IOException that the empty catch below absorbs,
                    // keeping defaultType at 1.
                    InputStream inputStream = assetManager.open(file);
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document document = builder.parse(inputStream);
                    Element root = document.getDocumentElement();
                    if (root != null) {
                        Element socialNode = (Element) root.getElementsByTagName(StringUnmasker.describe(new byte[0], 177)).item(0);
                        if (socialNode != null){
                            // map the configured default platform to its agent type
                            String defaultPlatform = socialNode.getTextContent();
                            // Matching is case-insensitive and checked in order; text equal to the
                            // third compared string gives type 3, and text matching none keeps the
                            // preset 1.
                            if (defaultPlatform.equalsIgnoreCase(StringUnmasker.describe(new byte[0], 103))){
                                this.defaultType = 1;
                            }else if (defaultPlatform.equalsIgnoreCase(StringDecoder.describe(new byte[0], 17))) {
                                this.defaultType = 2;
                            }else if (defaultPlatform.equalsIgnoreCase(StringDecoder.describe(new byte[0], 60))) {
                                this.defaultType = 3;
                            }else if (defaultPlatform.equalsIgnoreCase(StringUnmasker.describe(new byte[0], 12))) {
                                this.defaultType = 4;
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Forwards the request to the agent for type; the callback turns the result into a map and
     * discards it, so the caller learns nothing of the outcome. With no matching agent nothing
     * happens.
     */
    public void askPeopleForSomething(int requestCode, String[] permissions, String title, String content, int type){
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null){
            agent.askPeopleForSomething(requestCode, permissions, title, content, new ResultCallback() {
                @Override
                public void onResult(ResultInfo resultInfo) {
                    resultInfo.describe(new HashMap<>());
                }
            });
        }
    }

    /**
     * Stores the id before notifying, so every pending callback receives the new value; a null id
     * is still delivered to them.
     */
    public void setWxAppid(String appid){
        this.wxAppid = appid;
        notifyWxConfigCallbacks();
    }

    /**
     * A callback registered once an id is set is answered immediately and not stored; otherwise it
     * waits in the list until setWxAppid. The list is created even when the callback is null.
     */
    public void registerWxConfigCallback(WxConfigCallback wxConfigCallback ){
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<WxConfigCallback>();
        }
        if (wxConfigCallback == null) {
            return;
        }
        if (!TextUtils.isEmpty(wxAppid)){
            wxConfigCallback.describe(wxAppid);
            return;
        }
        wxConfigCallbacks.add(wxConfigCallback);
    }

    /**
     * Linear scan returning the first agent whose getType equals type, or null; for example, two
     * agents both reporting 2 make the earlier registered one answer.
     */
    public SocialAgent getAgent(int type){
        for(SocialAgent agent : agents){
            if (agent.getType() == type){
                return agent;
            }
        }
        return null;
    }

    /**
     * Does nothing when no agent of that type is registered.
     */
    public void setUserInfo(int type, HashMap<String, String> info){
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null){
            agent.setUserInfo(info);
        }
    }

    /**
     * Returns the map produced by ResultInfo.describe on a fresh HashMap, or null when the agent
     * is missing or returns no ResultInfo.
     */
    public HashMap<String, String> getUserInfo(int type){
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null){
            ResultInfo resultInfo = agent.getUserInfo();
            if (resultInfo != null){
                return resultInfo.describe(new HashMap<>());
            }
        }
        return null;
    }

    /**
     * Same lookup and null rules as getUserInfo, applied to the agent's login result.
     */
    public HashMap<String, String> getLoginResult(int type){
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null){
            ResultInfo resultInfo = agent.getLoginResult();
            if (resultInfo != null){
                return resultInfo.describe(new HashMap<>());
            }
        }
        return null;
    }

    /**
     * Returns null unless an agent reports defaultType, which is 0 before init and 1 to 4 after.
     */
    public SocialAgent getDefaultAgent(){
        return getAgent(defaultType);
    }

    /**
     * Forwards to every registered agent in registration order; before init has loaded agents this
     * loop, like the other lifecycle forwards, does nothing.
     */
    public void activityOnActivityResult(Activity activity, int passedInt0, int intentInt1, Intent intent){
        for(SocialAgent agent : agents) {
            agent.onActivityResult(activity, passedInt0, intentInt1, intent);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration config){
        for(SocialAgent agent : agents){
            agent.onConfigurationChanged(activity, config);
        }
    }

    /**
     * The only lifecycle entry that triggers init, so the first activity creation loads agents
     * before they receive onCreate; later calls return at the inited check.
     */
    public void activityOnCreate(Activity activity){
        this.init();
        for(SocialAgent agent : agents){
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity){
        for(SocialAgent agent : agents){
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent newIntent){
        for(SocialAgent agent : agents){
            agent.onNewIntent(activity, newIntent);
        }
    }

    public void activityOnPause(Activity activity){
        for(SocialAgent agent : agents){
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity){
        for(SocialAgent agent : agents){
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity){
        for(SocialAgent agent : agents){
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState){
        for(SocialAgent agent : agents){
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity){
        for(SocialAgent agent : agents){
            agent.onStop(activity);
        }
    }

    public void activityonStart(Activity activity){
        for(SocialAgent agent : agents){
            agent.onStart(activity);
        }
    }

    /**
     * False when no agent of that type exists.
     */
    public boolean isLogined(int type){
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null){
            return agent.isLogined();
        }
        return false;
    }

    /**
     * Runs on TaskRunner; with no agent the callback gets a null ResultInfo, so callers must
     * handle null.
     */
    public void updateUserInfo(final int type, final ResultCallback loginCallback){
        TaskRunner.execute(new Runnable(){
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null){
                    agent.updateUserInfo(loginCallback);
                }else {
                    loginCallback.onResult(null);
                }
            }
        });
    }

    /**
     * A channel of 0 picks the agent's one-argument updateUserInfo, any other value is passed
     * through; results are turned into a map and discarded, and a missing agent means nothing
     * happens.
     */
    public void updateUserInfo(final int type, int channel){
        TaskRunner.execute(new Runnable(){
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null){
                    if (channel == 0) {
                        agent.updateUserInfo(new ResultCallback() {
                            @Override
                            public void onResult(ResultInfo resultInfo) {
                                resultInfo.describe(new HashMap<>());
                            }
                        });
                    }else {
                        agent.updateUserInfo(new ResultCallback() {
                            @Override
                            public void onResult(ResultInfo resultInfo) {
                                resultInfo.describe(new HashMap<>());
                            }
                        }, channel);
                    }
                }
            }
        });
    }

    /**
     * False when no agent of that type exists, otherwise the agent's own answer.
     */
    public boolean isSupportSocialAgent(int type){
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null){
            return agent.isSupport();
        }else {
            return false;
        }
    }

    /**
     * False when no agent of that type exists, otherwise the agent's own answer.
     */
    public boolean isInited(int type){
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null){
            return agent.isInited();
        }else {
            return false;
        }
    }

    /**
     * Runs on TaskRunner. It needs a non-null entry under one key, then parses the agent type from
     * an entry read under a separately decoded key; non-numeric or missing text makes parseInt
     * throw inside the task, so no share happens.
     */
    public void share(final HashMap<String, String> shareInfo){
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                if (shareInfo == null || shareInfo.get(StringUnmasker.describe(new byte[0], 232)) == null) {
                    return;
                }
                int channel = Integer.parseInt(shareInfo.get(StringDecoder.describe(new byte[0], 229)));
                SocialAgent agent = getInstance().getAgent(channel);
                if (agent != null){
                    agent.share(shareInfo, new ResultCallback() {
                        @Override
                        public void onResult(ResultInfo resultInfo) {
                            if (resultInfo != null){
                                // The result data is read and discarded; nothing reaches the
                                // caller.
                                resultInfo.getData();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Same guard and parsing as share, run on TaskRunner; the agent's result callback ignores its
     * argument.
     */
    public void invite(final HashMap<String, String> inviteInfo){
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                if (inviteInfo == null || inviteInfo.get(StringDecoder.describe(new byte[0], 192)) == null) {
                    return;
                }
                int channel = Integer.parseInt(inviteInfo.get(StringUnmasker.describe(new byte[0], 218)));
                SocialAgent agent = getInstance().getAgent(channel);
                if (agent != null){
                    agent.invite(inviteInfo, new ResultCallback() {
                        @Override
                        public void onResult(ResultInfo resultInfo) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs synchronously and returns false for a null map, a missing entry or no agent for the
     * parsed type, otherwise the agent's answer; non-numeric text throws from parseInt to the
     * caller.
     */
    public Boolean inviteEnable(HashMap<String, String> enableInfo){
        if (enableInfo == null || enableInfo.get(StringUnmasker.describe(new byte[0], 56)) == null) {
            return false;
        }
        int channel = Integer.parseInt(enableInfo.get(StringUnmasker.describe(new byte[0], 210)));
        SocialAgent agent = getInstance().getAgent(channel);
        if (agent == null) {
            return false;
        }
        return agent.inviteEnable();
    }

    /**
     * Runs on TaskRunner and does nothing when no agent of that type exists.
     */
    public void logout(final int type){
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }


    /**
     * Runs on TaskRunner; with no agent the callback receives a null ResultInfo.
     */
    public void login(final int type, final ResultCallback loginCallBack){
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(loginCallBack);
                }else {
                    loginCallBack.onResult(null);
                }
            }
        });
    }

    /**
     * Passes loginExt to the agent's login overload and discards the converted result; a missing
     * agent means nothing happens.
     */
    public void login(final int channel, final int loginExt){
        TaskRunner.execute(new Runnable(){
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(channel);
                if (agent != null) {
                    agent.login(loginExt, new ResultCallback() {
                        @Override
                        public void onResult(ResultInfo resultInfo) {
                            resultInfo.describe(new HashMap<>());
                        }
                    });
                }
            }
        });
    }

    /**
     * Login with a callback that converts the result and discards it, so the caller gets no
     * outcome.
     */
    public void login(final int type){
        TaskRunner.execute(new Runnable(){
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(new ResultCallback() {
                        @Override
                        public void onResult(ResultInfo resultInfo) {
                            resultInfo.describe(new HashMap<>());
                        }
                    });
                }
            }
        });
    }

    /**
     * Forwards path and type1 unchanged to the agent's launchMiniProgram, only when an agent of
     * that type exists.
     */
    public void launchMiniProgram(int type, String path, String type1){
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null){
            agent.launchMiniProgram(path, type1);
        }
    }

    /**
     * Only type 3 does anything. getPackageInfo throws when the checked package is absent;
     * otherwise an intent whose URI ends with appId is started. Any exception in the try,
     * including that lookup or startActivity failing, falls back to an intent whose URI ends with
     * path, and exceptions there are not caught.
     */
    public void launchPage(int type, String appId, String path){
        if (type == 3){
            try{
                Context HostActivity = ApplicationHolder.getInstance().getContext();
                PackageManager packageManager = HostActivity.getPackageManager();
                packageManager.getPackageInfo(StringUnmasker.describe(new byte[0], 48),0);
                Intent intent = new Intent(StringDecoder.describe(new byte[0], 204), Uri.parse(StringUnmasker.describe(new byte[0], 213) + appId));
                HostActivity.startActivity(intent);
            }catch (Exception e) {
                Context HostActivity = ApplicationHolder.getInstance().getContext();
                Intent intent = new Intent(StringDecoder.describe(new byte[0], 86), Uri.parse(StringDecoder.describe(new byte[0], 4) + path));
                HostActivity.startActivity(intent);
            }
        }

    }

    /**
     * Runs on TaskRunner and does nothing when no agent of that type exists.
     */
    public void openApplication(int type){
        TaskRunner.execute(new Runnable(){
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * Always uses the type-1 agent whatever the default is; if none is registered, the callback
     * receives a null ResultInfo.
     */
    public void openWxCustomer(final String wxUserName, final String wxPath,final ResultCallback loginCallBack){
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(wxUserName,wxPath,loginCallBack);
                }else {
                    loginCallBack.onResult(null);
                }
            }
        });
    }

}
