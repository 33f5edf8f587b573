/*
 * Loads ads through a fallback chain of three ad units, from the max unit to the medium one and
 * then the general one, for both an interstitial and a banner. Each tier is requested only from
 * the previous tier's load-failure callback, so a single call makes at most one request per tier.
 * The interstitial object sits in a public field that each tier replaces, so a caller reading it
 * gets the latest tier's object.
 */
package br.com.rallavio.perguntasdabiblia;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class adFunctions extends Activity {
    public InterstitialAd InterstitialAdAdMob;
    public InterstitialAd InterstitialAdAdMobSaida;
    /**
     * Entry point for the interstitial; it restarts the fallback chain from the max tier.
     */
    public void RequestIntersticial(final Context context) {
        IntersticialCPMDinamico(context);
    }


    public void IntersticialCPMDinamico(final Context context){
        final AdRequest adRequest2 = new AdRequest.Builder().build();
        InterstitialAdAdMob = new InterstitialAd(context);
        InterstitialAdAdMob.setAdUnitId(context.getResources().getString(R.string.intersticial_max));
        InterstitialAdAdMob.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                final AdRequest adRequest2 = new AdRequest.Builder().build();
                InterstitialAdAdMob = new InterstitialAd(context);
                InterstitialAdAdMob.setAdUnitId(context.getResources().getString(R.string.intersticial_med));
                InterstitialAdAdMob.setAdListener(new AdListener() {
                    public void onAdFailedToLoad(int errorCode) {
                        final AdRequest adRequest2 = new AdRequest.Builder().build();
                        InterstitialAdAdMob = new InterstitialAd(context);
                        InterstitialAdAdMob.setAdUnitId(context.getResources().getString(R.string.intersticial));
                        InterstitialAdAdMob.setAdListener(new AdListener() {
                            public void onAdFailedToLoad(int errorCode) {

                            }
                        });
                        InterstitialAdAdMob.loadAd(adRequest2);
                    }
                });
                InterstitialAdAdMob.loadAd(adRequest2);
            }

            // Only the max-tier listener reloads on close; an ad from the medium or general tier
            // starts no new request when it is closed.
            public void onAdClosed() {
                RequestIntersticial(context);
            }
        });
        InterstitialAdAdMob.loadAd(adRequest2);
    }




    /**
     * Loads the three banner views one after another, each starting its load only when the one
     * before it fails to load. The view whose ad loads is made visible; if all three fail, none of
     * them is made visible here.
     */
    public void bannerCPMDinamico(final Context context, final LinearLayout layAd, final AdView adViewMax, final AdView adViewMed, final AdView adViewGeral) {
        final AdRequest adRequestAdMob1 = new AdRequest.Builder().build();
        adViewMax.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {

                final AdRequest adRequestAdMob2 = new AdRequest.Builder().build();
                adViewMed.setAdListener(new AdListener() {
                    public void onAdFailedToLoad(int errorCode) {

                        final AdRequest adRequestAdMob3 = new AdRequest.Builder().build();
                        adViewGeral.setAdListener(new AdListener() {
                            public void onAdFailedToLoad(int errorCode) {

                            }

                            public void onAdLoaded() {
                                 adViewGeral.setVisibility(View.VISIBLE);
                            }
                        });
                        adViewGeral.loadAd(adRequestAdMob3);
                    }

                    public void onAdLoaded() {
                         adViewMed.setVisibility(View.VISIBLE);
                    }
                });
                adViewMed.loadAd(adRequestAdMob2);
            }

            public void onAdLoaded() {
                 adViewMax.setVisibility(View.VISIBLE);
            }
        });
        adViewMax.loadAd(adRequestAdMob1);
    }
}
