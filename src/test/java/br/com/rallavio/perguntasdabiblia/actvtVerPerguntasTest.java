/*
 * Drives the quiz screen through the same intent that the main screen's play button sends. Each
 * expected text is read back from TB_PERGUNTAS by the question's text. Helpers turn the quiz's
 * resposta code into the right or a wrong answer button, and read the latest dialog. The database,
 * the ad helper and failingLoads are static and shared, so each test resets failingLoads and
 * starts the main screen first.
 */
package br.com.rallavio.perguntasdabiblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class actvtVerPerguntasTest {
    /**
     * Index r holds the button for column R(r+1), which the mapping from resposta relies on.
     */
    static final int[] RESPOSTAS = {R.id.btnR1, R.id.btnR2, R.id.btnR3, R.id.btnR4};
    ScrollingActivity main;

    @Before
    public void setUp() {
        AdRequest.failingLoads = 0;
        // The main screen has to start first, because it opens ScrollingActivity.database, which
        // linha() queries.
        main = Robolectric.setupActivity(ScrollingActivity.class);
    }

    /** Presses the main screen's play button and opens the quiz with the intent that it sends. */
    actvtVerPerguntas jogar() {
        main.findViewById(R.id.btnJogar).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        // setup() runs create, start and resume, so the first question is already on screen when
        // this returns.
        return Robolectric.buildActivity(actvtVerPerguntas.class, i).setup().get();
    }

    static String texto(View tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    static String texto(actvtVerPerguntas quiz, int id) {
        return texto(quiz.getWindow().getDecorView(), id);
    }

    static int certa(actvtVerPerguntas quiz) {
        // resposta holds codes such as "R3": '3' - '1' = 2 selects RESPOSTAS[2], btnR3.
        return RESPOSTAS[quiz.resposta.charAt(1) - '1'];
    }

    static int errada(actvtVerPerguntas quiz) {
        // Takes the next button round: for "R4", (3 + 1) % 4 = 0 gives btnR1, so the result never
        // matches the right answer.
        return RESPOSTAS[(quiz.resposta.charAt(1) - '1' + 1) % 4];
    }

    static Cursor linha(String pergunta) {
        // Looks the row up by its question text, so every question text must be unique;
        // moveToFirst fails the test if no row matches.
        Cursor c = ScrollingActivity.database.query("TB_PERGUNTAS", Databasehelper.allColumns, "PERGUNTA = ?",
                new String[]{pergunta}, null, null, null);
        assertTrue(c.moveToFirst());
        return c;
    }

    static View dialogo() {
        // The latest dialog is the one that the last answer click opened.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    int cor(int id) {
        // Resolves the colour resource to an ARGB int so it can be compared with
        // ColorDrawable.getColor.
        return main.getColor(id);
    }

    @Test
    public void showsARandomQuestionWithItsFourAnswersAndTheBanner() {
        actvtVerPerguntas quiz = jogar();
        Cursor c = linha(texto(quiz, R.id.btnPergunta));
        for (int r = 0; r < 4; r++) {
            // Offset by one because PERGUNTA is column 0 of allColumns.
            assertEquals(c.getString(r + 1), texto(quiz, RESPOSTAS[r]));
        }
        assertEquals(c.getString(5), quiz.resposta);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.adViewMax).getVisibility());
    }

    @Test
    public void anEmptyTableGivesTheToastAndAnAnswerCountsAsWrong() {
        // Empties the table before play, so the quiz finds no question.
        ScrollingActivity.database.delete("TB_PERGUNTAS", null, null);
        actvtVerPerguntas quiz = jogar();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Erro ao carregar as perguntas"));
        quiz.findViewById(R.id.btnR1).performClick();
        // Even with no question loaded, pressing R1 counts as a wrong answer.
        assertEquals("1 erro", texto(quiz, R.id.txtErros));
    }

    @Test
    public void rightAnswerShowsAjudaCountsAndOkGoesOn() {
        actvtVerPerguntas quiz = jogar();
        String primeira = texto(quiz, R.id.btnPergunta);
        quiz.findViewById(certa(quiz)).performClick();

        // Column 6 is AJUDA, the explanation that the dialog shows after a right answer.
        assertEquals(linha(primeira).getString(6), texto(dialogo(), R.id.txtMsgAjuda));
        assertEquals("1 acerto", texto(quiz, R.id.txtAcertos));
        dialogo().findViewById(R.id.btnOKGenerico).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // OK both closes the dialog and moves on to a different question.
        assertNotEquals(primeira, texto(quiz, R.id.btnPergunta));

        quiz.findViewById(certa(quiz)).performClick();
        assertEquals("2 acertos", texto(quiz, R.id.txtAcertos));
    }

    @Test
    public void wrongAnswerCountsCancelKeepsTheQuestionAndOkGoesOn() {
        actvtVerPerguntas quiz = jogar();
        String primeira = texto(quiz, R.id.btnPergunta);
        quiz.findViewById(errada(quiz)).performClick();
        assertEquals("1 erro", texto(quiz, R.id.txtErros));
        dialogo().findViewById(R.id.btnCancelaGererico).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cancel closes the dialog but keeps the same question, so errada() below picks the same
        // button again.
        assertEquals(primeira, texto(quiz, R.id.btnPergunta));

        quiz.findViewById(errada(quiz)).performClick();
        // The counter text turns plural from two on.
        assertEquals("2 erros", texto(quiz, R.id.txtErros));
        dialogo().findViewById(R.id.btnOKGenerico).performClick();
        assertNotEquals(primeira, texto(quiz, R.id.btnPergunta));
    }

    @Test
    public void novaPerguntaGoesOnAndPastTheLastTheQuestionStays() {
        actvtVerPerguntas quiz = jogar();
        Set<String> vistas = new HashSet<>();
        vistas.add(texto(quiz, R.id.btnPergunta));
        long total = DatabaseUtils.queryNumEntries(ScrollingActivity.database, "TB_PERGUNTAS");
        // Starts at 1 because the first question is already shown, so total - 1 presses cover the
        // table.
        for (int i = 1; i < total; i++) {
            quiz.findViewById(R.id.btnNovaPergunta).performClick();
            vistas.add(texto(quiz, R.id.btnPergunta));
        }
        // All texts being distinct means that no question repeats within one pass.
        assertEquals(total, vistas.size());
        // No error toast appears while questions remain.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        String ultima = texto(quiz, R.id.btnPergunta);
        quiz.findViewById(R.id.btnNovaPergunta).performClick();
        // Past the last question, the screen keeps it and shows the loading error instead.
        assertEquals(ultima, texto(quiz, R.id.btnPergunta));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Erro ao carregar as perguntas"));
    }

    @Test
    public void rewardedVideoMarksTheRightAnswerUntilTheNextQuestion() {
        actvtVerPerguntas quiz = jogar();
        // The right button is taken before answering, from the current question's resposta.
        int certa = certa(quiz);
        quiz.findViewById(errada(quiz)).performClick();
        Dialog erro = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, erro.findViewById(R.id.layVideo).getVisibility());
        // The rewarded video's show() runs through to onRewarded at once, so the marking happens
        // within this click.
        erro.findViewById(R.id.btnVideo).performClick();

        assertFalse(erro.isShowing());
        assertEquals("Pronto, Clique na resposta marcada para ver a explicação!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        for (int id : RESPOSTAS) {
            // Only the right answer turns amarelo; the other three stay azul_claro.
            int esperada = cor(id == certa ? R.color.amarelo : R.color.azul_claro);
            assertEquals(esperada, ((ColorDrawable) quiz.findViewById(id).getBackground()).getColor());
        }

        // Moving to a new question resets all four backgrounds.
        quiz.findViewById(R.id.btnNovaPergunta).performClick();
        for (int id : RESPOSTAS) {
            assertEquals(cor(R.color.azul_claro), ((ColorDrawable) quiz.findViewById(id).getBackground()).getColor());
        }
    }

    @Test
    public void videoIsOfferedOnlyWhileARewardedAdIsLoaded() {
        main.findViewById(R.id.btnJogar).performClick();
        // This is set only after the play click, so the interstitial reload at that click does not
        // take the failure. The test expects the quiz's rewarded load to take it instead, hiding
        // layVideo.
        AdRequest.failingLoads = 1;
        actvtVerPerguntas quiz = Robolectric.buildActivity(actvtVerPerguntas.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        quiz.findViewById(errada(quiz)).performClick();
        assertEquals(View.GONE, dialogo().findViewById(R.id.layVideo).getVisibility());
        dialogo().findViewById(R.id.btnCancelaGererico).performClick();
        quiz.findViewById(R.id.btnNovaPergunta).performClick();

        // The reload after the video fails: the video button goes.
        quiz.findViewById(errada(quiz)).performClick();
        Dialog erro = ShadowDialog.getLatestDialog();
        // After the new question the video is offered again, so a rewarded load succeeded in
        // between.
        assertEquals(View.VISIBLE, erro.findViewById(R.id.layVideo).getVisibility());
        // Makes the reload that follows the video fail.
        AdRequest.failingLoads = 1;
        erro.findViewById(R.id.btnVideo).performClick();
        assertEquals(View.GONE, erro.findViewById(R.id.btnVideo).getVisibility());
    }

    @Test
    public void btnBackAndTheBackKeyCloseTheQuiz() {
        actvtVerPerguntas quiz = jogar();
        quiz.findViewById(R.id.btnBack).performClick();
        assertTrue(quiz.isFinishing());

        quiz = jogar();
        // The key-down event alone is enough to close the quiz.
        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(quiz.isFinishing());
    }
}
