package app.feature.sdk.core.common.callback.result;

/**
 * A result handed to a feature callback.
 */
public interface ResultData {
}
