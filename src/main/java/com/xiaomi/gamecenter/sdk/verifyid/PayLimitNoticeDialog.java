package com.xiaomi.gamecenter.sdk.verifyid;

/**
 * The notice that a payment passes the player's limit.
 */
public class PayLimitNoticeDialog {

    /** Told how the player answered the notice. */
    public interface OnNoticeListener {
        void onCancel();

        void onConfirm();
    }
}
