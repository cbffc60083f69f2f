/*
 * Binds the location display screen: an AMap 2D map with a back button, a short and a full address
 * text, and a map button. inflate builds the view tree, and bind fetches the five children in
 * order. It returns a binding only when all of them exist, and otherwise throws with the first
 * missing id. getRoot gives the FrameLayout to set as content.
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
 * View binding for layout activity_location.xml, written by hand in the shape of a generated one; used by LocationActivity.
 */
public final class ActivityLocationBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.amap.api.maps2d.MapView mapView;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView addressText;

  @NonNull
  public final android.widget.TextView fullAddressText;

  @NonNull
  public final android.widget.TextView mapButton;

  private ActivityLocationBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.amap.api.maps2d.MapView mapView, @NonNull android.widget.ImageView backButton, @NonNull android.widget.TextView addressText, @NonNull android.widget.TextView fullAddressText, @NonNull android.widget.TextView mapButton) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.backButton = backButton;
    this.addressText = addressText;
    this.fullAddressText = fullAddressText;
    this.mapButton = mapButton;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching happens after inflation, so attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found. Example:
    // a layout with map_view and back_button but no address_text breaks at the third lookup, and
    // the exception names address_text.
    missingId: {
      id = R.id.map_view;
      com.amap.api.maps2d.MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.back_button;
      android.widget.ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.address_text;
      android.widget.TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.full_address_text;
      android.widget.TextView fullAddressText = ViewBindings.findChildViewById(rootView, id);
      if (fullAddressText == null) {
        break missingId;
      }

      id = R.id.map_button;
      android.widget.TextView mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new ActivityLocationBinding((android.widget.FrameLayout) rootView, mapView, backButton, addressText, fullAddressText, mapButton);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
