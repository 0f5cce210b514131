package app.holder;

import app.listener.OverlaySettings;

/**
 * Settings that register the session's view in OverlayHolder.
 */
public class OverlayLock implements OverlaySettings {
}
