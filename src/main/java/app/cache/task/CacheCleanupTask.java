/*
 * Clears files under a given root folder on a background thread, then tells a listener when done.
 * doInBackground walks the tree depth-first through deleteRecursive, which decides for each entry
 * whether to delete it from the keep list, the indicator folder and the deleteAll flag.
 * onPostExecute then calls CleanupListener.onComplete on the main thread, whatever the result.
 */
package app.cache.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CacheCleanupTask extends AsyncTask {

    public String indicatorPath = null;
    public String rootPath;
    public ArrayList<String> keepPaths;
    public boolean ignoreIndicator = false;
    public boolean deleteAll = false;
    public CleanupListener listener;

    public WeakReference<Activity> activityRef;

    public CacheCleanupTask(Activity activity, CleanupListener listener, ArrayList<String> keepPaths, boolean ignoreIndicator, String rootPath, boolean deleteAll) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
        this.keepPaths = keepPaths;
        this.ignoreIndicator = ignoreIndicator;
        this.rootPath = rootPath;
        this.deleteAll = deleteAll;

        // indicatorPath stays null if the activity is gone or the lookup throws, and a null path
        // turns off the indicator rule in deleteRecursive.
        try {
            if (activityRef.get() != null)
                indicatorPath = activityRef.get().getApplicationContext().getCacheDir().getAbsolutePath() + "/" + "pollfish_cache" + "/" + "pollfish_indicator";
        } catch (Exception e) {

        }
    }

    @Override
    public Object doInBackground(Object... params) {

        try {

            if (rootPath != null) {
                File file = new File(rootPath);
                if (file.exists())
                    deleteRecursive(file);
            }
        } catch (Exception e) {
            // onPostExecute does not read this Boolean, so a failed walk still reports completion.
            return false;
        }
        return true;
    }

    @Override
    public void onPostExecute(Object result) {
        if (listener != null) {
            listener.onComplete();
        }

        super.onPostExecute(result);

    }

    public void deleteRecursive(File fileOrDirectory) {

        // Children are handled first, so a directory is already empty when deleteAll tries to
        // remove it.
        if (fileOrDirectory.isDirectory()) {
            File[] directory = fileOrDirectory.listFiles();

            for (File file : directory) {
                deleteRecursive(file);
            }
        }

        // Kept paths and directories are spared unless deleteAll is set; e.g. with keepPaths
        // holding "/r/a", a walk of /r deletes /r/b but leaves /r/a and /r.
        boolean deleteFlg = !((keepPaths != null && keepPaths.size() > 0 && keepPaths.contains(fileOrDirectory.getAbsolutePath())) || fileOrDirectory.isDirectory());
        String parentPath = fileOrDirectory.getParentFile().getAbsolutePath();
        // Files directly inside the indicator folder are kept unless ignoreIndicator is set
        if (deleteFlg == true && ignoreIndicator == false && indicatorPath != null && parentPath != null && indicatorPath.equalsIgnoreCase(parentPath)) {
            deleteFlg = false;
        }

        // deleteAll overrides both the keep list and the indicator rule.
        if (deleteFlg == true || deleteAll == true) {
            fileOrDirectory.delete();
        }
    }

    @Override
    public void onPreExecute() {

        super.onPreExecute();
    }

    public interface CleanupListener {
        public void onComplete();
    }
}
