/*
 * Builds a TTAdView for each platform view Flutter asks for, giving it the messenger and activity
 * held since construction, the view id, and the creation arguments cast to a string-keyed map.
 */
package com.lanvilor.driver.toutiaoad.view;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class TTAdViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;
    private final Activity activity;

    public TTAdViewFactory(BinaryMessenger messenger, Activity activity) {
        // Creation arguments arrive decoded by Flutter's standard message codec, and create
        // expects them to come out as a map.
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public PlatformView create(Context context, int id, Object args) {
        // Every view is built on the activity given at registration, not on `context`.
        return new TTAdView(activity, messenger, id, (Map<String, Object>) args);
    }
}
