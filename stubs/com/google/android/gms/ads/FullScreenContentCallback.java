// Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads, not served).
// Java, so that overrides may take the error as AdError or AdError?.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {}

    public void onAdDismissedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError adError) {}
}
