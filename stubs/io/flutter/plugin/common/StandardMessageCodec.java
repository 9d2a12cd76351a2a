// Stand-in for the Flutter engine (the host that runs the Dart side): only what this app calls.
// Objects pass as they are here, so it encodes nothing.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
