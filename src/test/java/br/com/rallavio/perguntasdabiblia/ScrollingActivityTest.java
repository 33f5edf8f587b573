/*
 * Starts the main screen under Robolectric with every ad load filling, then checks its three jobs.
 * Start-up fills TB_PERGUNTAS and loads an interstitial. The play button uses that interstitial
 * and opens the quiz with an explicitly null criterio. Back replaces the main screen with the exit
 * screen.
 */
package br.com.rallavio.perguntasdabiblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.KeyEvent;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollingActivityTest {
    ScrollingActivity main;

    @Before
    public void setUp() {
        // failingLoads is static, so it is reset here; otherwise failures left pending by an
        // earlier test would change which ads load.
        AdRequest.failingLoads = 0;
        main = Robolectric.setupActivity(ScrollingActivity.class);
    }

    @Test
    public void startFillsTheQuestionsAndLoadsTheInterstitial() {
        assertEquals("Jogar", ((Button) main.findViewById(R.id.btnJogar)).getText().toString());
        // One row is inserted per asset data line, so 8 expects the asset to hold eight questions.
        assertEquals(8, DatabaseUtils.queryNumEntries(ScrollingActivity.database, "TB_PERGUNTAS"));
        assertTrue(ScrollingActivity.ad.InterstitialAdAdMob.isLoaded());
    }

    @Test
    public void playShowsTheInterstitialAndStartsTheQuizWithANullCriterio() {
        // The reference is kept before the click because the click can replace the shared field
        // with a freshly loaded ad.
        InterstitialAd carregado = ScrollingActivity.ad.InterstitialAdAdMob;
        main.findViewById(R.id.btnJogar).performClick();

        // Showing the interstitial clears its loaded flag.
        assertFalse(carregado.isLoaded());
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(actvtVerPerguntas.class.getName(), i.getComponent().getClassName());
        assertTrue(i.hasExtra("criterio"));
        // hasExtra being true while the value is null tells an explicit null criterio apart from a
        // missing extra.
        assertNull(i.getStringExtra("criterio"));
    }

    @Test
    public void backOpensTheExitScreenAndCloses() {
        // A full press, down then up, is sent as the framework's back handling expects.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals(saiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // isFinishing shows that finish() ran after the exit screen was started.
        assertTrue(main.isFinishing());
    }
}
