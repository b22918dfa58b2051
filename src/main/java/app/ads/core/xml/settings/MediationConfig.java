/*
 * Turns JSON text into an ad mediation config. findConfig takes the text from an app asset or from
 * an element of an XML file in the app's files directory, fromJson makes a fresh instance, and
 * parseConfig fills its three lists: navigators (each holding AdInfo entries), conditions and
 * event entries. A config is returned only when all three sections report true. parseConfig also
 * copies one account string into the static accountInfo. The load methods later parse that string
 * for integers into further static fields, so this state is shared by every instance and set by
 * the last text parsed.
 */
package app.ads.core.xml.settings;

import static app.crypto.codec.text.strings.StringDecoder.decodeString;
import static app.crypto.codec.text.strings.StringDecryptKt.decryptString;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.asset.crypto.JsonReader;
import app.logging.Logger2;

public class MediationConfig {

    /**
     * Raw text this config was parsed from; fromJson sets it only after parseConfig succeeds, so
     * an instance built directly keeps null.
     */
    public String source;
    /**
     * Cleared and refilled by parseNavigators and searched by findAd; the getters hand out this
     * live list.
     */
    public final ResultCallback navigators = new ResultCallback();
    /**
     * Conditions from the config, cleared and refilled by parseConditions.
     */
    public final ReportClient active = new ReportClient();
    public final EventTracker2 trackers = new EventTracker2();
    /**
     * These statics are written only by the matching load method and keep their last value
     * whenever accountInfo is empty or unparseable.
     */
    public static int buildParams;
    public static int buildBaseParams = 0;
    public static int getInstance;
    /**
     * Written by parseConfig of any instance, even one that then fails validation; while it is
     * empty, every load method returns its field unchanged.
     */
    public static String accountInfo = "";
    public static int addCount = 0;
    public static int certificationCallback = 0;
    public static int exitGameCallback = 0;
    /**
     * Set only when the flag key is present, and true only for the value 1; findConfig returns an
     * asset config straight away only when this is true.
     */
    public boolean enabled = false;

    public static int extraParams = 0;

    public MediationConfig() {
        decryptString(new byte[]{}, 133);
    }

    /**
     * 从 accountInfo json 中读取整数参数并记录日志
     *
     * @return int 参数值
     */
    public static int loadBuildBaseParams() {
        // An empty or null accountInfo skips parsing, so the value from the previous call (0 at
        // first) comes back.
        if (!TextUtils.isEmpty(accountInfo)) {
            try {
                JSONObject json = new JSONObject(accountInfo);
                // optInt gives 0 when the key is absent or not numeric, overwriting any earlier
                // value; a numeric string such as "12" is coerced to 12.
                buildBaseParams = json.optInt(decodeString(new byte[]{}, 205));
                Logger2.describe(decryptString(new byte[]{}, 227), decryptString(new byte[]{}, 172) + buildBaseParams);
            } catch (Exception e) {
                // Malformed JSON lands here before the assignment, so the field keeps its old
                // value.
                e.printStackTrace();
            }
        }
        return buildBaseParams;
    }

