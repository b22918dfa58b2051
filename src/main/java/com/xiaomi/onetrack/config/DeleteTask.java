/*
 * Deletes the rows of a decoded table that match a decoded where clause, with the stored row key
 * bound as its only argument; it runs on whichever thread executes it.
 */
package com.xiaomi.onetrack.config;

import app.crypto.codec.text.strings.StringDecryptKt;

public class DeleteTask implements Runnable {
    public final String rowKey;
    public final ConfigManager dbHelper;

    public DeleteTask(ConfigManager manager, String rowKey) {
        this.dbHelper = manager;
        this.rowKey = rowKey;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Any exception, including failure to open the database, is printed and swallowed, so the
        // runnable never throws to its executor.
        try {
            ConfigManager.getDbHelper(this.dbHelper).getWritableDatabase().delete(
                StringDecryptKt.decryptString(new byte[]{}, 248), 
                StringDecryptKt.decryptString(new byte[]{}, 205), 
                new String[]{this.rowKey}
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
