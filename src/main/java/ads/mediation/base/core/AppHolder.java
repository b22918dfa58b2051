package ads.mediation.base.core;

import android.view.View;
import android.view.ViewGroup;

import app.sdk.mediation.holder.AdContainerHolder;

/**
 * A native ad's view as the host built it: its root, and the binder that names the views inside it.
 */
public class AppHolder extends AdContainerHolder {

    private final AdViewBinder binder;

    public AppHolder(AdViewBinder binder) {
        super(binder.root);
        this.binder = binder;
    }

    public View createContainer() {
        return getContainer();
    }

    public View getView() {
        return getContainer();
    }

    /** The ids of the media view, the logo container and the text view inside a native ad's root. */
    public static class AdViewBinder {

        public final ViewGroup root;
        public int mediaViewId;
        public int logoContainerId;
        public int textViewId;

        public AdViewBinder(ViewGroup root) {
            this.root = root;
        }

        public void setMediaViewId(int id) {
            mediaViewId = id;
        }

        public void bindContainer(int id) {
            mediaViewId = id;
        }

        public void bindView(int id) {
            mediaViewId = id;
        }

        public void setLogoContainerId(int id) {
            logoContainerId = id;
        }

        public void bindLogo(int id) {
            logoContainerId = id;
        }

        public void bindTextView(int id) {
            textViewId = id;
        }
    }
}
