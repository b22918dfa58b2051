package app.ads.core.impl.widget.dialog;

/** An approval popup, shown again when the screen turns. */
public interface ApproveDialog {

    void show();
}
