/* Stand-in for AdMob's LoadAdError (see MobileAds): the stand-in never fails to load. */
package com.google.android.gms.ads;

public class LoadAdError {
}
