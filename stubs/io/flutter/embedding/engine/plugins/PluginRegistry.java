// Stand-in for the Flutter engine (the host that runs the Dart side): only what this app calls.
package io.flutter.embedding.engine.plugins;

import android.app.Activity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final FlutterPlugin.FlutterPluginBinding binding;
    private final Activity activity;

    public PluginRegistry(FlutterEngine engine, Activity activity) {
        binding = new FlutterPlugin.FlutterPluginBinding(engine.getDartExecutor(), engine.getPlatformViewRegistry());
        this.activity = activity;
    }

    /** A plugin of a class that is already registered is ignored. */
    public void add(FlutterPlugin plugin) {
        for (FlutterPlugin registered : plugins) {
            if (registered.getClass() == plugin.getClass()) {
                return;
            }
        }
        plugins.add(plugin);
        plugin.onAttachedToEngine(binding);
        // Attaches even with a null activity; Flutter attaches ActivityAware plugins only while an
        // activity is attached.
        if (plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(new ActivityPluginBinding(activity));
        }
    }

    public void removeAll() {
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
            plugin.onDetachedFromEngine(binding);
        }
        plugins.clear();
    }
}
