// Stand-in for the Flutter engine (the host that runs the Dart side): only what this app calls.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
