// Stand-in for the Flutter engine (the host that runs the Dart side): only what this app calls.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Context context;

    public PlatformViewRegistry(Context context) {
        this.context = context;
    }

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.put(viewTypeId, factory) == null;
    }

    /** The Dart side creates a view of a registered type; dispose it with `PlatformView.dispose`. */
    public PlatformView createView(String viewTypeId, int id, Object creationParams) {
        return factories.get(viewTypeId).create(context, id, creationParams);
    }
}
