// Stand-in for the ad library (an ad service, not rebuilt): only what this app calls.
package com.fh.xbanner;

import android.content.Context;
import android.widget.FrameLayout;

public class FhBanner extends FrameLayout {
    public FhBanner(Context context) {
        super(context);
    }
}
