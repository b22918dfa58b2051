/*
 * Each method passes its key, value or default straight to the matching PrefsStore method and
 * returns that method's result unchanged.
 */
package com.android.vinterface.util

import app.util.core.store.ipc.PreferenceStore as PrefsStore

object MMKVUtils {
    
    @JvmStatic
    fun putString(key: String, value: String) {
        PrefsStore.putString(key, value)
    }
    
    @JvmStatic
    fun getString(key: String, defaultValue: String): String {
        // What comes back for a missing key is decided by PrefsStore.
        return PrefsStore.getString(key, defaultValue)
    }
    
    @JvmStatic
    fun putInt(key: String, value: Int) {
        PrefsStore.putInt(key, value)
    }
    
    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int {
        return PrefsStore.getInt(key, defaultValue)
    }
}
