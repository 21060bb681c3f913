package com.aly.analysis.sdk.api;

/**
 * STAND-IN for the analysis SDK that the host app links (not served by any registry).
 */
public class ALYSDKConstant {

    /** Extra logging when true. */
    public static boolean DEBUG = false;
}
