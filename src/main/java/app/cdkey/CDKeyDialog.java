/*
 * Shows a dialog where the user types a redemption code. onCreate builds the views from layout
 * maq, sets the width to 0.9 of the screen width and lets a touch outside cancel the dialog. Taps
 * on the confirm and close images both go to onClick. onClick fades the tapped view in, then
 * either passes a non-empty code to the registered CDKeyListener or dismisses the dialog.
 */
package app.cdkey;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.crypto.codec.text.strings.StringDecoder;

import com.yh.zdbb.mi.R;

/**
 * CD-KEY输入弹窗
 */
public class CDKeyDialog extends Dialog implements View.OnClickListener {
    
    /**
     * Gets the confirmed code; while null, confirm does nothing after the empty-input check.
     */
    public CDKeyListener listener;
    public EditText codeInput;
    public ImageView confirmButton;
    public ImageView closeButton;
    public LayoutInflater inflater;
    
    public interface CDKeyListener {
        void startUseCDKey(String code);
    }
    
    public CDKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
    
    @Override
    public void onClick(View v) {
        // 点击动画
        android.animation.ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1).setDuration(300).start();
        
        // The view id picks the action; initViews registers only the confirm and close images.
        if (v.getId() == R.id.o_6) {
            // 确认按钮
            String code = codeInput.getText().toString();
            // Empty text shows a short toast and returns, so the listener never gets an empty
            // code.
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(getContext(), StringDecoder.decodeString(new byte[]{}, 96), Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.startUseCDKey(code);
            }
        } else if (v.getId() == R.id.e2l) {
            dismiss();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initViews();
        setWidthRatio(0.9F);
        this.setCanceledOnTouchOutside(true);
    }
    
    // 按屏幕宽度的比例设置弹窗宽度，高度自适应
    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        double screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The cast truncates: a 1080 px screen at 0.9 gives 972, and 1081 px also gives 972 (from
        // 972.9).
        params.width = (int) (screenWidth * ratio);
        window.setAttributes(params);
    }
    
    public void setListener(CDKeyListener l) { listener = l; }
    
    public void initViews() {
        Context ctx = getContext();
        ctx.getPackageName();
        inflater = (LayoutInflater) ctx.getSystemService(StringDecoder.decodeString(new byte[]{}, 49));
        
        // Inflated with no parent, so the root's XML size attributes are not applied;
        // setWidthRatio sets the width instead.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.maq, null);
        closeButton = root.findViewById(R.id.e2l);
        codeInput = root.findViewById(R.id.d59);
        confirmButton = root.findViewById(R.id.o_6);
        
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        
        setContentView(root);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
