/*
 * Stand-in for Google's mobile ads SDK, which no registry here serves: it serves a blank ad at
 * once, so that the app's own ad logic runs. Only the members that the app uses are here.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A blank interstitial: show() closes it at once. */
public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = adRequest.fills();
        if (loaded) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailedToLoad(3);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        adListener.onAdClosed();
    }
}
