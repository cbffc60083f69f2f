/*
 * Binds the location-choosing screen: an AMap 2D map, cancel and send labels, a reset button, a
 * bottom panel, a search field and a result list. inflate creates the view tree, and bind looks up
 * all seven children in turn. The binding is built only when every child exists; otherwise the
 * first missing one is reported.
 */
package com.veldevia.veldevia2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevia.veldevia2c.R;

/**
 * View binding for layout activity_choose_location.xml, written by hand in the shape of a generated one; used by ChooseLocationActivity.
 */
public final class ActivityChooseLocationBinding implements ViewBinding {
  /**
   * Returned by getRoot, and kept private so callers reach the root only through that method.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.amap.api.maps2d.MapView mapView;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvSend;

  @NonNull
  public final android.widget.ImageView resetView;

  @NonNull
  public final android.widget.LinearLayout bottomPanel;

  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  private ActivityChooseLocationBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.amap.api.maps2d.MapView mapView, @NonNull android.widget.TextView tvCancel, @NonNull android.widget.TextView tvSend, @NonNull android.widget.ImageView resetView, @NonNull android.widget.LinearLayout bottomPanel, @NonNull android.widget.EditText etSearch, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.tvCancel = tvCancel;
    this.tvSend = tvSend;
    this.resetView = resetView;
    this.bottomPanel = bottomPanel;
    this.etSearch = etSearch;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view; it is added to parent afterwards, so attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_choose_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseLocationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it still names the view that was not
    // found. The map is checked first, so a layout with none of these ids is reported as missing
    // map_view.
    missingId: {
      id = R.id.map_view;
      com.amap.api.maps2d.MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      android.widget.TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_send;
      android.widget.TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.reset_view;
      android.widget.ImageView resetView = ViewBindings.findChildViewById(rootView, id);
      if (resetView == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      android.widget.LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.et_search;
      android.widget.EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // The results list is the last required child. If it is absent, every earlier lookup has
      // already succeeded, but no binding is made.
      id = R.id.recycler_view;
      androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new ActivityChooseLocationBinding((android.widget.FrameLayout) rootView, mapView, tvCancel, tvSend, resetView, bottomPanel, etSearch, recyclerView);
    }
    // Reached only through a break. getResourceName gives the package-qualified name, which the
    // exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
