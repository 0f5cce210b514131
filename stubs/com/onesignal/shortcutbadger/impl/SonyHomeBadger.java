/* Stand-in for the push SDK's SonyHomeBadger (see com.onesignal.OneSignal): only its type is used. */
package com.onesignal.shortcutbadger.impl;

public class SonyHomeBadger {
}
