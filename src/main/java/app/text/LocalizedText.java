package app.text;

import app.xml.settings.ReportClient;

/**
 * The app's settings under the name the game host looks texts up by: {@code LocalizedText.getInstance()} is the
 * settings object, read with get(key) and format(key, default).
 */
public class LocalizedText extends ReportClient {

    private LocalizedText() {
    }
}
