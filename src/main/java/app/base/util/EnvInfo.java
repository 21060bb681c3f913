package app.base.util;

import android.os.Build;

/**
 * The running system's build.
 */
public class EnvInfo {

    /** For example "release-keys". */
    public static String getBuildTag() {
        return Build.TAGS;
    }

    /** For example "user" or "userdebug". */
    public static String getBuildFlavor() {
        return Build.TYPE;
    }
}
