// Stand-in for the Flutter engine group (io.flutter, a host program not served here): it makes stand-in
// engines and keeps the live ones so a test can reach them.
package io.flutter.embedding.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngineGroup {

    private static final List<FlutterEngine> activeEngines = new ArrayList<>();

    public FlutterEngineGroup(Context context) {
    }

    public FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint dartEntrypoint, String initialRoute) {
        FlutterEngine engine = new FlutterEngine(context, initialRoute);
        synchronized (activeEngines) {
            activeEngines.add(engine);
        }
        return engine;
    }

    /** The engines made and not yet destroyed, oldest first. */
    public static List<FlutterEngine> getActiveEngines() {
        synchronized (activeEngines) {
            return new ArrayList<>(activeEngines);
        }
    }

    static void onEngineDestroyed(FlutterEngine engine) {
        synchronized (activeEngines) {
            activeEngines.remove(engine);
        }
    }
}
