/*
 * Reads and writes a few string values in PreferenceStore under keys produced by the decoders.
 * Each setter stores "" + value, so an int becomes its decimal text and a null becomes "null".
 */
package app.notice;

import android.content.Context;

import app.util.core.store.ipc.PreferenceStore;
import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecrypt;

/** 偏好存储中若干字符串值的读写单例。 */
public class NoticePreferences {

    public static NoticePreferences instance;

    /** 获取单例。 */
    public static NoticePreferences getInstance(Context context) {
        // Created on the first call; the context argument is not used.
        if (instance == null) {
            instance = new NoticePreferences();
        }

        return instance;
    }

    /** 读取已保存的值。 */
    public String getValue() {
        // A missing value reads as the empty string, as in getStatus.
        return PreferenceStore.getString(StringDecrypt.decodeString(new byte[]{}, 173), "");
    }

    /** 写入值并持久化。 */
    public void setValue(String value) {
        PreferenceStore.putString(StringDecoder.decodeString(new byte[]{}, 118), "" + value);
    }

    /** 写入计数并持久化。 */
    public void setCount(int value) {
        PreferenceStore.putString(StringDecoder.decodeString(new byte[]{}, 122), "" + value);
    }

    /** 获取状态值。 */
    public String getStatus() {
        return PreferenceStore.getString(StringDecoder.decodeString(new byte[]{}, 174), "");
    }

    /** 设置状态值，并持久化。 */
    public void setStatus(String value) {
        PreferenceStore.putString(StringDecrypt.decodeString(new byte[]{}, 154), "" + value);
    }
}
