/*
 * Stand-in for the Robust hot-fix library's patch hook, which cannot be had: the type of the static field that a
 * loaded patch would fill in each class. No patch is ever loaded here.
 */
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
