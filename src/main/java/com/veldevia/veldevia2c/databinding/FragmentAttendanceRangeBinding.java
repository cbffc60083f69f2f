/*
 * View binding for the attendance-range layout: the map view, the ImageView ivCheatGlide and the
 * help and my-location LinearLayouts, all found under a FrameLayout root. inflate creates the tree
 * and hands it to bind, which checks the four ids in order, map first, and throws on the first one
 * not found. Callers get either a binding whose views are all non-null or a NullPointerException
 * naming the id.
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
 * View binding for layout fragment_attendance_range.xml, written by hand in the shape of a generated one; used by AttendanceRangeFragment.
 */
public final class FragmentAttendanceRangeBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.amap.api.maps2d.MapView mapView;

  @NonNull
  public final android.widget.ImageView ivCheatGlide;

  @NonNull
  public final android.widget.LinearLayout helpLayout;

  @NonNull
  public final android.widget.LinearLayout myLocationLayout;

  private FragmentAttendanceRangeBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.amap.api.maps2d.MapView mapView, @NonNull android.widget.ImageView ivCheatGlide, @NonNull android.widget.LinearLayout helpLayout, @NonNull android.widget.LinearLayout myLocationLayout) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.ivCheatGlide = ivCheatGlide;
    this.helpLayout = helpLayout;
    this.myLocationLayout = myLocationLayout;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttendanceRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttendanceRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only for layout params, with attach false. When attachToParent is true the
    // root is added afterwards, so bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_attendance_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttendanceRangeBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is assigned before each search so the code after
    // the labelled block can report which view was absent.
    int id;
    missingId: {
      id = R.id.map_view;
      com.amap.api.maps2d.MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.iv_cheat_glide;
      android.widget.ImageView ivCheatGlide = ViewBindings.findChildViewById(rootView, id);
      if (ivCheatGlide == null) {
        break missingId;
      }

      id = R.id.help_layout;
      android.widget.LinearLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.my_location_layout;
      android.widget.LinearLayout myLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (myLocationLayout == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast needs the layout's root to be a FrameLayout; otherwise a
      // ClassCastException is thrown here instead of the missing-id error.
      return new FragmentAttendanceRangeBinding((android.widget.FrameLayout) rootView, mapView, ivCheatGlide, helpLayout, myLocationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
