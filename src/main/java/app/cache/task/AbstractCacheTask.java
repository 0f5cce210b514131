package app.cache.task;

import android.os.Handler;
import android.os.Looper;

/**
 * A task whose work runs on its own thread, with its before and after steps on the main thread.
 */
public abstract class AbstractCacheTask<Params, Progress, Result> {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract Result runInBackground(Params[] params);

    public void onBeforeExecute() {
    }

    public void onAfterExecute(Result result) {
    }

    /**
     * onBeforeExecute runs on the caller's thread, runInBackground on a new thread with null
     * params, and its result is posted to onAfterExecute on the main thread.
     */
    public void start() {
        onBeforeExecute();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Result result = runInBackground(null);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAfterExecute(result);
                    }
                });
            }
        }).start();
    }

    public void executeTask() {
        start();
    }
}
