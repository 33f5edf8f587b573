/*
 * Exercises the utilitarios helpers directly on a running main screen: the alert dialog, the
 * generic dialog, the remote status fetch, the random light colour and the text re-encoding. The
 * status fetch is checked against a one-reply local HTTP server, reached through the JVM's proxy
 * settings. The test polls until pacote changes, because the result comes back after the call
 * returns.
 */
package br.com.rallavio.perguntasdabiblia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class utilitariosTest {
    ScrollingActivity main;
    utilitarios util = new utilitarios();

    @Before
    public void setUp() {
        AdRequest.failingLoads = 0;
        main = Robolectric.setupActivity(ScrollingActivity.class);
    }

    @Test
    public void mensagemExibirShowsTitleMessageAndOk() {
        util.mensagemExibir(main, "Aviso", "Fim das perguntas");
        AlertDialog alerta = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alerta.isShowing());
        assertEquals("Aviso", shadowOf(alerta).getTitle().toString());
        assertEquals("Fim das perguntas", shadowOf(alerta).getMessage().toString());
        assertEquals("OK", alerta.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void showGenericDialogShowsTheMessageAndBothButtonTexts() {
        util.showGenericDialog(main, "Título", "Deseja sair?", "Não", "Sim");
        // showGenericDialog leaves the dialog and its views in util's fields, which the checks
        // below read.
        assertTrue(util.dialog.isShowing());
        assertEquals("Deseja sair?", util.txtMsgGenerica.getText().toString());
        // The fourth argument labels the cancel button and the fifth labels the OK button.
        assertEquals("Não", util.btnCancelaGererico.getText().toString());
        assertEquals("Sim", util.btnOKGenerico.getText().toString());
    }

    /** Serves one reply on 127.0.0.1, points the JVM's HTTP proxy at it and runs getStatus. */
    String status(int codigo, String corpo, String[] caminho) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/", troca -> {
            // Through a proxy the request line carries the absolute URL, so the full URL is
            // recorded here.
            caminho[0] = troca.getRequestURI().toString();
            byte[] bytes = corpo.getBytes("UTF-8");
            troca.sendResponseHeaders(codigo, bytes.length);
            try (OutputStream saida = troca.getResponseBody()) {
                saida.write(bytes);
            }
        });
        servidor.start();
        // Plain-HTTP requests that use the JVM's default proxy settings reach this server,
        // whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servidor.getAddress().getPort()));
        try {
            // The sentinel tells "no result yet" apart from any result, including an empty one.
            util.pacote = "antes";
            util.getStatus(main);
            // Polls for up to 200 × 25 ms = 5 s, idling the main looper so that work posted to the
            // main thread gets delivered.
            for (int i = 0; i < 200 && util.pacote.equals("antes"); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return util.pacote;
        } finally {
            // Cleared in finally so that later tests do not go through a stopped proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            servidor.stop(0);
        }
    }

    @Test
    public void getStatusSetsPacoteFromTheReplyAndEmptiesItOnError() throws Exception {
        String[] caminho = new String[1];
        assertEquals("br.com.novo", status(200, "pacote:\"br.com.novo\":1", caminho));
        assertEquals("http://www.config-host.example/configs/br.com.rallavio.perguntasdabiblia/dados.json", caminho[0]);

        // A non-200 status and a body without the expected separator both empty pacote.
        assertEquals("", status(404, "não encontrado", caminho));
        assertEquals("", status(200, "sem separador", caminho));
    }

    @Test
    public void generateRandomColorGivesLightColours() throws Exception {
        for (int i = 0; i < 10; i++) {
            int cor = util.generateRandomColor();
            for (int canal : new int[]{Color.red(cor), Color.green(cor), Color.blue(cor)}) {
                // Each channel must lie between 127 and 255, which keeps the colour light.
                assertTrue(canal >= 127 && canal <= 255);
            }
            Thread.sleep(2);
        }
    }

    @Test
    public void convertUTF8toISOReadsMisreadUtf8Again() {
        // "Ã©" is how é's two UTF-8 bytes read when taken as ISO-8859-1, and converting it
        // restores é.
        assertEquals("é", utilitarios.convertUTF8toISO("Ã©"));
    }
}
