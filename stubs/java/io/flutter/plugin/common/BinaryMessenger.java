// Stand-in for the Flutter engine's BinaryMessenger (io.flutter, a host program not served here). No Dart
// side runs: channels register their handlers here, and a test plays the Dart side through DartExecutor's
// helpers (sendMethodCallFromDart, listenFromDart, cancelFromDart).
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void setStreamHandler(String channel, EventChannel.StreamHandler handler);
}
