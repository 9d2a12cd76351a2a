// Stand-in for the Flutter engine (the host that runs the Dart side): only what this app calls.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
