/*
 * Gathers device identity values and sends them off in a background task, loads a lookup map from
 * XML assets, and resolves an ad ID value that gates a package check. setup builds a JSON object
 * of device ID, app key and channel, prefixes it with a key-derived string, and dispatches a task
 * that turns it into a packet and stores the packet's key. loadFromAssets fills the instances map
 * and is guarded by the delayMs flag. describe picks the provider's pending value or a stored
 * fallback and reports which path it took; verify runs the check only on a non-empty value while
 * the SDK is ready.
 */
package app.ads.mediation.base;

import android.content.Context;
import android.text.TextUtils;

import com.checker.PackageChecker;
import com.deviceinfo.DeviceInfo;

import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.ads.core.api.provider.AdIdProvider;
import app.ads.sdk.AdSdkManager;
import app.ads.sdk.StatsReporter;
import app.text.LocalizedText;
import app.ads.core.impl.SigningBlockChannelReader.AppUtil;
import app.logging.Logger2;
import app.ads.core.impl.SigningBlockChannelReader.StringCodec;
import app.cache.InstanceRegistry;
import app.model.AdEvent;
import app.model.Packet;
import app.ads.core.impl.sdk.Keys;
import app.ads.core.impl.sdk.config.NoticeReporter;
import app.task.BaseTask;
import app.task.TaskExecutor;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class TaskScheduler extends InstanceRegistry {
    /**
     * Lowercased key-tag text mapped to value-tag text; only loadFromAssets writes it, clearing it
     * first.
     */
    public HashMap<String, String> instances;
    public AdIdProvider active;
    /**
     * Set true once loadFromAssets starts and never reset here, so later calls return at once.
     */
    public boolean delayMs;

    public TaskScheduler() {
        StringDecoder.decodeString(new byte[]{}, 91);
        this.instances = new HashMap<>();
        this.active = null;
        this.delayMs = false;
    }

    /**
     * Asks InstanceRegistry for the object registered under this class and casts it.
     */
    public static TaskScheduler getInstance() {
        return (TaskScheduler) InstanceRegistry.getInstance(TaskScheduler.class);
    }

    public void setup(Context context) {
        StatsReporter.reportEvent(StringDecoder.decodeString(new byte[]{}, 202));
        // This result serves both as part of the log message and as the prefix of the payload sent
        // below.
        String encryptWithKey = DeviceInfo.encryptWithKey(StringDecryptKt.decryptString(new byte[]{}, 82), StringDecoder.decodeString(new byte[]{}, 112));
        String logMessage = StringDecryptKt.decryptString(new byte[]{}, 150) + encryptWithKey;
        Logger2.describe(StringDecryptKt.decryptString(new byte[]{}, 14), logMessage);
        JSONObject json = new JSONObject();
        // The first failing put skips the remaining ones
        try {
            json.put(StringDecryptKt.decryptString(new byte[]{}, 88), DeviceInfo.getDeviceId());
            json.put(StringDecryptKt.decryptString(new byte[]{}, 220), DeviceInfo.getAppKey());
            json.put(StringDecryptKt.decryptString(new byte[]{}, 173), DeviceInfo.resolveChannel());
        } catch (JSONException unused) {
        }
        // Built before dispatch so the task captures one fixed string; if a put failed, the JSON
        // holds only the fields added before it.
        final String payload = encryptWithKey + StringCodec.encode(json.toString());
        TaskExecutor.getInstance().dispatchCached(new BaseTask() {
            @Override
            public void doWork() {
                Packet packet = new AdEvent().createPacket(payload, "");
                StatsReporter.reportEvent(StringDecryptKt.decryptString(new byte[]{}, 92));
                String key = packet.getKey();
                // Keeps the packet's key under a fixed name pair for later reads.
                AppUtil.putValue(StringDecryptKt.decryptString(new byte[]{}, 193), StringDecoder.decodeString(new byte[]{}, 69), key);
            }
        });
    }

    // Runs once: maps the lowercased text of the first key tag of each matching XML asset to its value tag
    public void loadFromAssets(Context context) {
        if (this.delayMs) {
            return;
        }
        // The flag is set before any I/O, so an empty listing or an exception still counts as the
        // single run.
        this.delayMs = true;
        this.instances.clear();
        try {
            String resolvePath = LocalizedText.describe().resolvePath(StringDecryptKt.decryptString(new byte[]{}, 197));
            String[] list = context.getAssets().list(resolvePath);
            // A missing or empty asset directory leaves the map empty.
            if (list == null || list.length <= 0) {
                return;
            }
            int length = list.length;
            // An exception on any file ends the whole loop; entries already added stay.
            for (int i = 0; i < length; i++) {
                String fileName = list[i];
                if (fileName.endsWith(StringDecoder.decodeString(new byte[]{}, 221))) {
                    // Each matching asset is opened by joining the resolved directory, a fixed
                    // separator string and the file name.
                    Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(context.getAssets().open(resolvePath + StringDecryptKt.decryptString(new byte[]{}, 252) + fileName)).getDocumentElement();
                    if (documentElement != null) {
                        Element element = (Element) documentElement.getElementsByTagName(StringDecryptKt.decryptString(new byte[]{}, 182)).item(0);
                        String textContent = element != null ? element.getTextContent() : null;
                        // The first file wins per key, case-insensitively: "Foo" then "foo" keeps
                        // the first value.
                        if (textContent != null && !this.instances.containsKey(textContent.toLowerCase())) {
                            Element element2 = (Element) documentElement.getElementsByTagName(StringDecoder.decodeString(new byte[]{}, 107)).item(0);
                            // A file with a key but no value tag adds nothing, so a later file can
                            // still supply that key.
                            if (element2 != null) {
                                this.instances.put(textContent.toLowerCase(), element2.getTextContent());
                            }
                        }
                    }
                }
            }
        } catch (IOException | ParserConfigurationException | SAXException unused) {
        }
    }

    public AdIdProvider active(Context context) {
        if (this.active == null) {
            // Created lazily on first call; a null result would be retried on the next call.
            this.active = AdIdProvider.create(context);
        }
        return this.active;
    }

    public boolean verify() {
        String value = describe();
        boolean verified = false;
        // describe always runs and reports; readiness is only checked when the value is non-empty.
        if (!TextUtils.isEmpty(value) && AdSdkManager.getInstance().isReady()) {
            PackageChecker.check(value);
            verified = true;
        }
        return verified;
    }

    // Falls back to the stored value when the provider has none; each step is reported
    public final String describe() {
        String value;
        AdIdProvider provider = AdSdkManager.getInstance().getProvider();
        HashMap<String, String> hashMap = new HashMap<>();
        if (provider != null) {
            value = provider.pendingValue();
        } else {
            value = "";
        }
        // This entry is added on every call, whatever the outcome.
        hashMap.put(StringDecryptKt.decryptString(new byte[]{}, 181), StringDecryptKt.decryptString(new byte[]{}, 125));
        if (TextUtils.isEmpty(value)) {
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 179), StringDecryptKt.decryptString(new byte[]{}, 133));
            value = AppUtil.getValue(StringDecoder.decodeString(new byte[]{}, 187), StringDecryptKt.decryptString(new byte[]{}, 93), "");
        }
        // Checked again after the fallback, so this entry marks that both sources were empty.
        if (TextUtils.isEmpty(value)) {
            hashMap.put(StringDecoder.decodeString(new byte[]{}, 64), StringDecoder.decodeString(new byte[]{}, 135));
        }
        // Reporting is skipped when no reporter is set; the value is returned either way.
        NoticeReporter noticeReporter = Keys.active;
        if (noticeReporter != null) {
            noticeReporter.report(AdSdkManager.getInstance().getAdId(), StringDecoder.decodeString(new byte[]{}, 144), hashMap);
        }
        return value;
    }
}
