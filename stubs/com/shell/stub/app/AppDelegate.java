/*
 * Stand-in for the host shell's application delegate (com.shell.stub.app), which is not to be had here.
 * The shell's Application hands its attach and create steps to a delegate; a delegate that does not
 * override them does nothing in them.
 */
package com.shell.stub.app;

import android.app.Application;
import android.content.Context;

public abstract class AppDelegate {

    public void attachBaseContext(Application application, Context context) {
    }

    public void onCreate(Application application) {
    }

    /**
     * The payment type the delegate stands for.
     */
    public abstract int getPayType();
}
