package sdk.core.pay.model;

/**
 * The game's exit through a pay channel: the channel that has an exit dialog hands it here, and the game's exit
 * request runs it.
 */
public class ExitCallbackHolder {

    private static final ExitCallbackHolder instance = new ExitCallbackHolder();

    private Runnable openExitGameCallback;

    public static ExitCallbackHolder getInstance() {
        return instance;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    public Runnable getOpenExitGameCallback() {
        return openExitGameCallback;
    }
}
