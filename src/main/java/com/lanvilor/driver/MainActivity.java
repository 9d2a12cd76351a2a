package com.lanvilor.driver;

import androidx.annotation.NonNull;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // The activity is also the context: getOaid casts the context to an Activity.
        FlutterNativePlugin.registerWith(flutterEngine.getPlugins(), this, this);
    }
}
