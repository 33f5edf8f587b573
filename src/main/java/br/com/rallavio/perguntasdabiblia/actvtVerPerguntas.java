/*
 * Runs a quiz round: the selection string passed in the intent extra "criterio" filters
 * TB_PERGUNTAS rows, which are fetched in random order into one cursor that the screen walks
 * forward row by row. Each row fills a question button and four answer buttons, and its RC value
 * ("r1" to "r4") names the correct one. Tapping an answer opens either a success dialog with the
 * row's AJUDA text or an error dialog that can offer a rewarded video. Finishing that video marks
 * the correct button yellow until the next row is loaded. Each dialog method replaces the dialog
 * fields, so listeners have to be attached after that method runs.
 */
package br.com.rallavio.perguntasdabiblia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class actvtVerPerguntas extends Activity implements RewardedVideoAdListener {
    Button btnR1;
    Button btnR2;
    Button btnR3;
    Button btnR4;
    public Button btnOKGenerico;
    public Button btnCancelaGererico;
    public Button btnVideo;
    public LinearLayout layVideo;
    Button btnPergunta;
    public Dialog dialog;
    /**
     * Help text of the current row, read from the AJUDA column and shown only in the success
     * dialog.
     */
    public String ajuda;
    /**
     * SQL selection for the TB_PERGUNTAS query, taken from the intent extra and used without bound
     * arguments.
     */
    public String criterio;
    /**
     * Key of the correct answer for the current row, compared with "r1" to "r4" by each answer
     * button and by onRewarded. It starts empty, so until a row is read every tap goes to the
     * error branch.
     */
    public String resposta = "";
    /**
     * One cursor holds the whole randomised result: onCreate reads its first row, and gerarNova
     * moves it one row forward on each call.
     */
    Cursor cursor;
    /**
     * Session counters kept only in this instance; each is shown with singular or plural wording
     * by the dialog method that increments it.
     */
    private int erros = 0;
    private int acertos = 0;
    TextView txtErros;
    TextView txtMsgAjuda;
    TextView txtAcertos;
    Context context = this;
    private static final String TAG = "VideoRecompensa";
    /**
     * Static, so the instance loaded here is the one that the error dialog checks and the video
     * button shows. getVideoAd replaces it and registers this activity as its listener again.
     */
    public static RewardedVideoAd mRewardedVideoAd;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ver_perguntas_2);

        // Starts loading a rewarded video early, so it may be ready by the time the first wrong
        // answer opens the error dialog.
        getVideoAd();


        Button btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Anúncios
        AdView adViewMax = findViewById(R.id.adViewMax);
        AdView adViewMed = findViewById(R.id.adViewMed);
        AdView adViewGeral = findViewById(R.id.adView);
        LinearLayout layAd = findViewById(R.id.layAd);

        // Banner loading goes through the adFunctions instance held by ScrollingActivity, which
        // tries the three ad views in turn.
        ScrollingActivity.ad.bannerCPMDinamico(context, layAd, adViewMax, adViewMed, adViewGeral);



        btnPergunta = findViewById(R.id.btnPergunta);
        btnR1 = findViewById(R.id.btnR1);
        btnR2 = findViewById(R.id.btnR2);
        btnR3 = findViewById(R.id.btnR3);
        btnR4 = findViewById(R.id.btnR4);

        txtErros = findViewById(R.id.txtErros);
        txtAcertos = findViewById(R.id.txtAcertos);



        Button btnNovaPergunta = findViewById(R.id.btnNovaPergunta);
        btnNovaPergunta.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Skipping a question counts neither a hit nor a miss; it also requests a fresh
                // rewarded video.
                gerarNova();
                getVideoAd();
            }
        });



        //Parametros do intent
        Bundle extras = getIntent().getExtras();
        // Without extras, neither criterio nor the cursor is set, and the buttons keep their
        // layout text.
        if (extras != null) {
            criterio = extras.getString("criterio");
            // getData must run before startManagingCursor, so that the activity manages the cursor
            // it has just created.
            getData();
            startManagingCursor(cursor);
            try{
                // On an empty result, moveToFirst leaves no current row, so the getString calls
                // throw and the toast below reports the error.
                cursor.moveToFirst();
                btnPergunta.setText(cursor.getString(cursor.getColumnIndex("PERGUNTA")));
                btnR1.setText(cursor.getString(cursor.getColumnIndex("R1")));
                btnR2.setText(cursor.getString(cursor.getColumnIndex("R2")));
                btnR3.setText(cursor.getString(cursor.getColumnIndex("R3")));
                btnR4.setText(cursor.getString(cursor.getColumnIndex("R4")));
                resposta = cursor.getString(cursor.getColumnIndex("RC"));
                ajuda =  cursor.getString(cursor.getColumnIndex("AJUDA"));
            }
            catch (Exception ex) {
                Toast.makeText(context, "Erro ao carregar as perguntas " + ex.getMessage(),Toast.LENGTH_LONG).show();
            }
        }



        btnR1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four answer buttons follow the same flow and differ only in the key they
                // compare. On a hit, txtMsgAjuda and btnOKGenerico exist only after
                // showAcertoDialog has built the dialog, which is why they are used after that
                // call.
                if(resposta.equals("r1")) {
                    showAcertoDialog(context);
                    txtMsgAjuda.setText(ajuda);
                    btnOKGenerico.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            gerarNova();
                            dialog.dismiss();
                        }
                    });
                } else {
                    // On a miss the error dialog offers three exits: cancel keeps the same
                    // question so it can be tried again, OK moves to the next row, and the video
                    // button plays the rewarded ad if one is loaded.
                    showErroDialog(context);
                    btnCancelaGererico.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    btnOKGenerico.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            gerarNova();
                            dialog.dismiss();
                        }
                    });

                    btnVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If no video is loaded, the tap only closes the dialog.
                            if (mRewardedVideoAd.isLoaded()) {
                                mRewardedVideoAd.show();
                            }
                            dialog.dismiss();
                        }
                    });
                }

            }
        });

        btnR2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(resposta.equals("r2")) {
                    showAcertoDialog(context);
                    txtMsgAjuda.setText(ajuda);
                    btnOKGenerico.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            gerarNova();
                            dialog.dismiss();
                        }
                    });
                } else {
                    showErroDialog(context);
                    btnCancelaGererico.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    btnOKGenerico.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            gerarNova();
                            dialog.dismiss();
                        }
                    });

                    btnVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mRewardedVideoAd.isLoaded()) {
                                mRewardedVideoAd.show();
                            }
                            dialog.dismiss();
                        }
                    });
                }

            }
        });

        btnR3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(resposta.equals("r3")) {
                    showAcertoDialog(context);
                    txtMsgAjuda.setText(ajuda);
                    btnOKGenerico.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            gerarNova();
                            dialog.dismiss();
                        }
                    });
                } else {
                    showErroDialog(context);
                    btnCancelaGererico.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    btnOKGenerico.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            gerarNova();
                            dialog.dismiss();
                        }
                    });

                    btnVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mRewardedVideoAd.isLoaded()) {
                                mRewardedVideoAd.show();
                            }
                            dialog.dismiss();
                        }
                    });
                }

            }
        });

        btnR4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(resposta.equals("r4")) {
                    showAcertoDialog(context);
                    txtMsgAjuda.setText(ajuda);
                    btnOKGenerico.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            gerarNova();
                            dialog.dismiss();
                        }
                    });
                } else {
                    showErroDialog(context);
                    btnCancelaGererico.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    btnOKGenerico.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            gerarNova();
                            dialog.dismiss();
                        }
                    });

                    btnVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mRewardedVideoAd.isLoaded()) {
                                mRewardedVideoAd.show();
                            }
                            dialog.dismiss();
                        }
                    });
                }

            }
        });



    }


    /**
     * Fetches the shared rewarded-video instance, makes this activity its listener and starts
     * loading the ad unit named in resources. Any exception is swallowed, and the screen carries
     * on without a new load request.
     */
    public void getVideoAd() {
        try {
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            mRewardedVideoAd.loadAd(getString(R.string.rewarded_ad),
                    new AdRequest.Builder().build());
        } catch (Exception ex) {

        }



    }

    /**
     * Builds the success dialog and exposes its OK button and help text view through the fields.
     * It then increments the hit count and updates the label: the first hit reads "1 acerto", the
     * second "2 acertos".
     */
    public void showAcertoDialog(final Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.generic_dialog_acerto);

        btnOKGenerico = dialog.findViewById(R.id.btnOKGenerico);
        txtMsgAjuda = dialog.findViewById(R.id.txtMsgAjuda);
        dialog.show();
        acertos = acertos + 1;
        String strAcerto = " acerto";
        if (acertos > 1)
            strAcerto = " acertos";
        txtAcertos.setText( String.valueOf(acertos) + strAcerto);

    }

    /**
     * Builds the error dialog and stores its three buttons in the fields. The video row is hidden
     * first and shown only when a rewarded video has already loaded, so a miss without a ready
     * video offers just cancel and OK. The miss count then goes up; going from 1 to 2 changes "1
     * erro" to "2 erros".
     */
    public void showErroDialog(final Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.generic_dialog_erro);

        btnCancelaGererico = dialog.findViewById(R.id.btnCancelaGererico);
        btnOKGenerico = dialog.findViewById(R.id.btnOKGenerico);
        btnVideo = dialog.findViewById(R.id.btnVideo);

        layVideo = dialog.findViewById(R.id.layVideo);
        layVideo.setVisibility(View.GONE);

        if (mRewardedVideoAd.isLoaded()) {
            layVideo.setVisibility(View.VISIBLE);
        }


        dialog.show();
        erros = erros + 1;
        String strErro = " erro";
        if (erros > 1)
            strErro = " erros";
        txtErros.setText( String.valueOf(erros) + strErro);

    }

    /**
     * Moves the cursor one row forward and refills the question, the answers, the RC key and the
     * help text. It then resets all four answer backgrounds to the light blue that onRewarded may
     * have changed. After the last row, moveToNext leaves the cursor past the end, the getString
     * calls throw, and only the toast appears while the previous question stays on screen.
     */
    public void gerarNova() {
        startManagingCursor(cursor);
        try{
            cursor.moveToNext();
            btnPergunta.setText(cursor.getString(cursor.getColumnIndex("PERGUNTA")));
            btnR1.setText(cursor.getString(cursor.getColumnIndex("R1")));
            btnR2.setText(cursor.getString(cursor.getColumnIndex("R2")));
            btnR3.setText(cursor.getString(cursor.getColumnIndex("R3")));
            btnR4.setText(cursor.getString(cursor.getColumnIndex("R4")));
            resposta = cursor.getString(cursor.getColumnIndex("RC"));
            ajuda =  cursor.getString(cursor.getColumnIndex("AJUDA"));
            btnR1.setBackgroundColor(ContextCompat.getColor(context, R.color.azul_claro));
            btnR2.setBackgroundColor(ContextCompat.getColor(context, R.color.azul_claro));
            btnR3.setBackgroundColor(ContextCompat.getColor(context, R.color.azul_claro));
            btnR4.setBackgroundColor(ContextCompat.getColor(context, R.color.azul_claro));
        }
        catch (Exception ex) {
            Toast.makeText(context, "Erro ao carregar as perguntas " + ex.getMessage(),Toast.LENGTH_LONG).show();
        }

    }

    //----------------------------------------------------------------------------------------------Data Access-------------------------------------------------------------------------
    public boolean getData() {
        // Queries TB_PERGUNTAS for every column in Databasehelper.allColumns, filtered by criterio
        // and ordered by SQLite's RANDOM(), so each opening of the screen sees the rows in a new
        // order. On any exception it returns false and leaves cursor unchanged.
        try{
            cursor = ScrollingActivity.database.query("TB_PERGUNTAS", Databasehelper.allColumns, criterio, null,
                    null, null, "RANDOM()");
        }
        catch (Exception ex) {
            return false;
        }
        return true;
    }


    /**
     * Shows a message with a single OK button that just closes it, and logs the text under the
     * VideoRecompensa tag.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * Runs when the user earns the reward: it tells them to tap the marked answer and paints the
     * correct button yellow. The colour stays until gerarNova resets it for the next row.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.d(TAG, "Video visto.");
        alert("Pronto, Clique na resposta marcada para ver a explicação!");

        if(resposta.equals("r1")) {
            btnR1.setBackgroundColor(ContextCompat.getColor(context, R.color.amarelo));
        }
        if(resposta.equals("r2")) {
            btnR2.setBackgroundColor(ContextCompat.getColor(context, R.color.amarelo));
        }
        if(resposta.equals("r3")) {
            btnR3.setBackgroundColor(ContextCompat.getColor(context, R.color.amarelo));
        }
        if(resposta.equals("r4")) {
            btnR4.setBackgroundColor(ContextCompat.getColor(context, R.color.amarelo));
        }

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Requests a new video once the shown one closes, so the next error dialog can offer a video
     * again.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        mRewardedVideoAd.loadAd(getString(R.string.rewarded_ad),
                new AdRequest.Builder().build());
    }



    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // The error dialog (and its button) may not have been shown yet
        if (btnVideo != null) {
            btnVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    private void fecharTela() {
        finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and consumes the event, so onBackPressed is not reached from
        // the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            fecharTela();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
