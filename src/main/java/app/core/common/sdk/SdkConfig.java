package app.core.common.sdk;

/**
 * What the host app hands to SdkCore.init.
 */
public class SdkConfig {

    public String appKey;
    public int versionCode;
    /** May be null: a report then waits for the id from AnalysisApi. */
    public String userId;
}
