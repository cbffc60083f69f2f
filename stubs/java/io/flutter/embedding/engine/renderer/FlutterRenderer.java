// Stand-in for the Flutter engine's renderer (io.flutter, a host program not served here): nothing is drawn.
package io.flutter.embedding.engine.renderer;

public class FlutterRenderer {
}
