// Stand-in for the ad library (an ad service, not rebuilt): only what this app calls.
// An ad is a plain placeholder: a TextView naming its location, put in the container if any.
package com.fh.library.advert.loader;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fh.library.advert.callback.BaseLoadCallback;
import com.fh.library.advert.callback.RewardLoadCallback;
import com.fh.library.advert.init.AdvertInitiator;
import com.fh.library.tools.database.DataBaseLoader;

public class AdvertLoader {
    private static final AdvertLoader INSTANCE = new AdvertLoader();

    public static AdvertLoader get() {
        return INSTANCE;
    }

    public void loadSplash(String location, Activity activity, ViewGroup container, BaseLoadCallback callback) {
        load(location, container, callback);
    }

    public void loadBanner(String location, Activity activity, ViewGroup container, BaseLoadCallback callback) {
        load(location, container, callback);
    }

    public void loadInsert(String location, Activity activity, BaseLoadCallback callback) {
        load(location, null, callback);
    }

    /** A reward answers once its video has played, so later on the main looper. */
    public void loadReward(String location, Activity activity, RewardLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> load(location, null, callback));
    }

    private void load(String location, ViewGroup container, BaseLoadCallback callback) {
        if (!AdvertInitiator.get().isReady()) {
            callback.onError(1, "sdk not initialised");
        } else if (AdvertInitiator.get().isUserVip()) {
            callback.onFinish();
        } else if (DataBaseLoader.getAdvert(location) == null) {
            callback.onError(2, "no advert at " + location);
        } else {
            if (container != null) {
                TextView ad = new TextView(container.getContext());
                ad.setText("Ad: " + location);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(Color.rgb(0xE6, 0x51, 0x00));
                container.addView(ad);
            }
            callback.onFinish();
        }
    }
}
