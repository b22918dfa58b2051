package app.ads.core.xml.settings;

import app.xml.settings.ReportClient;

/**
 * The app settings under the name the game host reads them by: the same object as {@link ReportClient}
 * ({@code AppSettings.getInstance()} is ReportClient's).
 */
public class AppSettings extends ReportClient {

    private AppSettings() {
    }
}
