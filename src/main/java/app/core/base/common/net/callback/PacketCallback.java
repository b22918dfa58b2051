package app.core.base.common.net.callback;

import app.model.Packet;

/**
 * Told the result of an asynchronous request of app.model.HttpClientManager.
 */
public interface PacketCallback {

    void onRequestFinish(Packet packet);
}
