package ads.overlay;

import ads.mediation.base.AdViewHolderBase;

/**
 * Interface for advertisement views.
 * Defines the contract for managing advertisement view lifecycle and state.
 */
public interface AdView {
    /**
     * Sets the listener to be called when the view is closed.
     * @param listener The CloseListener to be set.
     */
    void setOnCloseListener(CloseListener listener);

    /**
     * Activates the advertisement view with the given holder.
     * @param adHolder The holder containing ad information.
     */
    void active(AdViewHolderBase adHolder);

    /**
     * Handles click events on the advertisement view.
     */
    void onClick();

    /**
     * Cleans up the advertisement view and releases its resources.
     */
    void describe();
}
