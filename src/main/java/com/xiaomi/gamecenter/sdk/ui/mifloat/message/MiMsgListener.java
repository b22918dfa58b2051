package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/**
 * Told of the player's messages (onMessage), of a request the server did not answer (onTip), and of the screens where
 * the marquee and the float ball may show (allowed) or not (suppressed: the SDK's own screens).
 */
public interface MiMsgListener {

    void onTip();

    void onMessage(MiMsgEntity entity);

    void onMarqueeAllowed();

    void onMarqueeSuppressed();
}
