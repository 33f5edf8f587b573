package br.com.rallavio.perguntasdabiblia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Main screen and launcher. It opens the question database and the shared ad helper that the other
 * screens use, and its button starts the quiz.
 */
public class ScrollingActivity extends Activity {
    Context context = this;
    public static adFunctions ad;
    public static SQLiteDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);

        database = new Databasehelper(context).getWritableDatabase();
        ad = new adFunctions();
        ad.RequestIntersticial(context);

        Button btnJogar = findViewById(R.id.btnJogar);
        btnJogar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ad.InterstitialAdAdMob.isLoaded()) {
                    ad.InterstitialAdAdMob.show();
                }
                // A null criterio asks every question.
                Intent i = new Intent(context, actvtVerPerguntas.class);
                i.putExtra("criterio", (String) null);
                startActivity(i);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(context, saiActivity.class);
        startActivity(i);
        finish();
    }
}
