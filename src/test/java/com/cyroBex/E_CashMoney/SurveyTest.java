/*
 * Runs the survey page end to end against a local SurveyServer, whose address reaches the survey
 * library through the survey.baseUrl system property. The library talks to the server on its own
 * threads, so tests poll with await until a condition holds. Opening the survey card attaches a
 * host view to the activity's window, and its web view exposes the script interface "Native".
 * Through that interface the tests play the survey page's side: loading, sending results,
 * completing or rejecting. Other tests drive server replies and the request queue on disk
 * directly.
 */
package com.cyroBex.E_CashMoney;

import static com.cyroBex.E_CashMoney.TestSupport.db;
import static com.cyroBex.E_CashMoney.TestSupport.home;
import static com.cyroBex.E_CashMoney.TestSupport.idle;
import static com.cyroBex.E_CashMoney.TestSupport.nextStarted;
import static com.cyroBex.E_CashMoney.TestSupport.open;
import static com.cyroBex.E_CashMoney.TestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.cache.task.SendToServerTask;
import app.layout.Position;
import app.overlay.OverlayController;
import app.overlay.OverlayUtils;
import app.response.ServerResponse;
import app.rewards.SurveyFragment;
import app.survey.host.SurveyHost;
import survey.server.SurveyServer;
import survey.webview.SurveyWebView;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    private SurveyServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = new SurveyServer(0);
        // The property must be set before home is built, so that the library opened by the survey
        // card uses this server.
        System.setProperty("survey.baseUrl", server.url());
        home = home("alice");
    }

    @After
    public void tearDown() {
        // The server is stopped and the property cleared after each test, so no later test is
        // pointed at a stopped address.
        server.stop();
        System.clearProperty("survey.baseUrl");
    }

    /** runs the main looper until the condition holds: the library talks to the server on its own threads */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop allows up to 500 rounds of looper work and 20 ms sleeps, about ten seconds plus
        // looper time, before failing with "timed out".
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private SurveyHost host() {
        // The host is searched for in the decor view on every call and is null until the library
        // has attached it.
        return OverlayUtils.findHost((ViewGroup) home.getWindow().getDecorView());
    }

    /** opens the survey page from its home card and returns the shown survey's script interface */
    private SurveyWebView.JsBridge openSurvey() throws InterruptedException {
        open(home, home.surveyPageButton, SurveyFragment.class);
        // Both the host and its web view must exist before the interface can be read.
        await(() -> host() != null && host().webView != null);
        return (SurveyWebView.JsBridge) shadowOf(host().webView).getJavascriptInterface("Native");
    }

    @Test
    public void completedSurveyAddsTheSurveyAmount() throws Exception {
        // The admin amount is 40 while the page reports a price of 30. The dialog and the credit
        // follow the admin value, so 100 + 40 = 140.
        db("AllWorkAmountSet/SurveyAmount").setValue("40");
        db("UserDetails/alice/Amount").setValue(100);
        SurveyWebView.JsBridge page = openSurvey();
        assertEquals("Start Survey!", ShadowToast.getTextOfLatestToast());
        assertTrue(host().webView.getVisibility() == android.view.View.VISIBLE);

        page.webViewLoaded();
        page.sendToServer("/v2/device/survey/completed", "{\"survey_id\":\"1\"}", "true");
        page.setSurveyCompleted("{\"survey_price\":30}");
        idle();
        AlertDialog reward = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You've won 40 point! The money has been credited to your account", shadowOf(reward).getMessage());
        reward.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("140", value("UserDetails/alice/Amount"));
        // After OK, home starts the ad screen, and the completed call must reach the server
        // exactly once.
        assertEquals(AdViewActivity.class.getName(), nextStarted(home));
        await(() -> server.finished.size() == 1);
    }

    @Test
    public void noSurveyShowsSurveyNotAvailable() throws Exception {
        // A device token is stored, and a completed survey for that id is posted to the server
        // before the page opens; the library then shows the not available alert.
        home.getSharedPreferences("pollfish_pref", Context.MODE_PRIVATE).edit().putString("pollfish_pref_token", "done-device").commit();
        SendToServerTask.post(server.url() + "/v2/device/survey/completed", "{\"device_id\":\"done-device\"}", 0);
        open(home, home.surveyPageButton, SurveyFragment.class);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Survey Not Available. Please try again later", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void rejectedSurveyShowsItsDialog() throws Exception {
        // Rejecting through the interface shows the cancelled alert after one looper pass.
        openSurvey().userRejectedSurvey();
        idle();
        assertEquals("You have canceled the survey automatically. Please try again",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void only406IsNoNoSurveyReply() {
        boolean[] noSurvey = {false};
        // The controller is built directly around the test callback. Its response listener then
        // gets two register replies: a 406 leaves the callback uncalled, while a 204 whose seventh
        // argument is true calls it.
        OverlayController controller = new OverlayController(home, "key", false, Position.MIDDLE_LEFT, 0, false, null, null,
                () -> noSurvey[0] = true, null, null, null, null, null, server.url(), -1, null, null, 0, false, false, false);
        String register = server.url() + "/v2/device/register";
        controller.responseListener.onResponse(new ServerResponse(406, "", register, false, "t", false, false, null, null, false));
        assertFalse(noSurvey[0]);
        controller.responseListener.onResponse(new ServerResponse(204, "", register, false, "t", false, true, null, null, false));
        assertTrue(noSurvey[0]);
    }

    private File queue(int requests, String path) throws Exception {
        // Writes one JSON file per request into the cache queue directory, each holding the server
        // address plus the path and an empty body, then stores the count in the queue preference.
        File queue = new File(home.getCacheDir(), "pollfish_queue");
        queue.mkdirs();
        for (int i = 0; i < requests; i++) {
            Files.write(new File(queue, "request-" + i).toPath(), ("{\"url\":\"" + server.url() + path + "\",\"body\":{}}").getBytes());
        }
        OverlayUtils.setPrefInt(home, "pollfish_pref_queue", requests);
        return queue;
    }

    @Test
    public void anAnsweredQueuedRequestLeavesTheQueue() throws Exception {
        File queue = queue(1, "/v2/device/info");
        openSurvey();
        // A request that the server answers is deleted from the queue, the stored count returns to
        // 0, and the server's log must show its path with the empty body.
        await(() -> queue.list().length == 0 && OverlayUtils.getPrefInt(home, "pollfish_pref_queue") == 0);
        assertTrue(server.requests.contains("/v2/device/info {}"));
    }

    @Test
    public void tenQueuedRequestsAreDroppedAndTheDeviceRegisters() throws Exception {
        // With ten requests queued, the whole directory is removed and the count is reset to 0,
        // and none of the queued paths ever reaches the server.
        File queue = queue(10, "/v2/device/queued");
        openSurvey();
        await(() -> !queue.exists());
        assertEquals(0, OverlayUtils.getPrefInt(home, "pollfish_pref_queue"));
        assertTrue(server.requests.stream().noneMatch(request -> request.startsWith("/v2/device/queued")));
    }
}
