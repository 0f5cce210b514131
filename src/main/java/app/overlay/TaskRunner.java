package app.overlay;

import android.content.Context;
import android.os.Handler;

/**
 * Runs work on the main thread.
 */
public final class TaskRunner {

    public static void schedule(Context context, Runnable runnable, long delay) {
        // A new Handler on the context's main looper; the delay is in milliseconds.
        new Handler(context.getMainLooper()).postDelayed(runnable, delay);
    }
}
