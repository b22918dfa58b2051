/*
 * Shows a centred, full-width, content-height dialog-style screen that closes when either of two
 * buttons in its layout is tapped. Before super.onCreate it applies an orientation from
 * ReportClient, except on API 26, and registers itself with that client. Back presses and
 * unhandled touches are ignored.
 */
package com.lorvavik;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.yh.zdbb.mi.R;

import app.xml.settings.ReportClient;

public class AuthDialogActivity extends FragmentActivity implements View.OnClickListener {

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API 26 the requested orientation is skipped, so the activity keeps its default
        // orientation there.
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(
                    ReportClient.instance().orientation());
        }
        ReportClient.instance().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mm_auth_dialog);
        findViewById(R.id.h0b).setOnClickListener(this);
        findViewById(R.id.gd5).setOnClickListener(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }


    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches that no child view handles unconsumed, so they have no
        // effect here.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both listened buttons lead to the same result, so there is no case in which the screen
        // stays open after a tap.
        if (v.getId() == R.id.h0b || v.getId() == R.id.gd5) {
            finish();
        }
    }
}
