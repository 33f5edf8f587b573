/*
 * Exit screen: it loads the fallback banner chain into its three ad views through the shared
 * adFunctions object held by ScrollingActivity, and offers two buttons. Back just closes this
 * screen, while cancel closes it and starts ScrollingActivity again.
 */
package br.com.rallavio.perguntasdabiblia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

public class saiActivity extends Activity {
    Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile);

        // Anúncios
        final AdView adViewMax = findViewById(R.id.adViewMax);
        final AdView adViewMed = findViewById(R.id.adViewMed);
        final AdView adViewGeral = findViewById(R.id.adView);
        LinearLayout layAd = findViewById(R.id.layAd);

        ScrollingActivity.ad.bannerCPMDinamico(context, layAd, adViewMax, adViewMed, adViewGeral);

        Button btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        Button btnCancela = findViewById(R.id.btnCancela);
        btnCancela.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                // finish only marks this activity to close, so the new ScrollingActivity can still
                // be started from its context afterwards.
                Intent i = new Intent(context,ScrollingActivity.class);
                context.startActivity(i);
            }
        });

    }



    /**
     * Key handling is left entirely to the default behaviour.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


}
