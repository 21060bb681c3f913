package com.aly.zflog;

/**
 * STAND-IN for the analysis SDK that the host app links (not served by any registry). Hears each
 * step of reporting.
 */
public interface ZFReportListener {

    void onReport(String subType, String info);
}
