package app.report;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * The device a report comes from.
 */
class DeviceInfo {

    private final Context context;

    DeviceInfo(Context context) {
        this.context = context;
    }

    /** Brand, model, OS release and SDK level, screen size, language and country as JSON text. */
    String toJson() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Map<String, Object> device = new HashMap<String, Object>();
        device.put("brand", Build.BRAND);
        device.put("model", Build.MODEL);
        device.put("os_version", Build.VERSION.RELEASE);
        device.put("sdk_int", Build.VERSION.SDK_INT);
        device.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
        device.put("language", Locale.getDefault().getLanguage());
        device.put("country", Locale.getDefault().getCountry());
        return new JSONObject(device).toString();
    }
}
