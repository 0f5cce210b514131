/*
 * Deletes the whole queue folder under the app cache directory, with everything in it, on a
 * background thread. The path is fixed in the constructor while the activity is still reachable.
 * doInBackground returns true, or false if deletion throws, and onPostExecute does nothing with
 * the result.
 */
package app.cache.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.File;
import java.lang.ref.WeakReference;

public class QueueDeleteTask extends AsyncTask {

    public WeakReference<Activity> activityRef;
    public String queuePath = null;

    public QueueDeleteTask(Activity activity) {
        this.activityRef = new WeakReference<>(activity);

        if (activityRef != null && activityRef.get() != null) {
            try {
                queuePath = activity.getApplicationContext().getCacheDir().getAbsolutePath() + "/pollfish_queue";
            } catch (Exception e) {

            }
        }
    }

    @Override
    public Object doInBackground(Object... arg0) {
        try {

            // A null path, from a lost activity or a failed lookup, makes the task a no-op that
            // still returns true.
            if (queuePath != null) {
                File file = new File(queuePath);
                if (file.exists())
                    deleteRecursive(file);
            }

        } catch (Exception e) {
            return false;
        }
        return true;

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
    }


    public void deleteRecursive(File fileOrDirectory) {

        // Children go first because File.delete fails on a directory that still holds entries.
        if (fileOrDirectory.isDirectory()) {
            File[] directory = fileOrDirectory.listFiles();
            for (File file : directory) {
                deleteRecursive(file);
            }
        }

        fileOrDirectory.delete();
    }
}
