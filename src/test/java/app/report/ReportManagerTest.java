/*
 * Tests ReportManager end to end under Robolectric: each test initialises SdkCore, sends reports
 * with logReport, and checks what the local server received and what the two listeners heard.
 * setUp starts a LogServer and points report.server at it, answerWith swaps in a server with a
 * fixed answer, and networkChanged drives NetworkMonitor through a real connectivity broadcast.
 * Sends run on threads named HttpRequest, so the tests wait through blocking queues and awaitSends
 * and each test ends with the queue settled.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.aly.analysis.sdk.api.AnalysisApi;
import com.aly.ext.ZFReporterOuterListener;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.common.keys.ReportKeys;
import app.core.common.sdk.SdkConfig;
import app.core.common.sdk.SdkCore;
import logserver.LogServer;

/**
 * Drives ReportManager as a host app does. SdkCore is a singleton that stays initialised, so the
 * test before init has to run first: the names keep that order.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReportManagerTest {

    /**
     * Every report listener event as subType, a space, then info, in the order heard.
     */
    private final List<String> heard = new CopyOnWriteArrayList<String>();
    /**
     * Holds only the info of TYPE_RESULT events, so a test can wait for each report's result.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<String>();
    /**
     * Outer listener calls, each as success or as fail followed by the message.
     */
    private final BlockingQueue<String> outcomes = new LinkedBlockingQueue<String>();
    private final Application app = RuntimeEnvironment.getApplication();
    private LogServer server;
    private HttpServer fixed;
    /**
     * Volatile because the fixed server reads it on its own thread while the test changes it
     * between reports.
     */
    private volatile String answer;

    @Before
    public void setUp() throws Exception {
        server = new LogServer("/p/ggdirect");
        // A fresh server on a free port for each test, so received reports never carry over from
        // one test to the next.
        System.setProperty("report.server", server.getAddress());
        ReportManager.getInstance().setReportListener((subType, info) -> {
            heard.add(subType + " " + info);
            if (ReportKeys.TYPE_RESULT.equals(subType)) {
                results.add(info);
            }
        });
        ReportManager.getInstance().setOuterListener(new ZFReporterOuterListener() {
            @Override
            public void onSuccess() {
                outcomes.add("success");
            }

            @Override
            public void onFail(String message) {
                outcomes.add("fail " + message);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
        if (fixed != null) {
            fixed.stop(0);
        }
        // Cleared so that a value set by answerWith or by a test does not outlive it; setUp sets
        // it again.
        System.clearProperty("report.server");
    }

    private void init(String userId) {
        SdkConfig config = new SdkConfig();
        config.appKey = "app-key";
        config.versionCode = 7;
        config.userId = userId;
        SdkCore.getInstance().init(app, config);
    }

    private boolean log(String opt, String opt2, String tag) {
        HashMap<String, String> logInfo = new HashMap<String, String>();
        logInfo.put("step", tag);
        // The type is built from the tag, so tag tag-a is sent with type type-tag-a and log info
        // step=tag-a.
        return ReportManager.getInstance().logReport(opt, opt2, tag, "type-" + tag, logInfo);
    }

    /** Points report.server at a server that answers every request with the given body. */
    private void answerWith(String answer) throws Exception {
        this.answer = answer;
        // Port 0 lets the system pick a free port. The handler reads answer on each request, so
        // the test can change the answer between reports without restarting the server.
        fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", exchange -> {
            byte[] body = this.answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fixed.start();
        System.setProperty("report.server", "http://127.0.0.1:" + fixed.getAddress().getPort());
    }

    /** Delivers the current connectivity to NetworkMonitor as Android does. */
    private void networkChanged() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // sendBroadcast only queues the delivery on the main looper; idling the looper runs
        // NetworkMonitor.onReceive before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the outer listener, then for the sends to finish, so the queue has settled. */
    private String nextOutcome() throws InterruptedException {
        String outcome = outcomes.poll(10, TimeUnit.SECONDS);
        // Joining the send threads after the outcome lets a send that is still finishing end
        // before the test goes on.
        awaitSends();
        return outcome;
    }

    private void awaitSends() throws InterruptedException {
        // Matches the name HttpRequest.execute gives its threads. Only threads alive at this
        // moment are joined, each for at most ten seconds.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("HttpRequest".equals(thread.getName())) {
                thread.join(10000);
            }
        }
    }

    @Test
    public void beforeInitLogReportIsRefused() {
        // Runs first by name order, while SdkCore still has no context, so logReport refuses and
        // no listener event is fired.
        assertFalse(log("opt", "", "tag"));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void reportReachesServerAndOuterListenerHearsOk() throws Exception {
        init("user-1");
        assertTrue(log("opt-a", "opt2-a", "tag-a"));

        assertEquals("success", nextOutcome());
        Map<String, String> report = server.getReceived().get(0);
        assertEquals("opt-a", report.get(ReportKeys.KEY_OPT));
        assertEquals("opt2-a", report.get(ReportKeys.KEY_OPT2));
        assertEquals("tag-a", report.get(ReportKeys.KEY_TAG));
        assertEquals("type-tag-a", report.get(ReportKeys.KEY_TYPE));
        // The log info map arrives as JSON text.
        assertEquals("{\"step\":\"tag-a\"}", report.get(ReportKeys.KEY_LOG_INFO));
        // The user id comes from the config because it is not null.
        assertEquals("user-1", report.get(ReportKeys.KEY_USER_ID));
    }

    @Test
    public void reportListenerFollowsEachReport() throws Exception {
        init("user-1");
        log("opt-a", "", "tag-a");
        assertEquals("success", nextOutcome());
        // The first request has left the queue, so the second summary counts only itself.
        log("opt-b", "", "tag-b");
        assertEquals("success", nextOutcome());

        // The prefix both summaries are expected to start with: the subType, a space, then the
        // pending count and a semicolon.
        String summary = ReportKeys.TYPE_SUMMARY + " " + ReportKeys.PENDING_COUNT + "1;";
        assertTrue(heard.get(0), heard.get(0).startsWith(summary));
        assertTrue(heard.get(0).contains(ReportKeys.KEY_TAG + " :tag-a;"));
        assertTrue(heard.get(0).endsWith(ReportKeys.KEY_SDK_VERSION + " :4.2.0.5;"));
        assertTrue(heard.get(1).startsWith(ReportKeys.TYPE_REQUEST + " logReportRequest() start"));
        assertEquals(ReportKeys.TYPE_RESULT + " result: {\"message\":\"ok\"}", heard.get(2));
        assertTrue(heard.get(3).startsWith(summary));
        // Three events per report: summary, request and result.
        assertEquals(6, heard.size());
    }

    @Test
    public void resultMessageDecidesOuterListenerCall() throws Exception {
        init("user-1");
        // This first answer is replaced by each case before its report is sent.
        answerWith("");
        String[][] cases = {
                {"{\"message\":\"OK\"}", "success"},
                {"{\"message\":\"\"}", "fail inner error"},
                {"{\"message\":\"denied\"}", "fail {\"message\":\"denied\"}"},
                {"not json", null},
        };
        // One report per case. An upper-case OK message succeeds just as ok does, an empty message
        // fails as inner error, any other message fails with the whole body, and text that is not
        // JSON calls neither method of the outer listener.
        for (String[] each : cases) {
            answer = each[0];
            log("opt", "", "tag");
            assertEquals("result: " + each[0], results.poll(10, TimeUnit.SECONDS));
            // Polled without waiting, so the outer listener must already have been called by the
            // time the result was heard.
            assertEquals(each[0], each[1], outcomes.poll());
        }
        awaitSends();
    }

    @Test
    public void offlineReportWaitsForNetwork() throws Exception {
        init("user-1");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the next broadcast marks NetworkMonitor unavailable.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        networkChanged();

        assertTrue(log("opt", "", "offline"));
        // Only the summary is heard, because the request waits for the network.
        assertEquals(1, heard.size());
        assertTrue(server.getReceived().isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Restoring the network and broadcasting again releases the waiting report.
        networkChanged();
        assertEquals("success", nextOutcome());
        assertEquals("offline", server.getReceived().get(0).get(ReportKeys.KEY_TAG));
    }

    @Test
    public void failedTriesGiveUpOnNetworkChange() throws Exception {
        init("user-1");
        // The socket is closed at the end of the try block, so after that nothing listens on its
        // port and every connection is refused.
        try (ServerSocket nothingListens = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("report.server", "http://127.0.0.1:" + nothingListens.getLocalPort());
        }
        log("opt", "", "tag");

        // While the tries run, a network change leaves the request alone.
        String outcome = null;
        // Sends a connectivity broadcast up to one hundred times, about 100 ms apart, until an
        // outcome arrives.
        for (int i = 0; i < 100 && outcome == null; i++) {
            networkChanged();
            outcome = outcomes.poll(100, TimeUnit.MILLISECONDS);
        }
        // Giving up means the tries are used up; they ran inside one send, not one per change.
        assertEquals("fail " + ReportKeys.GIVE_UP_RESULT, outcome);
        // Summary, request and one result, so giving up shows as a single result.
        assertEquals(3, heard.size());
        assertEquals(ReportKeys.TYPE_RESULT + " result: " + ReportKeys.GIVE_UP_RESULT, heard.get(2));

        // It has left NetworkMonitor: another change gives it up no more.
        networkChanged();
        assertNull(outcomes.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void waitsForUserIdFromAnalysisApi() throws Exception {
        init(null);
        log("opt", "", "tag");
        // The id may come in before the wait is told, so the order is not fixed.
        assertTrue(heard.contains(ReportKeys.TYPE_REQUEST + " logReportRequest() The userId is not exist, wait to send after got it."));

        assertEquals("success", nextOutcome());
        assertNotNull(AnalysisApi.getUserId());
        // The id that AnalysisApi produced on its own thread is the one the server received.
        assertEquals(AnalysisApi.getUserId(), server.getReceived().get(0).get(ReportKeys.KEY_USER_ID));
    }
}
