/* Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads): empty callbacks this app overrides. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdLeftApplication() {
    }
}
