package app.listener;

/**
 * Settings handed to an overlay session.
 */
public interface OverlaySettings {
}
