package app.core.common.sdk;

import android.content.Context;

import app.core.common.network.state.NetworkMonitor;

/**
 * Holds the host app's context and config. init is the start: it also starts NetworkMonitor.
 */
public class SdkCore {

    private static final SdkCore sInstance = new SdkCore();

    private volatile Context context;
    private volatile SdkConfig config;

    public static SdkCore getInstance() {
        return sInstance;
    }

    public void init(Context context, SdkConfig config) {
        this.config = config;
        this.context = context.getApplicationContext();
        NetworkMonitor.getInstance().start(this.context);
    }

    /** null until init. */
    public Context getContext() {
        return context;
    }

    public SdkConfig getConfig() {
        return config;
    }

    /** Reporting is allowed once initialised while a network is available. */
    public boolean canReport() {
        return context != null && NetworkMonitor.getInstance().isNetworkAvailable();
    }
}
