/*
 * Runs two reports end to end. SdkCore is initialised with a config, both listeners print what
 * they hear, and two logReport calls go to a LogServer that report.server points HttpRequest at.
 */
package app.report;

import com.aly.ext.ZFReporterOuterListener;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.common.keys.ReportKeys;
import app.core.common.sdk.SdkConfig;
import app.core.common.sdk.SdkCore;
import logserver.LogServer;

/**
 * The example: the host app's part, under Robolectric, against the stand-in log server. Not in
 * the default test run; run it with mvn test -Dtest=ReportExample.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportExample {

    @Test
    public void run() throws Exception {
        LogServer server = new LogServer("/p/ggdirect");
        // Set before any report is sent, so each request goes to this server's port instead of the
        // host in getUrl.
        System.setProperty("report.server", server.getAddress());

        SdkConfig config = new SdkConfig();
        config.appKey = "example-app-key";
        config.versionCode = 1;
        config.userId = "example-user";
        SdkCore.getInstance().init(RuntimeEnvironment.getApplication(), config);

        // One count per report, since each logReport is expected to end in one TYPE_RESULT event.
        CountDownLatch done = new CountDownLatch(2);
        ReportManager.getInstance().setReportListener((subType, info) -> {
            System.out.println("report listener: " + subType + " " + info);
            if (ReportKeys.TYPE_RESULT.equals(subType)) {
                done.countDown();
            }
        });
        ReportManager.getInstance().setOuterListener(new ZFReporterOuterListener() {
            @Override
            public void onSuccess() {
                System.out.println("outer listener: onSuccess");
            }

            @Override
            public void onFail(String message) {
                System.out.println("outer listener: onFail " + message);
            }
        });

        HashMap<String, String> logInfo = new HashMap<String, String>();
        logInfo.put("level", "3");
        // The first report has an empty opt2; the second fills every argument.
        ReportManager.getInstance().logReport("level_up", "", "game", "event", logInfo);
        logInfo = new HashMap<String, String>();
        logInfo.put("screen", "shop");
        ReportManager.getInstance().logReport("purchase_view", "coins", "store", "page", logInfo);

        // The wait returns after ten seconds at most and its result is not checked, so the count
        // is printed either way.
        done.await(10, TimeUnit.SECONDS);
        System.out.println("the server received " + server.getReceived().size() + " reports");
        server.stop();
    }
}
