/*
 * Holds update metadata read from a string map. String fields default to "", and the three integer
 * fields parse either the map value or a default string. downloading and force are never read from
 * the map. They change only through their setters, which UpdateDialogTask calls for downloading.
 */
package app.ui.dialog.prompt.update.listeners;

import java.util.HashMap;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class UpdateInfo {
    public String downloadUrl;
    public boolean downloading;
    public String md5;
    public String versionName;
    public String savePath;
    public String description;
    public int versionCode;
    public boolean force;
    public int state;
    public int type;

    /**
     * A null map leaves every field at its Java default: null strings, 0 and false.
     */
    public UpdateInfo(HashMap<String, String> version) {
        if (version != null) {
            this.downloadUrl = getValue(version, StringDecoder.decodeString(new byte[]{}, 208), "");
            this.md5 = getValue(version, StringDecoder.decodeString(new byte[]{}, 77), "");
            this.versionName = getValue(version, StringDecoder.decodeString(new byte[]{}, 107), "");
            this.description = getValue(version, StringDecoder.decodeString(new byte[]{}, 187), "");
            this.savePath = getValue(version, StringDecoder.decodeString(new byte[]{}, 118), "");
            // Integer.parseInt throws NumberFormatException if the found value or the default is
            // not numeric. Nothing here catches it, so construction fails.
            this.versionCode = Integer.parseInt(getValue(version, StringDecryptKt.decryptString(new byte[]{}, 176), StringDecryptKt.decryptString(new byte[]{}, 207)));
            this.state = Integer.parseInt(getValue(version, StringDecryptKt.decryptString(new byte[]{}, 110), StringDecoder.decodeString(new byte[]{}, 177)));
            this.type = Integer.parseInt(getValue(version, StringDecryptKt.decryptString(new byte[]{}, 19), StringDecryptKt.decryptString(new byte[]{}, 68)));
        }
    }

    public int getType() {
        return this.type;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public boolean isDownloading() {
        return this.downloading;
    }

    /**
     * UpdateDialogTask uses this value as the lookup key for a cached file path.
     */
    public String getMd5() {
        return this.md5;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setFileSize(long fileSize) {
    }

    public String getVersionName() {
        return this.versionName;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getDescription() {
        return this.description;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public boolean isForce() {
        return this.force;
    }

    public int getState() {
        return this.state;
    }

    /**
     * containsKey decides, not the stored value. A key mapped to null returns null rather than the
     * default, and for the integer fields parseInt(null) then throws.
     */
    public final String getValue(HashMap<String, String> version, String key, String defaultValue) {
        if (version.containsKey(key)) {
            return version.get(key);
        }
        return defaultValue;
    }
}
