/*
 * Stand-in for the Robust hot-fix library's dispatch result, which cannot be had. Its callers read it under both
 * names the library gives its fields: a/isSupported (a patch ran the method) and b/result (what the patch returned).
 */
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {

    public boolean a;
    public Object b;
    public boolean isSupported;
    public Object result;
}
