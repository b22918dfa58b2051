package sdk.core.app.context.config;

import app.xml.settings.ReportClient;

/**
 * The game's settings as the pay channels read them: its entry activity, from the app settings (entry_activity).
 */
public class GameConfig {

    private static final GameConfig instance = new GameConfig();

    public static GameConfig getInstance() {
        return instance;
    }

    public String getEntryActivityName() {
        return ReportClient.get().getString("entry_activity");
    }
}
