package com.aly.analysis.utils;

import android.content.Context;
import android.os.Build;

import com.aly.analysis.utils.prefs.PreferenceStore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN for the analysis SDK that the host app links (not served by any registry).
 */
public class DeviceUtils {

    public static String getUserAgent(Context context) {
        return context.getPackageName() + " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** The params every request of the SDK carries. */
    public static Map<String, String> getBaseParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("locale", Locale.getDefault().toString());
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    /** A device id; the stand-in, having no DRM to ask, keeps a random one. */
    public static synchronized String getDrmId() {
        String id = PreferenceStore.getString("drm_id");
        if (id == null) {
            id = UUID.randomUUID().toString();
            PreferenceStore.putString("drm_id", id);
        }
        return id;
    }
}
