/*
 * Inflates or wraps the activity_debug_location layout and holds its LinearLayout root with two
 * children: a com.amap.api.maps2d MapView and a TextView. bind finds the map view first and the
 * text view second, returning an instance only when both exist and otherwise throwing a
 * NullPointerException with the first missing id's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevia.veldevia2c.R;

/**
 * View binding for layout activity_debug_location.xml, written by hand in the shape of a generated one; used by LocationDebugActivity.
 */
public final class ActivityLocationDebugBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Typed as the maps2d MapView; a different class under R.id.map_view makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final com.amap.api.maps2d.MapView mapView;

  @NonNull
  public final android.widget.TextView legendText;

  private ActivityLocationDebugBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.amap.api.maps2d.MapView mapView, @NonNull android.widget.TextView legendText) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.legendText = legendText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching; the root is added to parent below only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_debug_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationDebugBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.map_view;
      com.amap.api.maps2d.MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.legend_text;
      android.widget.TextView legendText = ViewBindings.findChildViewById(rootView, id);
      if (legendText == null) {
        break missingId;
      }

      // Casting the root means bind accepts only a LinearLayout root.
      return new ActivityLocationDebugBinding((android.widget.LinearLayout) rootView, mapView, legendText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
