/*
 * Stands in for LitePal's Connector (org.litepal, which no registry serves): hands out the open
 * database of the user named by currLoginUid (0 = the shared database before anyone logs in).
 */
package org.litepal.tablemanager;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class Connector {

    /** Whose database is used; a change takes effect at the next database access. */
    public static long currLoginUid;

    private static SQLiteDatabase database;

    public static synchronized SQLiteDatabase getDatabase() {
        File file = LitePalOpenHelper.dbFile(currLoginUid);
        if (database == null || !database.isOpen() || !file.getPath().equals(database.getPath())) {
            closeDatabase();
            file.getParentFile().mkdirs();
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
        }
        return database;
    }

    static synchronized void closeDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
    }
}
