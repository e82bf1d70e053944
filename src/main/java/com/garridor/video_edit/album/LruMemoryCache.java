package com.garridor.video_edit.album;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A memory cache that holds values up to maxSize, measured by sizeOf (1 per entry unless a
 * subclass says otherwise), and drops the least recently used entries beyond it.
 */
public class LruMemoryCache<K, V> {

    protected final LinkedHashMap<K, V> map;
    private int size;
    private int maxSize;
    private int putCount;
    private int createCount;

    public LruMemoryCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        this.map = new LinkedHashMap<K, V>(0, 0.75f, true);
    }

    /** The cached value, or the one create makes for a miss (null: none). */
    public final V get(K key) {
        V value;
        synchronized (this) {
            value = map.get(key);
            if (value != null) {
                return value;
            }
        }
        V created = create(key);
        if (created == null) {
            return null;
        }
        synchronized (this) {
            createCount++;
            V previous = map.put(key, created);
            if (previous != null) {
                map.put(key, previous);
                return previous;
            }
            size += sizeOf(key, created);
        }
        trimToSize(maxSize);
        return created;
    }

    public final V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        V previous;
        synchronized (this) {
            putCount++;
            size += sizeOf(key, value);
            previous = map.put(key, value);
            if (previous != null) {
                size -= sizeOf(key, previous);
            }
        }
        trimToSize(maxSize);
        return previous;
    }

    private void trimToSize(int limit) {
        synchronized (this) {
            while (size > limit && !map.isEmpty()) {
                Map.Entry<K, V> eldest = map.entrySet().iterator().next();
                map.remove(eldest.getKey());
                size -= sizeOf(eldest.getKey(), eldest.getValue());
            }
            if (map.isEmpty()) {
                size = 0;
            }
        }
    }

    protected V create(K key) {
        return null;
    }

    protected int sizeOf(K key, V value) {
        return 1;
    }

    public final void evictAll() {
        trimToSize(-1);
    }

    public synchronized final int size() {
        return size;
    }

    public synchronized final int maxSize() {
        return maxSize;
    }

    public synchronized final int putCount() {
        return putCount;
    }

    public synchronized final int createCount() {
        return createCount;
    }
}
