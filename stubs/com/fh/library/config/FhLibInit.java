// Stand-in for the ad library (an ad service, not rebuilt): only what this app calls.
package com.fh.library.config;

import android.content.Context;

public class FhLibInit {
    /** The application, set when the ad database is opened. */
    public static Context context;
    static String channel;
    static String umKey;

    public static void setChannel(String channel) {
        FhLibInit.channel = channel;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setUmKey(String umKey) {
        FhLibInit.umKey = umKey;
    }

    public static String getUmKey() {
        return umKey;
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
