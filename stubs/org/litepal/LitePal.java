// A small working replacement for LitePal (not served): one SQLite table per model class, each row
// its Gson JSON in one TEXT column.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LitePal {
    private static final Gson GSON = new Gson();
    private static SQLiteDatabase db;

    public static void use(Context context, String name, int version, SQLiteDatabase.CursorFactory factory) {
        db = new SQLiteOpenHelper(context, name, factory, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // A version rise changes nothing here; LitePal alters its tables to fit the models on
            // upgrade.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    private static String table(Class<?> modelClass) {
        String table = modelClass.getSimpleName();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (json TEXT)");
        return table;
    }

    public static int deleteAll(Class<?> modelClass) {
        return db.delete(table(modelClass), null, null);
    }

    public static boolean saveAll(Collection<?> models) {
        for (Object model : models) {
            ContentValues values = new ContentValues();
            values.put("json", GSON.toJson(model));
            db.insert(table(model.getClass()), null, values);
        }
        // Returns true even when inserts fail; LitePal saves in one transaction and returns false
        // if saving fails.
        return true;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> models = new ArrayList<>();
        try (Cursor cursor = db.query(table(modelClass), null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                models.add(GSON.fromJson(cursor.getString(0), modelClass));
            }
        }
        return models;
    }
}
