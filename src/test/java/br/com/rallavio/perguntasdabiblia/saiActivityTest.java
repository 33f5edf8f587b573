/*
 * Checks the exit screen's two buttons: btnBack only closes it, while btnCancela closes it and
 * starts a new main screen.
 */
package br.com.rallavio.perguntasdabiblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class saiActivityTest {
    saiActivity sai;

    @Before
    public void setUp() {
        AdRequest.failingLoads = 0;
        // The main screen starts first so the shared ad helper the exit screen uses exists.
        Robolectric.setupActivity(ScrollingActivity.class);
        sai = Robolectric.setupActivity(saiActivity.class);
    }

    @Test
    public void btnBackClosesTheExitScreen() {
        sai.findViewById(R.id.btnBack).performClick();
        assertTrue(sai.isFinishing());
        // A null next activity shows that btnBack starts nothing.
        assertNull(shadowOf(sai).getNextStartedActivity());
    }

    @Test
    public void btnCancelaClosesItAndOpensANewMainScreen() {
        sai.findViewById(R.id.btnCancela).performClick();
        assertTrue(sai.isFinishing());
        // The main screen is opened again because it finished when it sent the user here.
        assertEquals(ScrollingActivity.class.getName(), shadowOf(sai).getNextStartedActivity().getComponent().getClassName());
    }
}
