/*
 * Creates and holds a single SQLite helper for the sticker.db database. Its five tables each keep
 * an integer size and a pair of cn/us URL columns, and new_table also keeps a red point count and
 * a pair of thumbnail columns. Callers get it through getInstance, and SQLiteOpenHelper calls
 * onCreate or onUpgrade when the database is opened.
 */
package com.zendavo.hdcamera2021.function.main.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StickerDatabaseHelper extends SQLiteOpenHelper {

    private static StickerDatabaseHelper instance;

    /**
     * Double-checked locking builds the instance once. Passing the application context keeps the
     * singleton from holding on to whatever activity called it first.
     */
    public static StickerDatabaseHelper getInstance(Context context){
        if (instance == null){
            synchronized (StickerDatabaseHelper.class) {
                if (instance == null) {
                    instance = new StickerDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private StickerDatabaseHelper(Context context) {
        // Raising this version number, currently 5, makes the framework run onUpgrade on existing
        // installs.
        super(context, "sticker.db", null , 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE glasses_table (glasses_size integer , glasses_cn_url varchar(20) , glasses_us_url varchar(20));");

        db.execSQL("CREATE TABLE scenes_table (scenes_size integer , scenes_cn_url varchar(20) , scenes_us_url varchar(20));");

        db.execSQL("CREATE TABLE frame_table (frame_size integer , frame_cn_url varchar(20) , frame_us_url varchar(20));");

        db.execSQL("CREATE TABLE summer_table (summer_size integer , summer_cn_url varchar(20) , summer_us_url varchar(20));");

        db.execSQL("CREATE TABLE new_table (new_size integer , new_red_point_count integer , new_cn_url varchar(20) , new_us_url varchar(20) , new_cn_thumbnail varchar(20) , new_us_thumbnail varchar(20));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade keeps no data: every table is dropped and rebuilt empty by onCreate,
        // whatever the old and new versions are.
        db.execSQL("DROP TABLE IF EXISTS " + "glasses_table");
        db.execSQL("DROP TABLE IF EXISTS " + "scenes_table");
        db.execSQL("DROP TABLE IF EXISTS " + "frame_table");
        db.execSQL("DROP TABLE IF EXISTS " + "summer_table");
        db.execSQL("DROP TABLE IF EXISTS " + "new_table");
        onCreate(db);
    }
}
