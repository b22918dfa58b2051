package com.xiaomi.gamecenter.sdk.ui.fault;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;

import java.io.Serializable;

import app.crypto.codec.text.strings.ConfigManager;

/**
 * The Mi server's fault notice for the game (FaultNoticeTask hands it over under its key).
 */
public class ViewFaultNoticeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the game's entry, handed over beside it, may stand under the same key
        Serializable info = getIntent().getSerializableExtra(ConfigManager.decode(new byte[]{}, 124));
        TextView notice = new TextView(this);
        notice.setText(info instanceof FaultInfo ? ((FaultInfo) info).getNotice() : null);
        setContentView(notice);
    }
}
