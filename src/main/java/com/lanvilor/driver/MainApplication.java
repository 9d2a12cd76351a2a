package com.lanvilor.driver;

import com.fh.library.tools.database.DataBaseMgr;

import io.flutter.app.FlutterApplication;

public class MainApplication extends FlutterApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        String packageName = this.getPackageName();
        String tag = "default";
        // The tag is the last package segment, e.g. "com.lanvilor.driver" gives "driver"; with no dot
        // it stays "default".
        int i = packageName.lastIndexOf(".");
        if (i  > 0) {
            tag = packageName.substring(i + 1);
        }
        DataBaseMgr.initAdvDatabase(this,tag,3,null);
    }
}
