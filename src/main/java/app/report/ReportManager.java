/*
 * Queues log reports and POSTs them as form parameters to one fixed HTTPS endpoint, retrying when
 * the network comes back. logReport builds the parameter map from device, config and preference
 * values, stores a ReportRequest in the shared requests list and passes it to dispatchRequest. A
 * request without a user id waits until AnalysisApi delivers one, and that delivery dispatches it
 * again. Otherwise it executes while canReport and canRetry both allow it, or it is dropped. From
 * construction until completion or give-up, each request stays in the list and listens to
 * NetworkMonitor; reportListener gets progress text and outerListener gets the parsed outcome.
 */
package app.report;

import android.content.Context;
import android.text.TextUtils;

import com.aly.analysis.sdk.api.ALYSDKConstant;
import com.aly.analysis.sdk.api.AnalysisApi;
import com.aly.analysis.sdk.api.GetUerIdListener;
import com.aly.analysis.utils.CommonUtils;
import com.aly.analysis.utils.DeviceUtils;
import com.aly.analysis.utils.LogUtils;
import com.aly.analysis.utils.prefs.PreferenceStore;
import com.aly.ext.ZFReporterOuterListener;
import com.aly.zflog.ZFReportListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.base.util.EnvInfo;
import app.core.common.keys.ReportKeys;
import app.core.common.net.HttpRequest;
import app.core.common.net.RequestCallback;
import app.core.common.network.state.NetworkMonitor;
import app.core.common.network.state.NetworkStateListener;
import app.core.common.sdk.SdkCore;

