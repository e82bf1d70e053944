package com.garridor.app;

import java.util.HashMap;
import java.util.Map;

/**
 * Listeners of the app's refresh events, kept by tag (the names are as VideoShareActivity calls
 * them: a() the instance, a(tag, l) registers l under tag, replacing an earlier one, a(tag)
 * removes it).
 */
public class a_2 {

    /** Told of a refresh: what happened and its detail. */
    public interface e {
        void onRefresh(int what, Object extra);
    }

    private static a_2 instance;

    private final Map<String, e> listeners = new HashMap<String, e>();

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public synchronized void a(String tag, e l) {
        listeners.put(tag, l);
    }

    public synchronized void a(String tag) {
        listeners.remove(tag);
    }
}
