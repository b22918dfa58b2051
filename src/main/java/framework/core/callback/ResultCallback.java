package framework.core.callback;

/**
 * Told the answer of a social agent: null when no agent of the asked type is there.
 */
public interface ResultCallback {

    void onResult(ResultInfo resultInfo);
}
