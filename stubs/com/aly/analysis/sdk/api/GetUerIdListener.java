package com.aly.analysis.sdk.api;

/**
 * STAND-IN for the analysis SDK that the host app links (not served by any registry).
 */
public interface GetUerIdListener {

    void onSuccess(String userId);

    void onFail(String message);
}
