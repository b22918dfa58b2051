/*
 * Runnable that initialises the shared MiFloatManager singleton with this manager's context and
 * then starts it. Any Throwable from either step is caught and logged with its stack trace instead
 * of reaching the thread running the task.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import app.logging.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import app.crypto.codec.text.strings.StringDecoder;

/**
 * 启动悬浮球管理任务
 */
public class FloatManagerStartTask implements Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final MiFloatManager manager;

  public FloatManagerStartTask(MiFloatManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    try {
      MiFloatManager.getInstance().init(MiFloatManager.getContext(manager));
      MiFloatManager.getInstance().start();
    } catch (Throwable tr) {
      Logger.e(MiFloatManager.getTag(), StringDecoder.decode(new byte[0], 30) + Logger.getStackTraceString(tr));
    }
  }
}
