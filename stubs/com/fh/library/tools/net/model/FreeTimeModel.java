// Stand-in for the ad library (an ad service, not rebuilt): only what this app calls.
package com.fh.library.tools.net.model;

public class FreeTimeModel {
    private String free_time;

    @Override
    public String toString() {
        return "FreeTimeModel{free_time=" + free_time + "}";
    }
}
