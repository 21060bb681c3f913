package com.aly.analysis.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * STAND-IN for the analysis SDK that the host app links (not served by any registry).
 */
public class CommonUtils {

    public static String toJsonString(Map<String, String> map) {
        return new JSONObject(map).toString();
    }

    /** The host app's package and version as JSON text. */
    public static String getClientInfo(Context context) {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("package", context.getPackageName());
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("version_name", packageInfo.versionName);
            info.put("version_code", packageInfo.getLongVersionCode());
        } catch (Exception e) {
            LogUtils.e("getClientInfo: " + e);
        }
        return new JSONObject(info).toString();
    }
}
