package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

import com.app.agreement.ProtocolDialogActivity;

import java.lang.ref.WeakReference;

public class PermissionHelper {
    public PermissionCallback callback;
    public WeakReference<Context> contextRef;
    // 单例
    public static PermissionHelper instance;
    public PermissionHelper(Context context) {
        contextRef = new WeakReference<>(context);
    }
    // 启动权限请求
    public static void launchRequest(@NonNull Activity context, int type, @NonNull PermissionCallback callback) {
        if (!getInstance(context).isGranted()) {
            getInstance(context).callback = callback;
            Intent intent = new Intent(context, ProtocolDialogActivity.class);
            intent.putExtra(StringDecryptKt.decryptString(new byte[]{}, 10), type);
            context.startActivity(intent);
        } else {
            callback.onGranted();
        }
    }
    public static PermissionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionHelper(context.getApplicationContext());
        }
        return instance;
    }
    // 将dp转换成px
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    // 判断是否允许
    public boolean isGranted() {
        if (contextRef.get() != null) {
            SharedPreferences sp = contextRef.get().getSharedPreferences(StringDecryptKt.decryptString(new byte[]{}, 226), Context.MODE_PRIVATE);
            return sp.getBoolean(StringDecryptKt.decryptString(new byte[]{}, 243), false);
        }
        return false;
    }
    // 标记允许
    public void markGranted() {
        if (contextRef.get() != null) {
            SharedPreferences sp = contextRef.get().getSharedPreferences(StringDecryptKt.decryptString(new byte[]{}, 197), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(StringDecryptKt.decryptString(new byte[]{}, 203), true);
            editor.commit();
        }
    }
    // 清除允许
    public void clearGranted() {
        if (contextRef.get() != null) {
            SharedPreferences sp = contextRef.get().getSharedPreferences(StringDecryptKt.decryptString(new byte[]{}, 108), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(StringDecoder.decode(new byte[]{}, 179), false);
            editor.commit();
        }
    }
}
