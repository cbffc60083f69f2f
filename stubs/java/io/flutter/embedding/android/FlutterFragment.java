// Stand-in for the Flutter embedding's FlutterFragment (io.flutter, a host program not served here): a plain
// fragment bound to a stand-in engine (cached or given by its host); its view is an empty FrameLayout.
package io.flutter.embedding.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterFragment extends Fragment {

    static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";
    static final String ARG_SHOULD_ATTACH_ENGINE_TO_ACTIVITY = "should_attach_engine_to_activity";

    FlutterEngine providedEngine;

    public static class CachedEngineFragmentBuilder {
        private final String engineId;
        private boolean shouldAttachEngineToActivity = true;

        CachedEngineFragmentBuilder(String engineId) {
            this.engineId = engineId;
        }

        public CachedEngineFragmentBuilder shouldAttachEngineToActivity(boolean shouldAttachEngineToActivity) {
            this.shouldAttachEngineToActivity = shouldAttachEngineToActivity;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            FlutterFragment fragment = new FlutterFragment();
            Bundle args = new Bundle();
            args.putString(ARG_CACHED_ENGINE_ID, engineId);
            args.putBoolean(ARG_SHOULD_ATTACH_ENGINE_TO_ACTIVITY, shouldAttachEngineToActivity);
            fragment.setArguments(args);
            return (T) fragment;
        }
    }

    public static CachedEngineFragmentBuilder withCachedEngine(String engineId) {
        return new CachedEngineFragmentBuilder(engineId);
    }

    /** The engine this fragment shows: the one its host gave, or the cached one its id names. */
    public FlutterEngine getFlutterEngine() {
        // A host-given engine wins here, whereas the real embedding uses a set cached engine id
        // first and asks its host for an engine only when no id is set.
        if (providedEngine != null) return providedEngine;
        Bundle args = getArguments();
        String id = args == null ? null : args.getString(ARG_CACHED_ENGINE_ID);
        return id == null ? null : FlutterEngineCache.getInstance().get(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String id = args == null ? null : args.getString(ARG_CACHED_ENGINE_ID);
        if (providedEngine == null && id != null && !FlutterEngineCache.getInstance().contains(id)) {
            throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + id + "'");
        }
        // The view stays empty, unlike the real fragment, whose view is a FlutterView that renders
        // the engine.
        return new FrameLayout(inflater.getContext());
    }
}
