package app.listener;

import app.cache.overlay.Overlay;
import app.overlay.OverlayController;
import app.overlay.OverlayUtils;

/**
 * Told when the queued requests have been sent, so the device can register.
 */
public interface QueueListener extends Overlay.QueueEmptyListener {
    /**
     * Called on the main thread by QueueSendTask once every queued file has been tried.
     */
    void onRetry();

    /**
     * Once every queued request is answered, the queue counter starts again from zero.
     */
    @Override
    default void onQueueEmpty() {
        // Uses OverlayController's activity as the preferences context.
        OverlayUtils.setPrefInt(OverlayController.getActivity(), "pollfish_pref_queue", 0);
    }
}
