// Stand-in for the Flutter embedding's FlutterFragmentActivity (io.flutter, a host program not served here):
// a FragmentActivity that shows a FlutterFragment bound to the engine from provideFlutterEngine.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragmentActivity extends FragmentActivity {

    private static final String TAG_FLUTTER_FRAGMENT = "flutter_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterFragment fragment = (FlutterFragment) getSupportFragmentManager().findFragmentByTag(TAG_FLUTTER_FRAGMENT);
        if (fragment == null) {
            fragment = new FlutterFragment();
            fragment.providedEngine = provideFlutterEngine(this);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, TAG_FLUTTER_FRAGMENT)
                    .commit();
        } else {
            fragment.providedEngine = provideFlutterEngine(this);
        }
    }

    /** The engine to show; null lets the real embedding make its own (here: none). */
    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }
}
