package com.aly.analysis.sdk.api;

import com.aly.analysis.utils.LogUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the analysis SDK that the host app links (not served by any registry). The real SDK
 * gets the user id from its server; this one makes a random UUID, off the calling thread, when a
 * listener registers, and hands it to each registered listener.
 */
public class AnalysisApi {

    private static volatile String userId;
    private static final Map<String, String> extraMap = new ConcurrentHashMap<String, String>();
    private static final CopyOnWriteArrayList<GetUerIdListener> listeners = new CopyOnWriteArrayList<GetUerIdListener>();

    /** null until a listener has asked for it. */
    public static String getUserId() {
        return userId;
    }

    public static void logEvent(String event, String value) {
        LogUtils.d("logEvent " + event + ": " + value);
    }

    /** Host-set extras that go out with each report. */
    public static Map<String, String> getExtraMap() {
        return extraMap;
    }

    public static void registGetUserIdListener(GetUerIdListener listener) {
        listeners.addIfAbsent(listener);
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (AnalysisApi.class) {
                    if (userId == null) {
                        userId = UUID.randomUUID().toString();
                    }
                }
                for (GetUerIdListener each : listeners) {
                    each.onSuccess(userId);
                }
            }
        }, "AnalysisApi").start();
    }

    public static void unregistGetUserIdListener(GetUerIdListener listener) {
        listeners.remove(listener);
    }
}
