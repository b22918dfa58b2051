package app.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.permission.PermissionHelper;

public class SizedDialog extends Dialog {
    public SizedDialog(Context context, float width, float height, int layoutId, int themeId) {
        super(context, themeId);
        setContentView(layoutId);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = PermissionHelper.dpToPx(context, width);
        if (height < 0.0f) {
            params.height = (int) height;
        } else {
            params.height = PermissionHelper.dpToPx(context, height);
        }
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
