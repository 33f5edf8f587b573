/*
 * Picks which unit fills in each ad fallback chain by setting how many of the coming loads fail.
 * Each load uses up one pending failure, so n failures skip the first n units. For example,
 * banners(1) gives "010": the max banner fails and the med banner shows. The chains live in the
 * shared helper that the main screen builds, so each check starts the main screen first.
 */
package br.com.rallavio.perguntasdabiblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class adFunctionsTest {

    /** Starts the main screen while the coming loads fail, as many as asked. */
    static ScrollingActivity iniciar(int falhas) {
        AdRequest.failingLoads = falhas;
        return Robolectric.setupActivity(ScrollingActivity.class);
    }

    /** The exit screen's three banners, max, med and general: 1 where one shows. */
    static String banners(int falhas) {
        AdRequest.failingLoads = falhas;
        // The exit screen uses the shared ad helper, so iniciar must have run before this.
        Activity sai = Robolectric.setupActivity(saiActivity.class);
        String visiveis = "";
        for (int id : new int[]{R.id.adViewMax, R.id.adViewMed, R.id.adView}) {
            visiveis += sai.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
        }
        return visiveis;
    }

    @Test
    public void bannerChainShowsOnlyTheFirstUnitThatLoads() {
        // Builds the shared helper that the exit screen's banners use.
        iniciar(0);
        assertEquals("100", banners(0));
        assertEquals("010", banners(1));
        assertEquals("001", banners(2));
        // After three failures every banner unit has failed, so none is visible.
        assertEquals("000", banners(3));
    }

    @Test
    public void interstitialChainMovesOnAfterEachFailureAndEndsAfterTheLast() {
        iniciar(2);
        // With two failures the third unit fills, and a counter of 0 shows the chain used up both
        // failures.
        assertTrue(ScrollingActivity.ad.InterstitialAdAdMob.isLoaded());
        assertEquals(0, AdRequest.failingLoads);

        iniciar(3);
        // With three failures nothing is left loaded.
        assertFalse(ScrollingActivity.ad.InterstitialAdAdMob.isLoaded());
        assertEquals(0, AdRequest.failingLoads);
    }

    @Test
    public void onlyClosingTheFirstUnitsAdLoadsTheChainAgain() {
        ScrollingActivity main = iniciar(0);
        InterstitialAd max = ScrollingActivity.ad.InterstitialAdAdMob;
        main.findViewById(R.id.btnJogar).performClick();
        // Closing the first unit's ad builds a new InterstitialAd and loads it, so the shared
        // field changes.
        assertNotSame(max, ScrollingActivity.ad.InterstitialAdAdMob);
        assertTrue(ScrollingActivity.ad.InterstitialAdAdMob.isLoaded());

        main = iniciar(1);
        InterstitialAd med = ScrollingActivity.ad.InterstitialAdAdMob;
        main.findViewById(R.id.btnJogar).performClick();
        // Closing the second unit's ad reloads nothing: the field keeps the same object, which is
        // now unloaded.
        assertSame(med, ScrollingActivity.ad.InterstitialAdAdMob);
        assertFalse(med.isLoaded());
    }
}
