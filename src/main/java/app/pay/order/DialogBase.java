package app.pay.order;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yh.zdbb.mi.R;

/**
 * The pay dialog: the order's coin and number, its progress, and two buttons, one for each way to pay.
 */
public class DialogBase extends Dialog {

    public DialogBase(Context context, Integer coin, String orderNo) {
        super(context);
        setContentView(R.layout.pay_dialog);
        ((TextView) findViewById(R.id.pay_dialog_info)).setText(context.getString(R.string.pay_dialog_info, coin, orderNo));
    }

    public void setPrimaryListener(View.OnClickListener listener) {
        findViewById(R.id.pay_dialog_primary).setOnClickListener(listener);
    }

    public void setSecondaryListener(View.OnClickListener listener) {
        findViewById(R.id.pay_dialog_secondary).setOnClickListener(listener);
    }

    // a progress below 0 hides the bar
    public void setProgress(int progress) {
        ProgressBar bar = findViewById(R.id.pay_dialog_progress);
        bar.setVisibility(progress < 0 ? View.GONE : View.VISIBLE);
        bar.setProgress(Math.max(progress, 0));
    }
}
