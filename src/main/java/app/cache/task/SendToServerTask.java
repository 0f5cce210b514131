/*
 * Builds and posts one JSON request for the session, then delivers the reply to the listener on
 * the main thread. runInBackground merges the caller's params with fixed session fields, sends
 * them with the static post, and parses an object reply for s_id and token. A failed request is
 * written to the queue folder by queue, unless it is register, and is counted there. QueueSendTask
 * reads that folder back in the same {"url","body"} shape, using post as well.
 */
package app.cache.task;

import android.app.Activity;
import android.content.Context;

import app.listener.ResponseListener;
import app.overlay.OverlayUtils;
import app.response.ServerResponse;
import app.response.SurveyConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Posts one request of the session to the server and hands the reply to the listener on the main
 * thread. A request other than register that can't reach the server is queued under the cache
 * folder pollfish_queue, to be sent again by QueueSendTask.
 */
public class SendToServerTask extends AbstractCacheTask<Void, ServerResponse, ServerResponse> {
    public final SurveyConfig session;
    public final String url;
    public final int stage;
    public final String deviceId;
    public final JSONObject params;
    public final ResponseListener listener;
    public final Context context;
    public final boolean surveyLoaded;
    public final String taskId;
    public final String tag;
    public final String surveyId;
    public final String token;
    public final int timeout;
    /**
     * This is set on the worker thread only when the reply text is a JSON array. onAfterExecute
     * reads it after the base class posts the result to the main thread.
     */
    public JSONArray replyArray;

    public SendToServerTask(SurveyConfig session, String url, int stage, String deviceId, JSONObject params, ResponseListener listener,
                            Activity activity, boolean surveyLoaded, String taskId, String tag, String surveyId, String token, int timeout) {
        this.session = session;
        this.url = url;
        this.stage = stage;
        this.deviceId = deviceId;
        this.params = params;
        this.listener = listener;
        // Keeping only the application context avoids holding the activity. A null context turns
        // queueing off.
        this.context = activity != null ? activity.getApplicationContext() : null;
        this.surveyLoaded = surveyLoaded;
        this.taskId = taskId;
        // The tag names the queue file and is echoed back in the response. Each untagged request
        // gets a fresh UUID, so it gets its own queue file.
        this.tag = tag != null ? tag : UUID.randomUUID().toString();
        this.surveyId = surveyId;
        this.token = token;
        this.timeout = timeout;
    }

    @Override
    public ServerResponse runInBackground(Void[] unused) {
        JSONObject body = new JSONObject();
        try {
            // Round-tripping params through toString builds a new object, so the puts below leave
            // the caller's params unchanged. The fixed keys replace any keys of the same name in
            // params.
            if (params != null) {
                body = new JSONObject(params.toString());
            }
            // org.json's put removes the key when the value is null, so a null surveyId or token
            // simply drops that field. If building the body throws, the body is sent as far as it
            // got.
            body.put("device_id", session.token);
            body.put("stage", stage);
            body.put("ref_id", deviceId);
            body.put("survey_loaded", surveyLoaded);
            body.put("task_id", taskId);
            body.put("survey_id", surveyId);
            body.put("token", token);
        } catch (Exception e) {

        }
        try {
            // HttpURLConnection treats a timeout of 0 as no limit.
            String[] reply = post(url, body.toString(), timeout);
            int status = Integer.parseInt(reply[0]);
            String replySurveyId = surveyId;
            String replyToken = token;
            // An array reply is kept for onArrayReceived. An object reply may replace the survey
            // id and token; optString falls back to the request's own value when a key is absent.
            if (reply[1].trim().startsWith("[")) {
                replyArray = new JSONArray(reply[1]);
            } else if (reply[1].trim().startsWith("{")) {
                JSONObject json = new JSONObject(reply[1]);
                replySurveyId = json.optString("s_id", surveyId);
                replyToken = json.optString("token", token);
            }
            // Only 200 and 204 count as success. Any other status that still came back, such as
            // 404, is reported as a reply and is not queued.
            return new ServerResponse(status, reply[1], url, false, tag, false, status == 200 || status == 204, replySurveyId, replyToken, false);
        } catch (Exception e) {
            // This block catches any failure in the try, including a reply that is not valid JSON.
            // Register is never queued, because QueueSendTask calls register itself after
            // resending the queue.
            if (context != null && !url.endsWith("/device/register")) {
                queue(context, tag, url, body);
            }
            // Status 0, a null body and the last flag set to true tell the listener that the
            // server was not reached.
            return new ServerResponse(0, null, url, false, tag, false, false, surveyId, token, true);
        }
    }

    @Override
    public void onAfterExecute(ServerResponse res) {
        if (listener != null) {
            // The array is delivered before onResponse, so listeners can use it while handling the
            // response.
            if (replyArray != null) {
                listener.onArrayReceived(replyArray);
            }
            listener.onResponse(res);
        }
    }

    /**
     * Posts a JSON body and returns the status code and the reply's text.
     */
    public static String[] post(String url, String body, int timeout) throws IOException {
        // The connection and read timeouts share one value. The body is written as UTF-8 JSON.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // For status 400 or higher getInputStream throws, so the error stream is read instead
            // and error replies keep their text. The error stream may be null, which leaves the
            // text empty.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = stream.read(buffer)) != -1; ) {
                        text.write(buffer, 0, n);
                    }
                }
            }
            // Element 0 is the status as a string and element 1 is the reply text; both callers
            // parse element 0 back to an int.
            return new String[]{String.valueOf(status), text.toString("UTF-8")};
        } finally {
            // disconnect runs on both success and exception, so the connection is always released.
            connection.disconnect();
        }
    }

    /**
     * Keeps a request in the queue folder and counts it in the queue counter.
     */
    public static void queue(Context context, String tag, String url, JSONObject body) {
        // The file is named by the tag, so queueing the same tag again overwrites it. The counter,
        // however, goes up again.
        File dir = new File(context.getCacheDir(), "pollfish_queue");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, tag))) {
            out.write(new JSONObject().put("url", url).put("body", body).toString().getBytes(StandardCharsets.UTF_8));
            // The counter is raised only after the write succeeds. If writing the file fails,
            // nothing is counted.
            OverlayUtils.setPrefInt(context, "pollfish_pref_queue", OverlayUtils.getPrefInt(context, "pollfish_pref_queue") + 1);
        } catch (Exception e) {

        }
    }
}
