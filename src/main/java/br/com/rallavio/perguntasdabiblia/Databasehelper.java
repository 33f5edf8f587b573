/*
 * Builds perguntas.db on its first open. onCreate makes TB_PERGUNTAS with seven text columns, then
 * inserts one row per asset line. Each value goes to the column that the header names at the same
 * position, so every header name must be a table column.
 */
package br.com.rallavio.perguntasdabiblia;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens the question database. On first open it creates TB_PERGUNTAS and fills it from the tab
 * separated assets/perguntas.tsv, whose first line names the columns.
 */
public class Databasehelper extends SQLiteOpenHelper {
    /**
     * Query projection in table order: callers read the answers at indexes 1 to 4, RC at 5 and
     * AJUDA at 6.
     */
    public static String[] allColumns = {"PERGUNTA", "R1", "R2", "R3", "R4", "RC", "AJUDA"};
    Context context;

    public Databasehelper(Context context) {
        super(context, "perguntas.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE TB_PERGUNTAS (PERGUNTA TEXT, R1 TEXT, R2 TEXT, R3 TEXT, R4 TEXT, RC TEXT, AJUDA TEXT)");
        try {
            BufferedReader leitor = new BufferedReader(new InputStreamReader(context.getAssets().open("perguntas.tsv"), "UTF-8"));
            String[] colunas = leitor.readLine().split("\t");
            String linha;
            while ((linha = leitor.readLine()) != null) {
                String[] valores = linha.split("\t");
                ContentValues values = new ContentValues();
                for (int i = 0; i < colunas.length; i++) {
                    // Each data line needs at least as many fields as the header has; any extra
                    // fields are ignored.
                    values.put(colunas[i], valores[i]);
                }
                db.insert("TB_PERGUNTAS", null, values);
            }
            leitor.close();
        } catch (IOException ex) {
            // The exception is rethrown unchecked so that onCreate aborts. SQLiteOpenHelper runs
            // onCreate inside a transaction, so the new table is rolled back and the next open
            // tries again.
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
