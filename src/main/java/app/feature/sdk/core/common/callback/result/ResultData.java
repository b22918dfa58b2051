package app.feature.sdk.core.common.callback.result;

/**
 * A result handed to a callback.
 */
public interface ResultData {
}
