package com.aly.analysis.utils;

import android.util.Log;

/**
 * STAND-IN for the analysis SDK that the host app links (not served by any registry).
 */
public class LogUtils {

    private static final String TAG = "ALY";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
