// Stand-in for the Flutter engine (the host that runs the Dart side): only what this app calls.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sets, or with null removes, the handler of calls from Dart on `channel`. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends a call to Dart on `channel`. */
    void send(String channel, MethodCall call, MethodChannel.Result reply);
}
