// Stand-in for the Google Mobile Ads SDK, which is not served here: the ad events' listener.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
