/*
 * Deletes a given array of files on its own thread, so the caller does not wait on disk I/O.
 */
package com.garridor.video_edit;

import java.io.File;

final class TempFileCleaner extends Thread {
    TempFileCleaner(File[] files) {
        super();
        this.files = files;
    }

    @Override
    public void run() {
        // listFiles() yields null when the directory is missing
        if (files == null)
            return;
        for (int i = 0; i < files.length; i++) {
            final File f = files[i];
            // Entries that are already gone are skipped, and a failed delete is ignored.
            if (f != null && f.exists())
                f.delete();
        }
    }

    final File[] files;
}
