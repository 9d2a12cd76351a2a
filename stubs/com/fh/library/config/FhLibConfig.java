// Stand-in for the ad library (an ad service, not rebuilt): only what this app calls.
package com.fh.library.config;

public class FhLibConfig {
    /** The ad server's address; the app sets it. */
    public static String ADV_HOST;
}
