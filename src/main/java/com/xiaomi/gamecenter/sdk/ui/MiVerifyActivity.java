package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;
import com.yh.zdbb.mi.R;

/**
 * The real-name check's screen: the player types their name and ID number, and its button sends them to the Mi server
 * (VerifyIdTask) for the signed-in account. Once the player is verified it closes and tells VerifyID so; Back closes it
 * unverified.
 */
public class MiVerifyActivity extends Activity {

    private String session;
    private long uid;
    private String realName;
    private String idNumber;
    private EditText nameField;
    private EditText idNumberField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_verify);
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        if (account != null) {
            session = account.getSessionId();
            uid = Long.parseLong(account.getUid());
        }
        nameField = findViewById(R.id.verify_name);
        idNumberField = findViewById(R.id.verify_id_number);
        VerifyFocusListener focusListener = new VerifyFocusListener(this);
        nameField.setOnFocusChangeListener(focusListener);
        idNumberField.setOnFocusChangeListener(focusListener);
        findViewById(R.id.verify_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    // Sends what was typed; the player is verified when the task leaves a new UserInfo with the anti-addiction watch
    private void submit() {
        realName = nameField.getText().toString().trim();
        idNumber = idNumberField.getText().toString().trim();
        final UserInfo before = MiAntiSDK.getUserInfo();
        AppExecutors.getInstance().getWorkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                new VerifyIdTask(MiVerifyActivity.this).run();
                if (MiAntiSDK.getUserInfo() != before) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            VerifyID.onResult(true);
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        VerifyID.onResult(false);
        super.onBackPressed();
    }

    public static String getSession(MiVerifyActivity activity) {
        return activity.session;
    }

    public static long getUid(MiVerifyActivity activity) {
        return activity.uid;
    }

    public static String getRealName(MiVerifyActivity activity) {
        return activity.realName;
    }

    public static String getIdNumber(MiVerifyActivity activity) {
        return activity.idNumber;
    }
}
