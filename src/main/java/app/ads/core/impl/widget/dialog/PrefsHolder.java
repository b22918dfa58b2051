package app.ads.core.impl.widget.dialog;

/** A popup that lays itself out again when the screen turns. */
public interface PrefsHolder {

    void refresh();
}
