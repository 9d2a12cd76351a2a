// Stand-in for the ad library (an ad service, not rebuilt): only what this app calls.
package com.fh.library.tools.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fh.library.config.FhLibInit;

import org.litepal.LitePal;

public class DataBaseMgr {
    public static void initAdvDatabase(Context context, String tag, int version, SQLiteDatabase.CursorFactory factory) {
        FhLibInit.context = context.getApplicationContext();
        LitePal.use(context, "adv_" + tag, version, factory);
    }
}
