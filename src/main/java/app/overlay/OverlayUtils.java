/*
 * Static helpers for the overlay. They find, reset or create the SurveyHost view over an activity,
 * read and write integer settings in private preferences, build the register request body, and
 * turn a register reply into SurveyData plus cache entries for the count listener. A caller
 * typically looks for an earlier host with findHost, resets it, then attaches a new one with
 * createHost. runOnUi defers work to the main looper.
 */
package app.overlay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import app.listener.AdListener;
import app.listener.CountListener;
import app.listener.ResponseListener;
import app.response.CacheEntry;
import app.response.SurveyConfig;
import app.response.SurveyData;
import app.survey.host.SurveyHost;
import app.survey.listener.CloseListener;
import app.survey.listener.CompletedListener;
import app.survey.listener.EligibilityListener;
import app.survey.listener.LoadListener;
import app.survey.listener.NoSurveyListener;
import app.survey.listener.RejectListener;
import app.survey.listener.SurveyListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The overlay's helpers: its host view, its settings and the survey replies.
 */
public final class OverlayUtils {

    /**
     * The host of an earlier session in the decor view, or null.
     */
    public static SurveyHost findHost(ViewGroup decorView) {
        // findViewWithTag searches the whole decor tree. A tagged view that is not a SurveyHost is
        // treated as absent.
        View view = decorView.findViewWithTag("pollfish_prior_overlay");
        return view instanceof SurveyHost ? (SurveyHost) view : null;
    }

    /**
     * Ends an earlier session's host, so a new session starts clean.
     */
    public static void resetHost(SurveyHost host) {
        host.reset();
    }

    /**
     * Creates the host of a session, adds it over the container (the activity's content when
     * null) and returns it.
     */
    public static SurveyHost createHost(Activity activity, SurveyConfig session, boolean hide, ResponseListener responseListener,
                                        CountListener countListener, LoadListener loadListener, CloseListener closeListener,
                                        CompletedListener completedListener, AdListener openedListener, NoSurveyListener noSurveyListener,
                                        EligibilityListener eligibilityListener, RejectListener rejectListener, String baseUrl, int stage,
                                        String deviceId, ViewGroup container, int sessionTimeout, boolean testMode, boolean debugDialog,
                                        boolean allowBackPress) {
        // These fields are static, so each createHost call replaces the URL, stage and device id
        // for every host, not just the new one.
        SurveyHost.hostUrl = baseUrl;
        SurveyHost.stage = stage;
        SurveyHost.deviceId = deviceId;
        SurveyHost host = new SurveyHost(activity, session);
        // The listeners are plain fields set after construction, so the constructor itself cannot
        // use them.
        host.setShouldHide(hide);
        host.responseListener = responseListener;
        host.countListener = countListener;
        host.webLoadListener = loadListener;
        host.closeListener = closeListener;
        host.rewardListener = completedListener;
        host.openedListener = openedListener;
        host.noSurveyListener = noSurveyListener;
        host.eligibilityListener = eligibilityListener;
        host.rejectListener = rejectListener;
        host.sessionTimeout = sessionTimeout;
        // With no container, the host goes over the activity's content view (android.R.id.content)
        // and fills it in both directions.
        ViewGroup parent = container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content);
        parent.addView(host, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return host;
    }

    public static boolean hasPermissions(Activity activity) {
        // Only the INTERNET permission is checked.
        return activity.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    public static int getPrefInt(Context context, String key) {
        // Missing keys read as 0, so a counter that was never set starts from zero.
        return context.getSharedPreferences("pollfish_pref", Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void setPrefInt(Context context, String key, int value) {
        // commit writes synchronously. Queue callers run on a worker thread, but onQueueEmpty may
        // call this from the main thread.
        context.getSharedPreferences("pollfish_pref", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static JSONObject buildRegisterParams(SurveyConfig session) {
        JSONObject params = new JSONObject();
        try {
            params.put("api_key", session.apiKey);
            params.put("debug", session.debug);
            // Position is sent as its string form; a null position becomes "null". A failing put
            // leaves the later keys out, but the partial object is still returned.
            params.put("position", String.valueOf(session.position));
            params.put("language", session.language);
            params.put("version", session.version);
        } catch (Exception e) {

        }
        return params;
    }

    /**
     * Parses a register reply into the survey it holds, hands its cache entries on, and gives the
     * survey (null when the reply holds none) to the survey listener.
     */
    public static void handleSurveyResponse(String body, SurveyConfig session, SurveyListener surveyListener, CountListener countListener,
                                            Activity activity, boolean success) {
        // If the body is not JSON or has no content, data stays null, yet the listener below is
        // still called, with null.
        SurveyData data = null;
        try {
            data = new SurveyData(body);
            // The session's survey id comes from s_id, or is empty when the reply has none.
            session.surveyId = data.surveyId;
            JSONArray assets = new JSONObject(body).optJSONArray("assets");
            if (assets != null) {
                // The count is raised by the full number of assets before any entry is handed on.
                // For example, three assets raise it by 3, and each later CacheSaveTask reports
                // one as done.
                countListener.incrementCount(assets.length());
                for (int i = 0; i < assets.length(); i++) {
                    JSONObject asset = assets.getJSONObject(i);
                    countListener.onRetrieved(new CacheEntry(asset.getString("key"), asset.getString("value")));
                }
            }
        } catch (Exception e) {

        }
        surveyListener.onSurveyData(data);
    }

    public static void runOnUi(Activity activity, Runnable runnable, long delay) {
        // The delay is in milliseconds and is measured on the main looper.
        TaskRunner.schedule(activity, runnable, delay);
    }
}