    /**
     * 从 accountInfo json 中读取整数参数并记录日志
     *
     * @return int 参数值
     */
    public static int loadGetInstance() {
        // Same guard as loadBuildBaseParams: no account text means the cached getInstance value is
        // returned.
        if (!TextUtils.isEmpty(accountInfo)) {
            try {
                JSONObject json = new JSONObject(accountInfo);

                // A missing key resets the field to 0 rather than keeping the earlier value.
                getInstance = json.optInt(decryptString(new byte[]{}, 136));
                Logger2.describe(decryptString(new byte[]{}, 28), decryptString(new byte[]{}, 94) + getInstance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return getInstance;
    }

    /**
     * 从 accountInfo json 中读取整数参数并记录日志
     *
     * @return int 参数值
     */
    public static int loadAddCount() {
        // Empty accountInfo returns the cached addCount untouched.
        if (!TextUtils.isEmpty(accountInfo)) {
            try {
                JSONObject json = new JSONObject(accountInfo);

                addCount = json.optInt(decryptString(new byte[]{}, 211));
                Logger2.describe(decodeString(new byte[]{}, 56), decryptString(new byte[]{}, 137) + addCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return addCount;
    }

    /**
     * 从 accountInfo json 中读取整数参数并记录日志
     *
     * @return int 参数值
     */
    public static int loadCertificationCallback() {
        // Empty accountInfo returns the cached certificationCallback untouched.
        if (!TextUtils.isEmpty(accountInfo)) {
            try {
                JSONObject json = new JSONObject(accountInfo);
                certificationCallback = json.optInt(decodeString(new byte[]{}, 57));
                Logger2.describe(decodeString(new byte[]{}, 168), decryptString(new byte[]{}, 80) + certificationCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return certificationCallback;
    }

    /**
     * 从 accountInfo json 中读取整数参数并记录日志
     *
     * @return int 参数值
     */
    public static int loadExitGameCallback() {
        // Empty accountInfo returns the cached exitGameCallback untouched.
        if (!TextUtils.isEmpty(accountInfo)) {
            try {
                JSONObject json = new JSONObject(accountInfo);

                // optInt falls back to 0, so a config lacking this key clears a value read before.
                exitGameCallback = json.optInt(decryptString(new byte[]{}, 18));

                Logger2.describe(decodeString(new byte[]{}, 64), decryptString(new byte[]{}, 13) + exitGameCallback);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return exitGameCallback;
    }

    /**
     * 从 accountInfo json 中读取整数参数并记录日志
     *
     * @return int 参数值
     */
    public static int loadBuildParams() {
        // Empty accountInfo returns the cached buildParams untouched.
        if (!TextUtils.isEmpty(accountInfo)) {
            try {
                JSONObject json = new JSONObject(accountInfo);
                buildParams = json.optInt(decodeString(new byte[]{}, 161));
                Logger2.describe(decodeString(new byte[]{}, 210), decodeString(new byte[]{}, 194) + buildParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return buildParams;
    }

    /**
     * 从 accountInfo json 中读取整数参数并记录日志
     *
     * @return int 参数值
     */
    public static int loadExtraParams() {
        // Empty accountInfo returns the cached extraParams untouched.
        if (!TextUtils.isEmpty(accountInfo)) {
            try {
                JSONObject json = new JSONObject(accountInfo);
                extraParams = json.optInt(decryptString(new byte[]{}, 105));
                Logger2.describe(decodeString(new byte[]{}, 196), decryptString(new byte[]{}, 17) + extraParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return extraParams;
    }

    // region 静态工厂 + 公共 API

    /**
     * 读取配置：优先使用 assets 中已启用的配置，否则尝试 files 目录下的 XML 配置，
     * 都不可用时返回 assets 中解析出的配置（可能为 null）。
     */
    public static MediationConfig findConfig(@NonNull Context ctx) {
        // readAsset yields null when the asset is absent or unreadable, and fromJson then yields
        // null.
        String json = readAsset(ctx);
        MediationConfig loaded = fromJson(json);
        // An asset config wins only when it is valid and enabled; a valid but disabled one is held
        // as the fallback.
        if (loaded != null && loaded.enabled) {
            return loaded;
        }

        // The XML element's text is itself parsed as JSON, and parsing it can overwrite
        // accountInfo written by the asset pass.
        String xml = readXmlText(ctx);
        MediationConfig fromXml = fromJson(xml);
        if (fromXml != null) {
            return fromXml;
        }

        // Null when neither source gives a valid config; otherwise the asset config that was not
        // enabled.
        return loaded;
    }

    /**
     * 从 assets 读取配置文本。
     */
    public static String readAsset(@NonNull Context ctx) {
        String fileName = decodeString(new byte[]{}, 33);
        try {
            // 检查文件是否存在
            boolean fileExists = false;
            // list("") covers only the asset root, so the name must exactly match a top-level
            // entry; checking first means a missing asset returns null without an open failure.
            String[] files = ctx.getAssets().list("");
            if (files != null) {
                for (String file : files) {
                    if (file.equals(fileName)) {
                        fileExists = true;
                        break;
                    }
                }
            }

            if (!fileExists) return null;

            InputStream is = ctx.getAssets().open(fileName);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // The bytes are decoded as UTF-8.
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readXmlText(@NonNull Context ctx) {
        // The path is under the app's own files directory, so the file exists only if the app
        // wrote it there.
        String path = ctx.getFilesDir().getAbsolutePath() + File.separator + decodeString(new byte[]{}, 154);
        File file = new File(path);

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // 禁止 DOCTYPE，防止外部实体；解析器不支持该特性时忽略
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        // Any failure here, such as a missing file, unparseable XML or a non-element match, falls
        // through to the catch and gives null.
        try {
            FileInputStream input = new FileInputStream(file);
            Document document = factory.newDocumentBuilder().parse(input);
            Element root = document.getDocumentElement();
            // 按标签名查找首个元素
            NodeList innerDiffNode = root.getElementsByTagName(decodeString(new byte[]{}, 96));
            // item(0) is null when no such element exists under the root; otherwise the first
            // match in document order is taken.
            Element element = (Element) innerDiffNode.item(0);
            if (element != null) {
                // getTextContent joins the text of every descendant node of the element.
                return element.getTextContent();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    // endregion

    // region ---------- JSON -> 模型 ----------
    public static MediationConfig fromJson(String json) {
        // Empty or null text returns null before any instance is made.
        if (TextUtils.isEmpty(json)) return null;

        MediationConfig s = new MediationConfig();
        // A fresh instance each call, but parseConfig may already have written the static
        // accountInfo even when this returns null.
        if (s.parseConfig(json)) {
            s.source = json;
            return s;
        }
        return null;
    }

    public final boolean parseConfig(String json) {
        // Each flag turns true only when its section parses, and all three are required for a
        // valid config.
        boolean hasNavigators = false;
        boolean hasConditions = false;
        boolean hasEvents = false;
        try {
            // Text that is not a JSON object throws here, and the catch returns false because no
            // flag is set yet.
            JSONObject o = new JSONObject(json);

            if (o.has(decryptString(new byte[]{}, 133))) {
                JSONArray arr = o.getJSONArray(decryptString(new byte[]{}, 112));
                // A value that is not an array throws from getJSONArray, so the later sections are
                // skipped and only flags already set count.
                hasNavigators = parseNavigators(arr);
            }

            if (o.has(decryptString(new byte[]{}, 28))) {

                JSONArray arr = o.getJSONArray(decodeString(new byte[]{}, 121));
                hasConditions = parseConditions(arr);
            }

            if (o.has(decryptString(new byte[]{}, 158))) {
                JSONArray arr = o.getJSONArray(decryptString(new byte[]{}, 122));
                hasEvents = parseEvents(arr);
            }

            if (o.has(decodeString(new byte[]{}, 240))) {
                // A non-numeric value throws, leaving enabled false for a fresh instance.
                int get = o.getInt(decryptString(new byte[]{}, 24));

                enabled = get == 1;
            }

            if (o.has(decryptString(new byte[]{}, 191))) {
                o.getString(decryptString(new byte[]{}, 111));
            }

            if (o.has(decodeString(new byte[]{}, 207))) {
                o.getString(decodeString(new byte[]{}, 134));
            }

            if (o.has(decodeString(new byte[]{}, 18))) {
                o.getString(decodeString(new byte[]{}, 19));
            }

            if (o.has(decryptString(new byte[]{}, 204))) {
                // The value is itself JSON in a string; when it is empty, accountInfo keeps its
                // previous content.
                String useInfo = o.getString(decodeString(new byte[]{}, 110));
                if (!TextUtils.isEmpty(useInfo)) {
                    JSONObject info = new JSONObject(useInfo);
                    // optString yields an empty string when the inner key is absent, which makes
                    // every load method a no-op afterwards.
                    accountInfo = info.optString(decodeString(new byte[]{}, 165));
                }
            }

            // 必需字段兜底
            return hasNavigators && hasConditions && hasEvents;
        } catch (JSONException e) {
            // The stack trace is printed, and the result still depends on the sections parsed
            // before the failure.
            e.printStackTrace();
            // 中途解析失败时按已解析出的必需字段判断
            return hasNavigators && hasConditions && hasEvents;
        }
    }

    public final boolean parseNavigators(JSONArray arr) {
        // Clearing first means that parsing again on the same instance replaces rather than
        // appends.
        navigators.clear();
        boolean ok = false;
        // An element that is not an object throws inside the loop body; it is skipped and the rest
        // are still read.
        for (int i = 0; i < arr.length(); i++) {
            try {
                AgreementNavigator navigator = new AgreementNavigator();
                if (navigator.parse(arr.getJSONObject(i))) {
                    navigators.add(navigator);
                    ok = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // True for any non-empty array even if no element parsed: [] gives false, [42] gives true
        // with no navigators added.
        return ok || arr.length() > 0;
    }

    public final boolean parseConditions(JSONArray arr) {
        active.clear();
        boolean ok = false;
        for (int i = 0; i < arr.length(); i++) {
            try {
                Condition condition = new Condition();
                if (condition.parse(arr.getJSONObject(i))) {
                    active.add(condition);
                    ok = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // As with navigators, only an empty array makes this section fail.
        return ok || arr.length() > 0;
    }

    public final boolean parseEvents(JSONArray arr) {

        trackers.clear();
        boolean ok = false;
        for (int i = 0; i < arr.length(); i++) {
            try {
                EventEntry entry = new EventEntry();
                if (entry.parse(arr.getJSONObject(i))) {
                    trackers.add(entry);
                    ok = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // As with navigators, only an empty array makes this section fail.
        return ok || arr.length() > 0;
    }

    // endregion

    // 对外方便方法

    public String getSource() {
        // Null for an instance that did not come from a successful fromJson.
        return source;
    }

    public ResultCallback getNavigators() {
        return navigators;
    }

    public AdInfo findAd(String unit, String id) {
        // With no navigators the unit and id are not checked at all and the result is null.
        if (navigators.size() > 0) {
            if (TextUtils.isEmpty(unit) || TextUtils.isEmpty(id)) return null;

            for (int i = 0; i < navigators.size(); i++) {
                // Names are compared after lowercasing both sides with the default locale.
                if (navigators.get(i) != null
                        && AgreementNavigator.nameOf(navigators.get(i)).toLowerCase().equals(unit.toLowerCase())) {

                    // The first navigator whose name matches decides; if it lacks the id, null is
                    // returned without looking at later navigators of the same name.
                    return navigators.get(i).findAd(id);
                }
            }
        }

        return null;
    }

    /**
     * One named group of ads within the config.
     */
    public static class AgreementNavigator {
        public String name;
        public final ArrayList<AdInfo> ads = new ArrayList<>();

        public static String nameOf(AgreementNavigator navigator) {
            return navigator.name;
        }

        /**
         * Returns true only when the ads key is present; the name is read first because parseAds
         * stamps it on every ad.
         */
        public boolean parse(JSONObject o) {
            name = JsonReader.optString(o, decryptString(new byte[]{}, 214), "");
            JsonReader.optString(o, decryptString(new byte[]{}, 75), "");
            JsonReader.optString(o, decryptString(new byte[]{}, 187), "");

            if (o.has(decryptString(new byte[]{}, 125))) {
                try {
                    JSONArray ads = o.getJSONArray(decryptString(new byte[]{}, 196));
                    parseAds(ads);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Still true after a JSONException, so a navigator whose ads value is malformed is
                // kept with an empty list.
                return true;
            }

            return false;
        }

        /**
         * Does not clear ads, so a second call appends to the first call's entries.
         */
        public void parseAds(JSONArray ads) {
            for (int i = 0; i < ads.length(); i++) {
                try {
                    AdInfo adInfo = new AdInfo();
                    // The prefix is set before parse, so the ad keeps the navigator's name even if
                    // its own fields fail.
                    AdInfo.setLogPrefix(adInfo, name);
                    if (adInfo.parse(ads.getJSONObject(i))) {
                        this.ads.add(adInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * A linear scan comparing delegates without regard to case; the first match is returned.
         */
        public AdInfo findAd(String id) {
            if (ads.size() > 0) {
                for (int i = 0; i < ads.size(); i++) {
                    AdInfo ad = ads.get(i);
                    if (ad.getDelegate().equalsIgnoreCase(id)) {
                        return ad;
                    }
                }
            }

            return null;
        }

        /**
         * Returns the live list, not a copy.
         */
        public ArrayList<AdInfo> getAds() {
            return ads;
        }

    }

    /**
     * One ad entry of a navigator; findAd matches it by its delegate.
     */
    public static class AdInfo {
        public String delegate;
        public String adUnit;
        public String extra;
        public String format;
        public int priority;

        public String logPrefix;

        /**
         * Returns the prefix it stored, so the call can be used inline.
         */
        public static String setLogPrefix(AdInfo adInfo, String logPrefix) {
            adInfo.logPrefix = logPrefix;
            return logPrefix;
        }

        public static String delegateOf(AdInfo adInfo) {
            return adInfo.delegate;
        }

        /**
         * Always returns true, so every element that is a JSON object becomes an ad; -1 is passed
         * as the priority fallback.
         */
        public boolean parse(JSONObject o) {
            delegate = JsonReader.optString(o, decryptString(new byte[]{}, 99), "");
            adUnit = JsonReader.optString(o, decodeString(new byte[]{}, 232), "");
            JsonReader.optString(o, decryptString(new byte[]{}, 101), "");
            format = JsonReader.optString(o, decryptString(new byte[]{}, 1), "");
            JsonReader.optInt(o, decryptString(new byte[]{}, 71), -1);
            priority = JsonReader.optInt(o, decryptString(new byte[]{}, 126), -1);
            extra = JsonReader.optString(o, decodeString(new byte[]{}, 255), "");
            return true;
        }

        public String getDelegate() {
            return delegate;
        }

        public String getFormat() {
            return format;
        }

        public String getAdUnit() {
            return adUnit;
        }

        public int getPriority() {
            return priority;
        }

        public String getLogPrefix() {
            return logPrefix;
        }

        public String getExtra() {
            return extra;
        }
    }

    /**
     * A rule entry whose fields are also copied into params under fixed keys; the extras are
     * merged into params as well.
     */
    public static class Condition {
        public String name;
        public String type;
        public String op;
        public final HashMap<String, String> params = new HashMap<>();
        public HashMap<String, String> extras = null;
        public String[] tokens = null;

        public int weight;

        public boolean parse(JSONObject o) {
            name = JsonReader.optString(o, decryptString(new byte[]{}, 78), "");
            type = JsonReader.optString(o, decodeString(new byte[]{}, 44), "");
            op = JsonReader.optString(o, decryptString(new byte[]{}, 176), "");
            // A weight missing from the JSON falls back to 100.
            weight = JsonReader.optInt(o, decodeString(new byte[]{}, 32), 100);

            String tokenArr = JsonReader.optString(o, decodeString(new byte[]{}, 21), "");
            if (!TextUtils.isEmpty(tokenArr)) {
                // String.split takes its separator as a regular expression.
                tokens = tokenArr.split(decodeString(new byte[]{}, 101));
            }

            params.put(decodeString(new byte[]{}, 125), name);
            params.put(decodeString(new byte[]{}, 40), type);
            params.put(decodeString(new byte[]{}, 245), op);
            // The weight is stored as its decimal string, for example 100 becomes "100".
            params.put(decodeString(new byte[]{}, 241), weight + "");
            if (tokens != null) {
                String temp = "";
                for (String value : tokens) {
                    temp += value;
                    temp += decodeString(new byte[]{}, 50);
                }
                // A separator is appended after each token, then one final character is cut from
                // the joined string.
                temp = temp.substring(0, temp.length() - 1);
                params.put(decodeString(new byte[]{}, 221), temp);
            }

            if (o.has(decryptString(new byte[]{}, 66))) {
                JSONObject extObj;
                try {
                    // extras is created before the lookup, so it is non-null whenever the key
                    // exists, even if reading the object fails.
                    extras = new HashMap<>();
                    extObj = o.getJSONObject(decodeString(new byte[]{}, 108));
                    JSONArray keys = extObj.names();
                    if (keys != null) {
                        for (int i = 0; i < keys.length(); i++) {
                            extras.put(keys.getString(i), extObj.getString(keys.getString(i)));
                            // Extras go in after the core fields, so an extra key equal to a core
                            // key replaces that entry in params.
                            params.put(keys.getString(i), extObj.getString(keys.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return true;
        }

    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing MediationConfig, as the
     * field active does.
     */
    public class ReportClient extends ArrayList<Condition> {
    }

    public static class EventEntry {
        public final ArrayList<String> names = new ArrayList<>();
        public final ArrayList<Integer> ids = new ArrayList<>();

        public boolean parse(JSONObject o) {
            JsonReader.optString(o, decodeString(new byte[]{}, 127), "");
            try {
                // A missing or non-array names value throws and is caught; names stays empty but
                // parse still returns true.
                JSONArray ns = o.getJSONArray(decryptString(new byte[]{108, 80, 50, 90, 54, 103, 61, 61, 10}, 231));
                for (int i = 0; i < ns.length(); i++) {
                    names.add(ns.getString(i));
                }

                if (o.has(decodeString(new byte[]{}, 12))) {
                    JSONArray gids = o.getJSONArray(decryptString(new byte[]{}, 164));
                    for (int i = 0; i < gids.length(); i++) {
                        // getInt coerces numeric strings, and a non-numeric element stops the
                        // loop, keeping the ids added before it.
                        ids.add(gids.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    /**
     * Typed list of navigators so the field keeps a single named type.
     */
    public static class ResultCallback extends ArrayList<AgreementNavigator> {
    }

    public static class EventTracker2 extends ArrayList<EventEntry> {
    }
}
