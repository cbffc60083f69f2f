// Stand-in for the Flutter engine (io.flutter, a host program not served here): no Dart VM or renderer runs.
// It holds the initial route and a DartExecutor whose channels a test can drive as the Dart side.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class FlutterEngine {

    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterRenderer renderer = new FlutterRenderer();
    private final String initialRoute;
    private boolean destroyed;

    FlutterEngine(Context context, String initialRoute) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.initialRoute = initialRoute;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public FlutterRenderer getRenderer() {
        return renderer;
    }

    /** The route the engine was started with (the JSON that the app builds). */
    public String getInitialRoute() {
        return initialRoute;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        dartExecutor.clear();
        FlutterEngineGroup.onEngineDestroyed(this);
    }
}
