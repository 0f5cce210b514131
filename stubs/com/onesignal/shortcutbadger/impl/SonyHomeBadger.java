/* Stand-in for the push SDK's SonyHomeBadger (see c.g.f2): only its type is used. */
package com.onesignal.shortcutbadger.impl;

public class SonyHomeBadger {
}
