/*
 * Stand-in for the Robust hot-fix library's dispatcher, which cannot be had. It patches nothing: a method runs a patch
 * only when its class's ChangeQuickRedirect is set, and no patch sets one here, so every call answers "not supported"
 * and the method runs its own code.
 */
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }

    public static PatchProxyResult a(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                     int methodNumber, Class[] paramTypes, Class returnType) {
        return proxy(args, target, redirect, isStatic, methodNumber, paramTypes, returnType);
    }
}
