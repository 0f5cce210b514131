package app.cache.task;

import android.app.Activity;

import app.listener.QueueListener;
import app.listener.ResponseListener;
import app.response.ServerResponse;
import app.response.SurveyConfig;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Sends again each request queued under the cache folder pollfish_queue, then lets the device
 * register. Each answered request reaches the response listener tagged with its queue file and
 * marked to be cleared from the queue; one that still can't be sent stays queued.
 */
public class QueueSendTask extends AbstractCacheTask<Void, ServerResponse, Void> {
    public final ResponseListener responseListener;
    public final QueueListener retryListener;
    public final File queueDir;

    public QueueSendTask(SurveyConfig session, ResponseListener responseListener, QueueListener retryListener, Activity activity) {
        this.responseListener = responseListener;
        this.retryListener = retryListener;
        this.queueDir = new File(activity.getApplicationContext().getCacheDir(), "pollfish_queue");
    }

    @Override
    public Void runInBackground(Void[] params) {
        // listFiles gives null when the folder doesn't exist, meaning nothing was ever queued.
        File[] queued = queueDir.listFiles();
        if (queued == null) {
            return null;
        }
        // Sorted by path, so the files are sent in a stable order.
        Arrays.sort(queued);
        // A file that can't be read, parsed or sent is skipped and stays in the folder for a later
        // run.
        for (File file : queued) {
            try {
                JSONObject request = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                String url = request.getString("url");
                // A timeout of 0 sets no limit on connect or read.
                String[] reply = SendToServerTask.post(url, request.getJSONObject("body").toString(), 0);
                int status = Integer.parseInt(reply[0]);
                // Tagged with the queue file's name and flagged as a queued request; success only
                // on 200 or 204.
                final ServerResponse res = new ServerResponse(status, reply[1], url, false, file.getName(), true, status == 200 || status == 204, null, null, false);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        responseListener.onResponse(res);
                    }
                });
            } catch (Exception e) {

            }
        }
        return null;
    }

    @Override
    public void onAfterExecute(Void result) {
        // Runs on the main thread after every queued file has been tried.
        retryListener.onRetry();
    }
}
