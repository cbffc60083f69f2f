/*
 * Inflates the common dialog layout and collects its title, description, negative and positive
 * text views and the divider between them into one object. inflate builds the tree, and bind looks
 * up all five views by id under the root in a fixed order. The first view not found aborts with a
 * NullPointerException naming its resource. A root that is not a LinearLayout fails the cast.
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
 * View binding for layout layout_veldevia_dialog.xml, written by hand in the shape of a generated one; used by VeldeviaDialogProvider.
 */
public final class DialogCommonBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvNegative;

  /**
   * Typed as a plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final android.view.View viewMiddleLine;

  @NonNull
  public final android.widget.TextView tvPositive;

  private DialogCommonBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvDesc, @NonNull android.widget.TextView tvNegative, @NonNull android.view.View viewMiddleLine, @NonNull android.widget.TextView tvPositive) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.tvNegative = tvNegative;
    this.viewMiddleLine = viewMiddleLine;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout parameters here. Passing false returns the inflated root,
    // which addView attaches when attachToParent is set.
    View root = inflater.inflate(R.layout.layout_veldevia_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: a successful run returns from inside it, so only a break reaches the code
    // after it, with id set to the view that was not found.
    missingId: {
      id = R.id.tv_title;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      android.widget.TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      android.widget.TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.view_middle_line;
      android.view.View viewMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddleLine == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      android.widget.TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      return new DialogCommonBinding((android.widget.LinearLayout) rootView, tvTitle, tvDesc, tvNegative, viewMiddleLine, tvPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives package:type/name, so the message shows the full name of the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
