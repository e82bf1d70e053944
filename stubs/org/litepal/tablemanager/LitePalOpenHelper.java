/*
 * Stands in for the LitePal fork's LitePalOpenHelper (org.litepal, which no registry serves): each
 * logged-in user gets a database of his own, made as a copy of the shared one the first time.
 */
package org.litepal.tablemanager;

import org.litepal.LitePalApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LitePalOpenHelper {

    private static final String DB_NAME = "litepal";

    static File dbFile(long uid) {
        String name = uid == 0 ? DB_NAME + ".db" : DB_NAME + "_" + uid + ".db";
        return LitePalApplication.getContext().getDatabasePath(name);
    }

    /**
     * Copies the shared database to the user's own one unless he has it already.
     * Returns whether the user's database is there to switch to.
     */
    public static boolean copyDb(long uid) {
        File to = dbFile(uid);
        if (to.exists()) {
            return true;
        }
        File from = dbFile(0);
        if (!from.exists()) {
            return true;
        }
        synchronized (Connector.class) {
            // closing writes everything into the shared file before it is copied
            Connector.closeDatabase();
            to.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return true;
            } catch (IOException e) {
                to.delete();
                return false;
            }
        }
    }

    public static void switchDb(long uid) {
        Connector.currLoginUid = uid;
    }
}
