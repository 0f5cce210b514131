/*
 * Writes one cache entry to disk on a worker thread and then reports the entry to the count
 * listener. The entry's value is stored as UTF-8 text in a file named after its key, inside a
 * folder under the app's cache directory. start() from the base class runs runInBackground off the
 * main thread.
 */
package app.cache.task;

import android.app.Activity;

import app.listener.CountListener;
import app.response.CacheEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Saves one cache entry as a file under the cache folder pollfish_cache, then counts it done.
 */
public class CacheSaveTask extends AbstractCacheTask<Void, Void, Void> {
    public final CacheEntry entry;
    public final File cacheDir;
    public final CountListener countListener;

    public CacheSaveTask(CacheEntry entry, Activity activity, CountListener countListener) {
        this.entry = entry;
        // With no activity the folder stays null, so the write is skipped but the entry is still
        // reported done.
        this.cacheDir = activity != null ? new File(activity.getApplicationContext().getCacheDir(), "pollfish_cache") : null;
        this.countListener = countListener;
    }

    @Override
    public Void runInBackground(Void[] params) {
        // The write happens only when the folder already exists or mkdirs creates it now.
        if (cacheDir != null && (cacheDir.isDirectory() || cacheDir.mkdirs())) {
            // getName keeps only the last path segment of the key, so "a/b/img.png" becomes the
            // file "img.png" directly in the folder. Entries whose keys share that segment
            // overwrite each other.
            try (FileOutputStream out = new FileOutputStream(new File(cacheDir, new File(entry.key).getName()))) {
                out.write(entry.value.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {

            }
        }
        // This runs whether the write succeeded, failed or was skipped, so each entry is reported
        // exactly once.
        countListener.onSurveyEnd();
        return null;
    }
}
