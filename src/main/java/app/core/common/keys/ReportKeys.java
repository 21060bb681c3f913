package app.core.common.keys;

/**
 * Names of the report's POST params, preference keys and report listener types.
 */
public final class ReportKeys {

    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_APP_KEY = "app_key";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TAG = "tag";
    public static final String KEY_BUILD_TAG = "build_tag";
    public static final String KEY_BUILD_FLAVOR = "build_flavor";
    public static final String KEY_OPT = "opt";
    public static final String KEY_OPT2 = "opt2";
    public static final String KEY_LOG_INFO = "log_info";
    public static final String KEY_CLIENT_INFO = "client_info";
    public static final String KEY_VERSION_CODE = "version_code";
    public static final String KEY_DEVICE_INFO = "device_info";
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_SDK_VERSION = "sdk_version";

    public static final String PREF_DEVICE_ID = "pref_device_id";
    public static final String PREF_UUID = "pref_uuid";
    /** The entry of AnalysisApi.getExtraMap() that goes out under KEY_EXTRA. */
    public static final String EXTRA_KEY = "zf_extra";

    public static final String TYPE_SUMMARY = "summary";
    public static final String TYPE_REQUEST = "request";
    public static final String TYPE_GIVE_UP = "give_up";
    public static final String TYPE_RESULT = "result";

    /** The result a request completes with when its tries are used up; its message is not "ok". */
    public static final String GIVE_UP_RESULT = "{\"message\":\"give up after max retry times\"}";
    /** Starts the summary; the number of queued requests follows it. */
    public static final String PENDING_COUNT = "pending requests: ";

    private ReportKeys() {
    }
}
