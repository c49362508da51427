/*
 * Copies the database file bundled in assets into the app's database directory once, records that
 * through Util, and then serves queries, inserts and deletes through one read-write SQLiteDatabase
 * handle. Callers need createDataBase and then openDataBase before query, insert or delete,
 * because those three use myDataBase, which stays null until openDataBase sets it. onCreate and
 * onUpgrade are empty, so the tables come only from the copied file. close releases the directly
 * opened handle first, then the helper's own.
 */
package com.calnevio.org.ibnemaaja.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the hadith database that ships in assets. createDataBase copies it to the app's database
 * path the first time; after that the copy, with its bookmarks, is used as it is.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * One name serves as both the asset file name and the file name under getDatabasePath, so the
     * bundled asset must carry exactly this name.
     */
    private static final String DB_NAME = "ibnemaaja.db";
    private final Context myContext;
    /**
     * Stays null until openDataBase runs, so query, insert and delete throw NullPointerException
     * if called before it.
     */
    private SQLiteDatabase myDataBase;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.myContext = context;
    }

    public void createDataBase() throws IOException {
        // Once the flag is saved the copy is skipped, so rows written later, such as bookmarks,
        // are kept rather than overwritten by the asset.
        if (Util.checkDataLoaded(myContext))
            return;
        File dbFile = myContext.getDatabasePath(DB_NAME);
        // The databases directory may not exist yet if no database has been opened, and
        // FileOutputStream cannot create a missing parent.
        dbFile.getParentFile().mkdirs();
        InputStream input = myContext.getAssets().open(DB_NAME);
        OutputStream output = new FileOutputStream(dbFile);
        try {
            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks until read returns -1 at the end of the asset.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        } finally {
            output.close();
            input.close();
        }
        // Reached only if the copy finished without an exception, so a failed copy is attempted
        // again on the next call.
        Util.saveDataLoaded(myContext);
    }

    public void openDataBase() throws SQLException {
        String path = myContext.getDatabasePath(DB_NAME).getPath();
        // Opened read-write because inserts and deletes go to this same copied file.
        myDataBase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return myDataBase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        // Returns the new row id, or -1 when SQLiteDatabase rejects the insert.
        return myDataBase.insert(table, nullColumnHack, values);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        // Returns how many rows matched the where clause and were removed.
        return myDataBase.delete(table, whereClause, whereArgs);
    }

    @Override
    public synchronized void close() {
        // The null check lets close run even when openDataBase was never called.
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
