package com.zendavo.hdcamera2021.function.main.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** filter.db: the favourite filters of the strip (filter_table: FilterType name, display name), in their order. */
public class FilterDbHelper extends SQLiteOpenHelper {

    private static FilterDbHelper instance;

    public static FilterDbHelper getInstance(Context context){
        if (instance == null){
            synchronized (FilterDbHelper.class) {
                if (instance == null) {
                    instance = new FilterDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private FilterDbHelper(Context context) {
        super(context, "filter.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + "filter_table");
        onCreate(db);
    }
}
