// Stand-in for the ad library (an ad service, not rebuilt): only what this app calls.
package com.fh.library.advert.callback;

public interface RewardLoadCallback extends BaseLoadCallback {
    void onSkip();
}
