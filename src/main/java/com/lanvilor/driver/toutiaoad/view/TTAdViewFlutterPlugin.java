/*
 * Registers the factory that builds TTAdView platform views under the view type
 * plugins.fanghe.top/TTAdView. It hands the factory the engine's binary messenger and the Activity
 * supplied through registerWith, which is the only way to create this plugin.
 */
package com.lanvilor.driver.toutiaoad.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;

public class TTAdViewFlutterPlugin implements FlutterPlugin
{

    private Activity activity;

    private TTAdViewFlutterPlugin(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        // This view type string must match the one Dart uses when it creates the platform view.
        binding.getPlatformViewRegistry()
                .registerViewFactory("plugins.fanghe.top/TTAdView", new TTAdViewFactory(binding.getBinaryMessenger(), activity));
    }

    public static void registerWith(PluginRegistry registry, Activity activity) {
        registry.add(new TTAdViewFlutterPlugin(activity));
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }
}
