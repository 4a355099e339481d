/*
 * Keeps favorites in a SQLite file at schema version 1, with two tables: RINGTABLE for ringtones
 * and WALLTABLE with fewer columns. Callers check for a stored id with exists and add rows with
 * insertFavorite, which writes only RINGTABLE. deleteFavorite removes rows and takes the table
 * name. All three match rows on the RWID text column, not on the autoincrement ID.
 */
package setc.aller.tune.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoriteDbHelper extends SQLiteOpenHelper {


    public FavoriteDbHelper(Context context) {
        super(context, "callertune.db", null, 1);

    }

    /**
     * True when at least one row holds the id; several matching rows still give a single true.
     */
    public boolean exists(String tbname, String id) {

        SQLiteDatabase database = getWritableDatabase();
        Cursor c = database.rawQuery("SELECT * FROM " + tbname + " WHERE RWID = ?", new String[]{String.valueOf(id)});
        boolean flag;
        if (c.getCount() == 0)
            flag = false;
        else
            flag = true;
        c.close();

        return flag;
    }

    /**
     * RWID has no unique constraint, so a repeated id adds a second row; insert returns -1 on
     * error, which becomes false.
     */
    public boolean insertFavorite(String id, String name, String fileName, String duration, String url){

        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("RWID", id);
        contentValues.put("RWNAME", name);
        contentValues.put("RWURL", url);
        contentValues.put("RFILENAME", fileName);
        contentValues.put("RDURATION",duration);
        long result = database.insert("RINGTABLE" ,null ,contentValues);
        if (result == -1) {
            return false;
        }
        return true;
    }

    public void deleteFavorite(String tbname, String id){
        SQLiteDatabase database = getWritableDatabase();

        // Removes every row with that RWID, so repeated entries go together.
        database.execSQL("DELETE FROM " + tbname + " WHERE RWID = ?", new Object[]{String.valueOf(id)});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // This column order fixes the cursor indexes that FavRingActivity reads: 1 RWID, 2 RWNAME,
        // 3 RWURL, 4 RFILENAME, 5 RDURATION.
        db.execSQL("CREATE TABLE RINGTABLE (ID INTEGER PRIMARY KEY AUTOINCREMENT, RWID TEXT, RWNAME TEXT, RWURL TEXT, RFILENAME TEXT, RDURATION TEXT)");

        db.execSQL("CREATE TABLE WALLTABLE (ID INTEGER PRIMARY KEY AUTOINCREMENT, RWID TEXT, RWNAME TEXT, RWURL TEXT)");

    }

    /**
     * Runs only when the version passed to the constructor rises above 1; the tables are dropped
     * and made again empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS RINGTABLE");
        db.execSQL("DROP TABLE IF EXISTS WALLTABLE");
        onCreate(db);
    }
}
