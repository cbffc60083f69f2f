/*
 * Holds typed references to the two ImageViews of layout_real_time_location_avatar under a
 * FrameLayout root. inflate creates the layout and passes its root to bind. bind looks up
 * iv_poi_icon, then iv_poi_avatar, and throws naming the first one absent; otherwise it builds the
 * binding, whose final fields are set once.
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
 * View binding for layout layout_real_time_location_avatar.xml, written by hand in the shape of a generated one; used by RealTimeLocationActivity.
 */
public final class WorkerPoiBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView ivPoiIcon;

  @NonNull
  public final android.widget.ImageView ivPoiAvatar;

  private WorkerPoiBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView ivPoiIcon, @NonNull android.widget.ImageView ivPoiAvatar) {
    this.rootView = rootView;
    this.ivPoiIcon = ivPoiIcon;
    this.ivPoiAvatar = ivPoiAvatar;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkerPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkerPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the returned root is the inflated FrameLayout and not the
    // parent; attaching happens afterwards when requested.
    View root = inflater.inflate(R.layout.layout_real_time_location_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkerPoiBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the error names the view that was missing, e.g.
    // iv_poi_avatar when only the icon exists.
    int id;
    missingId: {
      id = R.id.iv_poi_icon;
      android.widget.ImageView ivPoiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPoiIcon == null) {
        break missingId;
      }

      id = R.id.iv_poi_avatar;
      android.widget.ImageView ivPoiAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivPoiAvatar == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws ClassCastException.
      return new WorkerPoiBinding((android.widget.FrameLayout) rootView, ivPoiIcon, ivPoiAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
