/*
 * Shared helpers kept in an Activity subclass: dialog builders, a remote configuration fetch, a
 * random light colour and a text re-decoding step. showGenericDialog stores the built dialog's
 * views in public fields so that the caller can attach listeners after the call. getStatus writes
 * its result into pacote asynchronously.
 */
package br.com.rallavio.perguntasdabiblia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public class utilitarios extends Activity {
    public Dialog dialog;
    public Button btnOKGenerico;
    public Button btnCancelaGererico;
    public CheckBox chkNoShowGenerica;
    public TextView txtMsgGenerica;
    public String resposta = "";
    public String pacote = "";
    String packAtual = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Shows the dialog at once and also returns the builder; calling show on the returned builder
     * would open a second dialog.
     */
    public AlertDialog.Builder mensagemExibir(Context context, String titulo, String mensagem) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titulo);
        builder.setMessage(mensagem);
        builder.setNeutralButton("OK", null);
        builder.show();
        return builder;
    }



    /**
     * Volley runs asynchronously, so pacote still holds its old value right after this call. It is
     * set from the text between the first and second ':' of the reply, with quotes stripped and
     * trimmed. It is reset to "" on error or on a reply with no ':'.
     * The queue is stopped once the reply or the error arrives.
     */
    public void getStatus(final Context context) {
        // The request path depends on the running app's package name.
        packAtual = context.getPackageName();
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        String url ="http://www.config-host.example/configs/" + packAtual + "/dados.json";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        resposta = response;
                        String[] parts = resposta.split(":");
                        pacote = parts.length > 1 ? parts[1].replaceAll("\"","").trim() : "";
                        // A new queue is created on every call, so both listeners stop it to end
                        // its worker threads.
                        requestQueue.stop();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pacote = "";
                requestQueue.stop();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Averages each random channel with white's 255, so every channel lands in 127..255 and the
     * colour is light. A draw of 0 gives (255+0)/2 = 127, and a draw of 255 gives 255. Because the
     * seed is the current time, two calls in the same millisecond return the same colour.
     */
    public int generateRandomColor() {
        Random rnd = new Random(System.currentTimeMillis());

        int color = Color.WHITE;
        int backgroundRed = Color.red(color);
        int backgroundGreen = Color.green(color);
        int backgroundBlue = Color.blue(color);

        int red = (backgroundRed + rnd.nextInt(256)) / 2;
        int green = (backgroundGreen + rnd.nextInt(256)) / 2;
        int blue = (backgroundBlue + rnd.nextInt(256)) / 2;

        return Color.rgb(red, green, blue);
    }

    /**
     * Builds the generic dialog and exposes its buttons, message view and checkbox through the
     * fields. No listeners are set here, so the caller attaches them after this returns. The title
     * goes through setTitle rather than through a view in the layout.
     */
    public void showGenericDialog(final Context  context, String strTitulo, String strMensagem, String strTextoCancelar, String strTextoOK) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.generic_dialog);
        dialog.setTitle(strTitulo);

        btnCancelaGererico = dialog.findViewById(R.id.btnCancelaGererico);
        btnOKGenerico = dialog.findViewById(R.id.btnOKGenerico);
        txtMsgGenerica = dialog.findViewById(R.id.txtMsgGenerica);
        chkNoShowGenerica = dialog.findViewById(R.id.chkNoShowGenerica);


        btnCancelaGererico.setText(strTextoCancelar);
        btnOKGenerico.setText(strTextoOK);
        txtMsgGenerica.setText(strMensagem);

        dialog.show();
    }



    /**
     * Encodes the text as ISO-8859-1 bytes and decodes those bytes as UTF-8. This turns text whose
     * UTF-8 bytes were read as Latin-1 back into the intended characters; for example, "Ã©"
     * becomes "é". Characters outside Latin-1 are replaced during encoding. Both charsets are
     * standard in Java, so the null return is not reached in practice.
     */
    public static String convertUTF8toISO(String utf8String) {
        try {
            return new String(utf8String.getBytes("ISO-8859-1"), "UTF-8");
        }catch(UnsupportedEncodingException e) {
            return null;
        }
    }
}
