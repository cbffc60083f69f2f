/*
 * Inflates a bottom tab: an icon, a label and a second text view (tvPoint) under a FrameLayout
 * root, collected into one object. inflate creates the view tree, and bind finds the three views
 * by id under the root in the order icon, label, tvPoint. The first one not found ends the search
 * with a NullPointerException carrying its resource name.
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
 * View binding for layout item_bottom_tab.xml, written by hand in the shape of a generated one; used by BottomTabView.
 */
public final class BottomTabBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView ivTab;

  @NonNull
  public final android.widget.TextView tvTab;

  @NonNull
  public final android.widget.TextView tvPoint;

  private BottomTabBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView ivTab, @NonNull android.widget.TextView tvTab, @NonNull android.widget.TextView tvPoint) {
    this.rootView = rootView;
    this.ivTab = ivTab;
    this.tvTab = tvTab;
    this.tvPoint = tvPoint;
  }

  /**
   * Returns the FrameLayout given to bind, the view the three children were found under.
   */
  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false, so the inflater returns this layout's root. The root is
    // added to parent afterwards, and only when asked.
    View root = inflater.inflate(R.layout.item_bottom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_tab;
      android.widget.ImageView ivTab = ViewBindings.findChildViewById(rootView, id);
      if (ivTab == null) {
        break missingId;
      }

      id = R.id.tv_tab;
      android.widget.TextView tvTab = ViewBindings.findChildViewById(rootView, id);
      if (tvTab == null) {
        break missingId;
      }

      id = R.id.tv_point;
      android.widget.TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      // Throws ClassCastException here if the view passed to bind is not a FrameLayout.
      return new BottomTabBinding((android.widget.FrameLayout) rootView, ivTab, tvTab, tvPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
