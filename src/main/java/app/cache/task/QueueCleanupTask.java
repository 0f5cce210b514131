/*
 * Removes one named entry from the queue folder inside the app cache directory and, if that leaves
 * the folder empty, tells the callback through Overlay.QueueEmptyListener. The folder path is
 * fixed in the constructor, and runInBackground does all the work, returning null on every path.
 * The before and after hooks do nothing.
 */
package app.cache.task;

import android.app.Activity;

import app.listener.QueueListener;
import app.cache.overlay.Overlay;

import java.io.File;
import java.lang.ref.WeakReference;

public class QueueCleanupTask extends AbstractCacheTask {

    public QueueListener callback = null;
    public String fileName = "";
    public WeakReference<Activity> activityRef;
    public String queuePath = null;

    public QueueCleanupTask(String fileName, Activity activity, QueueListener callback) {
        this.fileName = fileName;
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
        if (activityRef.get() != null) {
            try {
                queuePath = activityRef.get().getApplicationContext().getCacheDir().getAbsolutePath() + "/" + "pollfish_queue";
            } catch (Exception e) {

            }
        }
    }

    @Override
    public Object runInBackground(Object[] arg0) {
        try {

            if (queuePath == null)
                return null;

            File file = new File(queuePath);
            // A missing folder, or one that listFiles cannot read, ends the run before anything is
            // deleted.
            if (file.exists() == false || file.listFiles() == null)
                return null;

            File fileEntry = new File(queuePath + "/" + fileName);
            if (fileEntry.exists()) {
                fileEntry.delete();
            }

            // The folder is listed again after the delete so the count includes the removal: a
            // folder holding only fileName drops to zero entries and triggers onQueueEmpty. The
            // callback must also implement Overlay.QueueEmptyListener, or the cast throws and the
            // catch returns null.
            File[] directory = file.listFiles();
            if (directory == null) {
                return null;
            }
            // Notify the listener once the queue folder is empty
            if (callback != null && directory.length == 0) {
                ((Overlay.QueueEmptyListener) callback).onQueueEmpty();
                return null;
            }

            return null;

        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onBeforeExecute() {
    }

    @Override
    public void onAfterExecute(Object result) {
    }
}