public class ReportManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile ReportManager sInstance;

    /**
     * Holds requests from creation until completion or give-up. Adds and removes lock on the list
     * itself.
     */
    private ArrayList<ReportRequest> requests = new ArrayList<ReportRequest>();

    private ZFReportListener reportListener;
    private ZFReporterOuterListener outerListener;
    /**
     * Called both from onComplete and from the give-up branch of dispatchRequest; removing an
     * entry that is absent leaves the list unchanged.
     */
    protected void removeRequest(ReportRequest request) {
        synchronized (requests) {
            if (requests.contains(request)) {
                requests.remove(request);
            }
        }
    }


    /**
     * One pending report. It is its own HTTP callback, network listener and user-id listener, so
     * every retry path leads back to dispatchRequest.
     */
    private class ReportRequest extends HttpRequest implements RequestCallback, NetworkStateListener, GetUerIdListener {

        public int key;
        public Map<String, String> params;
        public int retryCount;

        public ReportRequest(int key, Map<String, String> params, int count) {
            super();
            this.key = key;
            this.params = params;
            this.retryCount = count;

            // Registered here and removed only in onComplete or on give-up, so the monitor keeps
            // every pending request reachable until then.
            NetworkMonitor.getInstance().addListener(this);
            setCallback(this);
        }


        @Override
        public String getUserAgent() {
            return DeviceUtils.getUserAgent(SdkCore.getInstance().getContext());
        }

        @Override
        public Map<String, String> getParams() {
            return params;
        }

        @Override
        public boolean isPost() {
            return true;
        }

        @Override
        public String getUrl() {
            return "https://logs.example/p/ggdirect";
        }

        @Override
        public boolean isCompressed() {
            return false;
        }

        @Override
        public void onFailure(String message, int code) {
        }

        @Override
        public boolean canRetry() {
            // Retries are allowed while getTryCount() is 3 or less and reporting is enabled. If
            // reporting is disabled, the next network-available event gives up through onComplete.
            return getTryCount() <= 3 && SdkCore.getInstance().canReport();
        }

        @Override
        public void onComplete(String result, int code) {
            if (ALYSDKConstant.DEBUG) {
                LogUtils.d("ZFLogReport complete: " + result);
            }

            // The server reply is read as JSON. An empty or absent "message" reports "inner
            // error", "ok" in any letter case counts as success, and any other text passes the raw
            // result to onFail. A parse error is swallowed, so outerListener then gets no call at
            // all.
            if (null != outerListener) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("message", "");
                    if (TextUtils.isEmpty(message)) {
                        outerListener.onFail("inner error");
                    } else if (message.toLowerCase().equals("ok")) {
                        outerListener.onSuccess();
                    } else {
                        outerListener.onFail(result);
                    }
                } catch (Throwable t) {
                    if (ALYSDKConstant.DEBUG) {
                        t.printStackTrace();
                    }
                }
            }

            // Cleanup runs whether or not outerListener exists or parsing failed, so the request
            // always leaves the list and the monitor here.
            notifyListener(ReportKeys.TYPE_RESULT, "result: " + result);

            removeRequest(this);
            NetworkMonitor.getInstance().removeListener(this);
        }


        @Override
        public void onNetworkChanged(boolean networkAvailable, boolean changed) {
            // The changed flag is ignored; any available-network event retries a request that is
            // not in flight.
            if (networkAvailable && !isRunning()) {
                if (ALYSDKConstant.DEBUG) {
                    LogUtils.d("ZFLogReport after network ok, request again!");
                }
                if (canRetry()) {
                    dispatchRequest(this);
                } else {
                    // Passes the give-up marker through the normal completion path, so the
                    // listeners are notified and the request is unregistered.
                    onComplete(ReportKeys.GIVE_UP_RESULT, 0);
                }
            }

        }

        @Override
        public void onFail(String message) {
            LogUtils.e("getuserId fail:" + message);
        }

        @Override
        public void onSuccess(String userId) {
            // Writes the id into the shared params map that hasUserId checks, so the following
            // dispatch takes the send branch.
            params.put(ReportKeys.KEY_USER_ID, userId);

            if (ALYSDKConstant.DEBUG) {
                LogUtils.d("ZFLogReport getUserid: " + userId);
            }
            // Unregisters before dispatching, so a later user-id event cannot dispatch this
            // request a second time.
            AnalysisApi.unregistGetUserIdListener(this);

            if (!isRunning()) {
                if (ALYSDKConstant.DEBUG) {
                    LogUtils.d("ZFLogReport after getuser, request again!");
                }
                dispatchRequest(this);
            }
        }


        /**
         * Both a missing key and an empty or null value count as no user id. The config value put
         * by fillDeviceParams can therefore still leave the request waiting.
         */
        boolean hasUserId() {
            if (params != null && params.containsKey(ReportKeys.KEY_USER_ID)) {
                return !TextUtils.isEmpty(params.get(ReportKeys.KEY_USER_ID));
            }
            return false;
        }

        void registerUserIdListener() {
            AnalysisApi.registGetUserIdListener(this);
        }
    }


    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static ReportManager getInstance() {
        if (sInstance == null) {
            synchronized (ReportManager.class) {
                if (sInstance == null) {
                    sInstance = new ReportManager();
                }
            }
        }

        return sInstance;
    }

    public void setReportListener(ZFReportListener reportListener) {
        this.reportListener = reportListener;
    }

    public void setOuterListener(ZFReporterOuterListener listener){
        this.outerListener = listener;
    }

    private void notifyListener(String subType, String info) {
        if (reportListener != null) {
            reportListener.onReport(subType, info);
        }
    }

    /**
     * Sends nothing when no reportListener is set. Because logReport adds the request before
     * calling this, the pending count includes the new request.
     */
    private void buildSummary(Map<String, String> param) {
        if (reportListener == null) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(ReportKeys.PENDING_COUNT + requests.size()).append(";");

        // Concatenating with "" turns a missing value into the text "null" instead of throwing.
        sb.append(ReportKeys.KEY_DEVICE_ID).append(" :").append(param.get(ReportKeys.KEY_DEVICE_ID) + "").append(";");
        sb.append(ReportKeys.KEY_UUID).append(" :").append(param.get(ReportKeys.KEY_UUID) + "").append(";");
        sb.append(ReportKeys.KEY_APP_KEY).append(" :").append(param.get(ReportKeys.KEY_APP_KEY) + "").append(";");
        sb.append(ReportKeys.KEY_TYPE).append(" :").append(param.get(ReportKeys.KEY_TYPE) + "").append(";");
        sb.append(ReportKeys.KEY_TAG).append(" :").append(param.get(ReportKeys.KEY_TAG) + "").append(";");
        sb.append(ReportKeys.KEY_BUILD_TAG).append(" :").append(param.get(ReportKeys.KEY_BUILD_TAG) + "").append(";");
        sb.append(ReportKeys.KEY_BUILD_FLAVOR).append(" :").append(param.get(ReportKeys.KEY_BUILD_FLAVOR) + "").append(";");
        sb.append(ReportKeys.KEY_OPT2).append(" :").append(param.get(ReportKeys.KEY_OPT2) + "").append(";");


        reportListener.onReport(ReportKeys.TYPE_SUMMARY, sb.toString() + ReportKeys.KEY_SDK_VERSION + " :" + "4.2.0.5" + ";");
    }

    /**
     * Does nothing for a request already in flight. With reporting disabled it also does nothing,
     * and the request stays queued until a network event or a user id arrives.
     */
    protected void dispatchRequest(ReportRequest request) {
        if (!request.isRunning()) {


            // Sending is deferred rather than refused; onSuccess calls this method again once the
            // id arrives.
            if (!request.hasUserId()) {
                request.registerUserIdListener();
                LogUtils.d("logReportRequest() The userId is not exist, wait to send after got it");
                notifyListener(ReportKeys.TYPE_REQUEST, "logReportRequest() The userId is not exist, wait to send after got it.");
            } else {
                if (SdkCore.getInstance().canReport()) {
                    if (request.canRetry()) {
                        notifyListener(ReportKeys.TYPE_REQUEST, "logReportRequest() start, left retry times: " + request.getTryCount());
                        request.execute();
                    } else {
                        // Giving up here does not reach outerListener; only reportListener hears
                        // about it.
                        notifyListener(ReportKeys.TYPE_GIVE_UP, "logReportRequest() give up after max retry times.");
                        removeRequest(request);
                        NetworkMonitor.getInstance().removeListener(request);
                    }
                }
            }
        }
    }

    /**
     * Returns false only when the SDK has no Context. True means the request was queued, not that
     * it was sent.
     */
    public boolean logReport(String opt, String opt2, String tag, String type, HashMap<String, String> logInfo) {
        Context context = SdkCore.getInstance().getContext();
        if (context == null) {
            LogUtils.e("The  TASDK is not inited, the context can't be null.");
            // Records an "NPE_ZF_LOG" event carrying opt, but only when AnalysisApi already has a
            // user id.
            if(!TextUtils.isEmpty(AnalysisApi.getUserId())){
                AnalysisApi.logEvent("NPE_ZF_LOG", opt);
            }
            return false;
        }

        // prepare post params
        Map<String, String> params = new HashMap<String, String>(14);
        // Base and device fields go in first, so opt, opt2 and log info added below override any
        // entry with the same key.
        fillBaseParams(params, context, tag, type);

        params.put(ReportKeys.KEY_OPT, opt);
        if (!TextUtils.isEmpty(opt2)) {
            params.put(ReportKeys.KEY_OPT2, opt2);
        }
        if (null != logInfo && logInfo.size() > 0) {
            params.put(ReportKeys.KEY_LOG_INFO, CommonUtils.toJsonString(logInfo));
        }


        // Derived from the map contents at this point, so two reports with equal parameters get
        // equal keys.
        int key = params.hashCode();

        ReportRequest request = new ReportRequest(key, params, 0);
        synchronized (requests) {
            requests.add(request);
        }

        buildSummary(params);

        // Runs on the caller's thread. If the user id is missing, this only registers a listener.
        dispatchRequest(request);

        return true;
    }

    private void fillBaseParams(Map<String, String> params, Context context, String tag, String type) {
        // Device params are put after the base params, so on any key collision the device value
        // wins.
        params.putAll(DeviceUtils.getBaseParams(context));

        fillDeviceParams(context, params, tag, type);
    }

    private void fillDeviceParams(Context context, Map<String, String> params, String tag, String type) {
        String deviceId = PreferenceStore.getString(ReportKeys.PREF_DEVICE_ID);
        // Missing preference values become empty strings, so these keys are always sent; the same
        // applies to uuid below.
        if (null == deviceId) {
            deviceId = "";
        }
        params.put(ReportKeys.KEY_DEVICE_ID, deviceId);

        String uuid = PreferenceStore.getString(ReportKeys.PREF_UUID);
        if (null == uuid) {
            uuid = "";
        }
        params.put(ReportKeys.KEY_CLIENT_INFO, CommonUtils.getClientInfo(context));
        params.put(ReportKeys.KEY_APP_KEY, SdkCore.getInstance().getConfig().appKey);
        params.put(ReportKeys.KEY_VERSION_CODE, String.valueOf(SdkCore.getInstance().getConfig().versionCode));
        params.put(ReportKeys.KEY_DEVICE_INFO, new DeviceInfo(context).toJson());
        params.put(ReportKeys.KEY_PACKAGE_NAME, context.getPackageName());
        // May be null or empty. In that case hasUserId returns false and the request waits for
        // AnalysisApi to supply an id.
        params.put(ReportKeys.KEY_USER_ID, SdkCore.getInstance().getConfig().userId);
        params.put(ReportKeys.KEY_BUILD_TAG, EnvInfo.getBuildTag());
        params.put(ReportKeys.KEY_BUILD_FLAVOR, EnvInfo.getBuildFlavor());
        // Falls back to an empty string when the extra map lacks the key.
        params.put(ReportKeys.KEY_EXTRA, AnalysisApi.getExtraMap().containsKey(ReportKeys.EXTRA_KEY) ? AnalysisApi.getExtraMap().get(ReportKeys.EXTRA_KEY) : "");
        params.put(ReportKeys.KEY_UUID, uuid);
        params.put(ReportKeys.KEY_TYPE, type);
        params.put(ReportKeys.KEY_TAG, tag);
        params.put(ReportKeys.KEY_SDK_VERSION, "4.2.0.5");
        // Added under a literal key "drmid" rather than a ReportKeys constant.
        params.put("drmid", DeviceUtils.getDrmId());
    }
}
