// Stand-in for the ad library (an ad service, not rebuilt): only what this app calls.
// A card banner follows the ad loader's rule; its inner pages open on a click, which no one makes here.
package com.fh.xbanner;

import android.app.Activity;

import com.fh.library.advert.callback.BaseLoadCallback;
import com.fh.library.advert.loader.AdvertLoader;
import com.fh.xbanner.callback.InnerPageCallBack;

public class FhBannerLoader {
    private static final FhBannerLoader INSTANCE = new FhBannerLoader();

    public static FhBannerLoader get() {
        return INSTANCE;
    }

    public void initBanner(String location, FhBanner banner, Activity activity, String userId, InnerPageCallBack callBack) {
        AdvertLoader.get().loadBanner(location, activity, banner, new BaseLoadCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }
}
