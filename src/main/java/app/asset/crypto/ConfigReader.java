package app.asset.crypto;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.xml.settings.ReportClient;

/**
 * Reads the app's configs: a list config is the folder of the assets that its id names, one text per file; a value
 * is a setting.
 */
public class ConfigReader {

    public static List<String> readList(Context context, String id) {
        List<String> texts = new ArrayList<>();
        if (id.isEmpty()) {
            return texts;
        }
        try {
            String[] names = context.getAssets().list(id);
            for (String name : names == null ? new String[0] : names) {
                String text = AssetReader.readAsset(id + "/" + name, context);
                if (text != null) {
                    texts.add(text);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return texts;
    }

    public static String readValue(Context context, String key) {
        return ReportClient.getInstance().getString(key);
    }
}
