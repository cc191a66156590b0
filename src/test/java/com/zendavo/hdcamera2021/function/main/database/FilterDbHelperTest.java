package com.zendavo.hdcamera2021.function.main.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zendavo.hdcamera2021.function.main.filter.helper.FilterHelper;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterDbHelperTest {

    @Test
    public void favouritesAreStoredAndReadBackInOrder() {
        // written as the camera screen saves the strip's favourites: the table is rebuilt from the list
        SQLiteDatabase db = FilterDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS filter_table");
        db.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
        for (FilterType type : new FilterType[]{FilterType.PIXAR, FilterType.AMARO}) {
            ContentValues values = new ContentValues();
            values.put("filter_favorite_name", FilterHelper.getDisplayName(type));
            values.put("filter_type_name", type.toString());
            db.insert("filter_table", null, values);
        }
        db.close();

        // read back as the camera screen does at start, each name turned into its FilterType again
        Cursor cursor = FilterDbHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .query("filter_table", null, null, null, null, null, null, null);
        List<FilterType> types = new ArrayList<>();
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            types.add(FilterType.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("filter_type_name"))));
            names.add(cursor.getString(cursor.getColumnIndexOrThrow("filter_favorite_name")));
        }
        cursor.close();
        assertEquals(Arrays.asList(FilterType.PIXAR, FilterType.AMARO), types);
        assertEquals(Arrays.asList("Oslo", "Bitter"), names);
    }
}
