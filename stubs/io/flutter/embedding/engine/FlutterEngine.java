// Stand-in for the Flutter engine (the host that runs the Dart side): only what this app calls.
package io.flutter.embedding.engine;

import android.app.Activity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewRegistry platformViewRegistry;
    private final PluginRegistry plugins;

    /**
     * Flutter's engine takes a Context and runs Dart; this stub needs an Activity instead.
     */
    public FlutterEngine(Activity activity) {
        platformViewRegistry = new PlatformViewRegistry(activity);
        plugins = new PluginRegistry(this, activity);
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViewRegistry;
    }
}
