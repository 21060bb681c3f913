package com.aly.analysis.utils.prefs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the analysis SDK that the host app links (not served by any registry). It keeps
 * the values in memory.
 */
public class PreferenceStore {

    private static final Map<String, String> values = new ConcurrentHashMap<String, String>();

    /** null when unset. */
    public static String getString(String key) {
        return values.get(key);
    }

    public static void putString(String key, String value) {
        values.put(key, value);
    }
}
