/*
 * Binds a location dialog layout with five required children: a close image, a nested scroll view,
 * a description text of the app's ETextView type, a mask view and a confirm text. bind looks them
 * up in that order under the root, and the first one missing ends binding with a
 * NullPointerException naming its resource. The inflate forms only create the tree and delegate to
 * bind, so each instance holds all five views. The root must be a LinearLayout, as getRoot returns
 * it with that type.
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
 * View binding for layout dialog_location_project.xml, written by hand in the shape of a generated one; used by LocationProjectDialog.
 */
public final class LocationProjectBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final com.veldevia.veldevia2c.ui.view.ETextView tvDesc;

  @NonNull
  public final android.view.View viewMask;

  @NonNull
  public final android.widget.TextView tvConfirm;

  private LocationProjectBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivClose, @NonNull androidx.core.widget.NestedScrollView scrollView, @NonNull com.veldevia.veldevia2c.ui.view.ETextView tvDesc, @NonNull android.view.View viewMask, @NonNull android.widget.TextView tvConfirm) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.scrollView = scrollView;
    this.tvDesc = tvDesc;
    this.viewMask = viewMask;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; when
    // attachToParent is true the root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_location_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationProjectBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so a break out of the labeled block reports the exact child
    // that was not found.
    int id;
    missingId: {
      id = R.id.iv_close;
      android.widget.ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      androidx.core.widget.NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      // findChildViewById is generic, so assigning its result to ETextView adds a cast; a
      // different view type under tv_desc throws ClassCastException rather than reporting a
      // missing id.
      com.veldevia.veldevia2c.ui.view.ETextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.view_mask;
      // Typed as plain View, so any view type under view_mask is accepted.
      android.view.View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      android.widget.TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the cast fails if the layout's root is not
      // a LinearLayout.
      return new LocationProjectBinding((android.widget.LinearLayout) rootView, ivClose, scrollView, tvDesc, viewMask, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
