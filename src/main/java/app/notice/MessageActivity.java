/*
 * Shows short toasts centred on the screen, always posting them through a Handler created in
 * onCreate, so showToast and the three runnables work only after onCreate has run. Two runnables
 * show fixed strings from decryptString, and the third shows the current message field.
 */
package app.notice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import app.crypto.codec.text.strings.StringDecryptKt;

public class MessageActivity extends Activity {

    public static MessageCallback callback;
    public ProgressDialog progressDialog=null;
    public Handler handler;
    public String message="";
    public Runnable firstToastRunnable = new Runnable() {
        @Override
        public void run() {
            showToast(StringDecryptKt.decryptString(new byte[]{}, 133));
        }
    };
    public Runnable secondToastRunnable = new Runnable() {
        @Override
        public void run() {
            showToast(StringDecryptKt.decryptString(new byte[]{}, 122));
        }
    };
    public Runnable resendRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the field when it runs, not when the runnable is created, so it shows whatever
            // message holds at that moment.
            showToast(message);
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no Looper argument, this binds to the thread running onCreate, the main thread, so
        // toasts are created there.
        handler = new Handler();
    }

    public void showToast(final String message){
        // Posting lets callers on any thread use this method, since the Toast is built on the
        // handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(MessageActivity.this, message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);//关键代码，显示在屏幕中间
                toast.show();
            }
        });
    }

    public interface MessageCallback {
        void onMessage(String message);
    }

}
