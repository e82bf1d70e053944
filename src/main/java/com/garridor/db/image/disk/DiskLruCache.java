package com.garridor.db.image.disk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * A cache of files in one directory, valueCount files per key ("key.0", "key.1" ...), up to
 * maxSize bytes: after each commit the least recently used entries go. An entry is written
 * through an Editor (one at a time per key) into temporary files that commit puts in place. A
 * cache of another app version starts empty.
 */
public final class DiskLruCache {

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /** Keys with an open editor. */
    private final Set<String> editing = new HashSet<String>();

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize <= 0 || valueCount <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        File version = new File(directory, "version");
        String stamp = appVersion + " " + valueCount;
        if (!version.exists() || !stamp.equals(new String(readAll(version), "UTF-8"))) {
            for (File f : list(directory)) {
                f.delete();
            }
            OutputStream os = new FileOutputStream(version);
            os.write(stamp.getBytes("UTF-8"));
            os.close();
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    private static byte[] readAll(File f) throws IOException {
        InputStream is = new FileInputStream(f);
        try {
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            while (n < data.length) {
                int r = is.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            return data;
        } finally {
            is.close();
        }
    }

    private static File[] list(File dir) {
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    private File file(String key, int index) {
        return new File(directory, key + "." + index);
    }

    public synchronized boolean containsKey(String key) {
        for (int i = 0; i < valueCount; i++) {
            if (!file(key, i).exists()) return false;
        }
        return true;
    }

    /** The entry, or null when it is not (fully) written. Reading it makes it recently used. */
    public synchronized Snapshot get(String key) {
        if (!containsKey(key)) return null;
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            file(key, i).setLastModified(now);
        }
        return new Snapshot(key);
    }

    /** null while another editor of the key is open, until its commit or abort. */
    public synchronized Editor edit(String key) {
        return editing.add(key) ? new Editor(key) : null;
    }

    /** Files are written through at commit, so there is nothing left to write. */
    public void flush() throws IOException {
        if (!directory.isDirectory()) throw new IOException("cache directory is gone: " + directory);
    }

    private synchronized void trimToSize() {
        File[] files = list(directory);
        long total = 0;
        for (File f : files) total += f.length();
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= maxSize) break;
            if (f.getName().equals("version") || f.getName().endsWith(".tmp")) continue;
            total -= f.length();
            f.delete();
        }
    }

    public final class Snapshot {
        private final String key;

        Snapshot(String key) {
            this.key = key;
        }

        public InputStream getInputStream(int index) throws IOException {
            return new FileInputStream(file(key, index));
        }
    }

    public final class Editor {
        private final String key;

        Editor(String key) {
            this.key = key;
        }

        private File tmp(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(tmp(index));
        }

        /** Puts the written values in place of the entry's old ones. */
        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                editing.remove(key);
                for (int i = 0; i < valueCount; i++) {
                    File t = tmp(i);
                    if (!t.exists()) {
                        abort();
                        throw new IOException("value " + i + " of " + key + " was not written");
                    }
                    File f = file(key, i);
                    f.delete();
                    if (!t.renameTo(f)) throw new IOException("cannot commit " + f);
                }
            }
            trimToSize();
        }

        public void abort() {
            for (int i = 0; i < valueCount; i++) {
                tmp(i).delete();
            }
            synchronized (DiskLruCache.this) {
                editing.remove(key);
            }
        }
    }
}
