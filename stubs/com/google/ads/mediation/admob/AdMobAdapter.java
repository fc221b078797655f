// Stand-in for the Google Mobile Ads SDK, which is not served here: the adapter class is only a
// key for network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
