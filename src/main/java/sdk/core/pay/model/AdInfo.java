package sdk.core.pay.model;

/**
 * The game's exit through a pay channel: the channel that has an exit dialog hands it here, and the game's exit
 * request runs it.
 */
public class AdInfo {

    private static final AdInfo instance = new AdInfo();

    private Runnable openExitGameCallback;

    public static AdInfo getInstance() {
        return instance;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    public Runnable getOpenExitGameCallback() {
        return openExitGameCallback;
    }
}
