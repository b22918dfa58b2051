package app.sdk.core.base.net;

/**
 * The network part of the SDK, made with each HttpRequester; it holds nothing of its own.
 */
public class NetworkModule {
}
