// Stand-in for the ad library (an ad service, not rebuilt): only what this app calls.
package com.fh.xbanner.callback;

public interface InnerPageCallBack {
    void goInnerPage(String s, String s1);
}
