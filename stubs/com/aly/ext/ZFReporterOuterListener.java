package com.aly.ext;

/**
 * STAND-IN for the analysis SDK that the host app links (not served by any registry). Hears how
 * each report ended.
 */
public interface ZFReporterOuterListener {

    void onSuccess();

    void onFail(String message);
}
