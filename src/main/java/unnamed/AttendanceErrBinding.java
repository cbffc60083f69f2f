/*
 * Holds typed references to the views of the attendance dialog container layout, including a
 * FrameLayout slot for inner content. inflate builds the tree detached and hands it to bind. bind
 * looks each required view up by id and throws NullPointerException naming the first one it cannot
 * find.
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
 * View binding for layout dialog_attendance_container.xml, written by hand in the shape of a generated one; used by AttendanceErrDialog.
 */
public final class AttendanceErrBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final android.widget.TextView tvHint;

  @NonNull
  public final android.widget.TextView tvNegative;

  @NonNull
  public final android.view.View tvDivider;

  @NonNull
  public final android.widget.TextView tvPositive;

  @NonNull
  public final android.widget.TextView btnLogin;

  private AttendanceErrBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.FrameLayout container, @NonNull android.widget.TextView tvHint, @NonNull android.widget.TextView tvNegative, @NonNull android.view.View tvDivider, @NonNull android.widget.TextView tvPositive, @NonNull android.widget.TextView btnLogin) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.container = container;
    this.tvHint = tvHint;
    this.tvNegative = tvNegative;
    this.tvDivider = tvDivider;
    this.tvPositive = tvPositive;
    this.btnLogin = btnLogin;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceErrBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's own XML layout parameters are not applied to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceErrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than the parent, which is what
    // bind needs; attaching is then done by addView, and a true flag with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.dialog_attendance_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceErrBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when any lookup returns null and breaks out, id still names
    // that view for the error below.
    missingId: {
      id = R.id.tv_title;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.container;
      android.widget.FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      android.widget.TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      android.widget.TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_divider;
      // The divider is bound as a plain View, so any view type under that id passes the lookup.
      android.view.View tvDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvDivider == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      android.widget.TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.btn_login;
      android.widget.TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new AttendanceErrBinding((android.widget.LinearLayout) rootView, tvTitle, container, tvHint, tvNegative, tvDivider, tvPositive, btnLogin);
    }
    // The numeric id is turned into its resource name, a package:id/name string, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
