package app.pay.core.impl.net.http;

/**
 * The pay part's answers.
 */
public class Callbacks {

    /** Told how a pay-channel call (a sign-in) ended. */
    public interface ResultListener {
        void onSuccess();

        void onFailure(int code, String message);
    }
}
