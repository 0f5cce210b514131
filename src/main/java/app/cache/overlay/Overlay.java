package app.cache.overlay;

/**
 * Overlay callbacks from the cache tasks.
 */
public final class Overlay {

    /**
     * Told when the last queued request has been cleared from the queue folder.
     */
    public interface QueueEmptyListener {
        /**
         * Called once no queued request remains; QueueListener resets the queue counter to zero
         * here.
         */
        void onQueueEmpty();
    }
}
