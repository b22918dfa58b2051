/*
 * Implements the crash SDK's client callbacks, mostly by logging restart, log-generation and
 * statistics events through Logger2, while the upload and client-process hooks pass through or do
 * nothing. onGetCallbackInfo is the substantive path: it reads a named class's static entry list,
 * callback and context by reflection, then answers according to the key. One key gets a JSON list
 * of the entries, another gets the result of a reflected method, and a third gets the callback's
 * text cut to a byte limit. Any reflection failure yields null.
 */
package app.crash.report;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics.UmengTracker;
import app.logging.Logger2;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class CrashClient implements ICrashClient {
    @Override
    public void onCrashRestarting(boolean b) {
        String logTag = StringDecryptKt.decryptString(new byte[]{}, 251);
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(StringDecoder.adLimit(new byte[]{}, 212)).append(b);
        Logger2.log(logTag, messageBuilder.toString());
    }

    @Override
    public void onClientProcessLogGenerated(String s, File file, String s1) {
    }

    @Override
    public void onLogGenerated(File crashFile, String crashType) {
        String logTag = StringDecryptKt.decryptString(new byte[]{}, 2);
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(StringDecoder.adLimit(new byte[]{}, 150)).append(crashType).append(StringDecryptKt.decryptString(new byte[]{}, 32)).append(crashFile.toString());
        Logger2.log(logTag, messageBuilder.toString());
        // Only the crash type is forwarded as a debug analytics event, separately from the full
        // log line that also names the file.
        UmengTracker.logDebugEvent(crashType);
    }

    @Override
    public File onBeforeUploadLog(File file) {
        // Returns the same file unchanged, so the SDK uploads the log exactly as it was generated.
        return file;
    }

    @Override
    public String onGetCallbackInfo(String key, boolean flag) {
        ArrayList<String> entries;
        try {
            // Reads the static list, callback and context of the target class by reflection.
            Class<?> targetClass = Class.forName(StringDecryptKt.decryptString(new byte[]{}, 12));
            Field listField = targetClass.getDeclaredField(StringDecoder.adLimit(new byte[]{}, 171));
            listField.setAccessible(true);
            // get(null) reads static fields, so a non-static field here would throw and fall to
            // the catch below, making the method return null.
            entries = (ArrayList<String>) listField.get(null);
            Field callbackField = targetClass.getDeclaredField(StringDecoder.adLimit(new byte[]{}, 150));
            callbackField.setAccessible(true);
            UMCrashCallback crashCallback = (UMCrashCallback) callbackField.get(null);
            Field contextField = targetClass.getDeclaredField(StringDecoder.adLimit(new byte[]{}, 170));
            contextField.setAccessible(true);
            Context context = (Context) contextField.get(null);
            String stateTag = StringDecoder.adLimit(new byte[]{}, 25);
            String stateLog = StringDecryptKt.decryptString(new byte[]{}, 87)
                    + entries.size() + StringDecoder.adLimit(new byte[]{}, 239) + crashCallback
                    + StringDecoder.adLimit(new byte[]{}, 156) + context;
            Logger2.log(stateTag, stateLog);
            String listKey = StringDecoder.adLimit(new byte[]{}, 202);
            // When key matches listKey, control leaves the try and continues to the JSON block
            // below, and every other key returns inside the try.
            if (!listKey.equals(key)) {
                if (StringDecoder.adLimit(new byte[]{}, 106).equals(key)) {
                    // The reflected method must be static and take a single Context, because it is
                    // invoked with a null receiver and the context read above.
                    Method infoMethod = targetClass.getDeclaredMethod(StringDecryptKt.decryptString(new byte[]{}, 23), Context.class);
                    infoMethod.setAccessible(true);
                    String methodResult = (String) infoMethod.invoke(null, context);
                    String resultTag = StringDecoder.adLimit(new byte[]{}, 117);
                    Logger2.log(resultTag, StringDecryptKt.decryptString(new byte[]{}, 106) + methodResult);
                    return methodResult;
                }
                if (StringDecoder.adLimit(new byte[]{}, 84).equals(key)) {
                    if (crashCallback != null) {
                        String callbackInfo = crashCallback.onCallback();
                        if (callbackInfo == null) {
                            return null;
                        }
                        // The trimmed length is only the test, and the untrimmed text is what gets
                        // split. For example, text of 300 bytes after trimming goes to splitByByte
                        // with a limit of 256, while text of 200 bytes is returned as is.
                        return callbackInfo.trim().getBytes().length > 256 ? UMCrashUtils.splitByByte(callbackInfo, 256) : callbackInfo;
                    }
                    return null;
                }
                return null;
            }
        } catch (Throwable t) {
            // Any reflection, cast or invocation failure lands here, is printed and tracked, and
            // makes the callback report no info.
            t.printStackTrace();
            String errorTag = StringDecryptKt.decryptString(new byte[]{}, 183);
            String errorMessage = StringDecryptKt.decryptString(new byte[]{}, 39) + t.toString();
            Logger2.trackValue(errorTag, errorMessage);
            return null;
        }

        String result;
        try {
            // An empty list yields null rather than a JSON object with an empty array.
            if (entries == null || entries.size() <= 0) {
                return null;
            }
            JSONObject jsonObject = new JSONObject();
            // Two fixed fields, a zero and a constant string, are placed before the array built
            // from the entries.
            jsonObject.put(StringDecoder.adLimit(new byte[]{}, 255), 0);
            jsonObject.put(StringDecoder.adLimit(new byte[]{}, 207), StringDecryptKt.decryptString(new byte[]{}, 153));
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < entries.size(); i++) {
                String entry = entries.get(i);
                // Null entries are skipped, so the array can be shorter than the list.
                if (entry != null) {
                    JSONObject entryJson = new JSONObject();
                    entryJson.put(StringDecryptKt.decryptString(new byte[]{}, 103), entry);
                    jsonArray.put(entryJson);
                }
            }
            jsonObject.put(StringDecryptKt.decryptString(new byte[]{}, 185), jsonArray);
            result = jsonObject.toString();
        } catch (Throwable t) {
            // A JSON failure drops the whole answer instead of returning partial JSON.
            return null;
        }

        try {
            String callbackTag = StringDecryptKt.decryptString(new byte[]{}, 43);
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecryptKt.decryptString(new byte[]{}, 114)).append(result);
            Log.i(callbackTag, builder.toString());
        } catch (Throwable t) {
            // logging failures do not affect the result
        }

        return result;
    }

    @Override
    public void onAddCrashStats(String name, int value, int count) {
        // Only logs the name, value and count, and keeps no counters here.
        String warnTag = StringDecoder.adLimit(new byte[]{}, 47);
        StringBuilder messageBuilder = new StringBuilder();
        String prefixPart = StringDecoder.adLimit(new byte[]{}, 179);
        String valueLabel = StringDecryptKt.decryptString(new byte[]{}, 157);
        String countLabel = StringDecryptKt.decryptString(new byte[]{}, 117);
        messageBuilder.append(prefixPart).append(name).append(valueLabel).append(value).append(countLabel).append(count);
        Logger2.log(warnTag, messageBuilder.toString());
    }
}
