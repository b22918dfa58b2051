/*
 * Callback run by destroyAd(1), reached through describe(), before the view drops its references.
 */
package ads.overlay;

public interface CloseListener {
    void onClose();
}
