// Stand-in for the ad library (an ad service, not rebuilt): only what this app calls.
package com.fh.library.tools.net.model;

public class AdvertModel {
    private String advert_type;
    private String advert_location;
    private String advert_param_0;

    public String getAdvert_type() {
        return advert_type;
    }

    public String getAdvert_location() {
        return advert_location;
    }

    public String getAdvert_param_0() {
        return advert_param_0;
    }
}
