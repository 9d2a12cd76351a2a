// Stand-in for the ad library (an ad service, not rebuilt): only what this app calls.
package com.fh.library.tools.database;

import com.fh.library.tools.net.model.AdvertModel;

import org.litepal.LitePal;

public class DataBaseLoader {
    /** The saved row whose advert_type is "appid", or null. */
    public static AdvertModel getAdvertAppId() {
        for (AdvertModel model : LitePal.findAll(AdvertModel.class)) {
            if ("appid".equals(model.getAdvert_type())) {
                return model;
            }
        }
        return null;
    }

    /** The saved row of that location, or null. */
    public static AdvertModel getAdvert(String location) {
        for (AdvertModel model : LitePal.findAll(AdvertModel.class)) {
            if (location.equals(model.getAdvert_location())) {
                return model;
            }
        }
        return null;
    }
}
