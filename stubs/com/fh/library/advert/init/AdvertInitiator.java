// Stand-in for the ad library (an ad service, not rebuilt): only what this app calls.
package com.fh.library.advert.init;

import android.content.Context;

import com.fh.library.advert.interfacer.VipStatusInterface;

/**
 * initSdk stores the VIP interface and calls success, marking the instance ready, only for a
 * non-empty app id.
 */
public class AdvertInitiator {
    private static final AdvertInitiator INSTANCE = new AdvertInitiator();
    private VipStatusInterface vipStatus;
    private boolean ready;

    public static AdvertInitiator get() {
        return INSTANCE;
    }

    public void initSdk(Context context, String appId, String appName, VipStatusInterface vipStatus, InitSDKCallback callback) {
        this.vipStatus = vipStatus;
        ready = appId != null && !appId.isEmpty();
        if (ready) {
            callback.success();
        } else {
            callback.fail(-1, "empty app id");
        }
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isUserVip() {
        return vipStatus != null && vipStatus.isUserVip();
    }

    public interface InitSDKCallback {
        void success();

        void fail(int code, String msg);
    }
}
