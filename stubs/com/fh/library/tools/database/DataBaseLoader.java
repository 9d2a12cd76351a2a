// Stand-in for the ad library (an ad service, not rebuilt): only what this app calls.
package com.fh.library.tools.database;

import com.fh.library.tools.net.model.AdvertModel;

import java.util.function.Predicate;

import org.litepal.LitePal;

public class DataBaseLoader {
    /** The saved row whose advert_type is "appid", or null. */
    public static AdvertModel getAdvertAppId() {
        return first(model -> "appid".equals(model.getAdvert_type()));
    }

    /** The saved row of that location, or null. */
    public static AdvertModel getAdvert(String location) {
        return first(model -> location.equals(model.getAdvert_location()));
    }

    private static AdvertModel first(Predicate<AdvertModel> wanted) {
        for (AdvertModel model : LitePal.findAll(AdvertModel.class)) {
            if (wanted.test(model)) {
                return model;
            }
        }
        return null;
    }
}
