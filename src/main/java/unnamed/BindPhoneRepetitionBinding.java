/*
 * Inflates the dialog layout and gathers its avatar image, name text and two buttons into one
 * object. inflate builds the view tree and hands it to bind. bind looks each view up by id under
 * the root, in a fixed order. The first view not found stops the lookup and raises a
 * NullPointerException naming that id. The root must be a LinearLayout, since bind casts it to
 * one.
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
 * View binding for layout dialog_bind_phone_repetition.xml, written by hand in the shape of a generated one; used by BindPhoneRepetitionDialog.
 */
public final class BindPhoneRepetitionBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView avatar;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.Button btnUseThis;

  @NonNull
  public final android.widget.Button btnUseOther;

  /**
   * Only bind calls this, and only after all four views have been found, so no field is ever null.
   */
  private BindPhoneRepetitionBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView avatar, @NonNull android.widget.TextView tvName, @NonNull android.widget.Button btnUseThis, @NonNull android.widget.Button btnUseOther) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.tvName = tvName;
    this.btnUseThis = btnUseThis;
    this.btnUseOther = btnUseOther;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindPhoneRepetitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindPhoneRepetitionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the root's layout attributes be resolved against the parent. Passing
    // false makes the inflater return the root itself rather than the parent. When asked, the root
    // is then attached with addView.
    View root = inflater.inflate(R.layout.dialog_bind_phone_repetition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindPhoneRepetitionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break id still holds the one that was
    // not found, and the message below is built from it.
    missingId: {
      id = R.id.avatar;
      android.widget.ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.btn_use_this;
      android.widget.Button btnUseThis = ViewBindings.findChildViewById(rootView, id);
      if (btnUseThis == null) {
        break missingId;
      }

      id = R.id.btn_use_other;
      android.widget.Button btnUseOther = ViewBindings.findChildViewById(rootView, id);
      if (btnUseOther == null) {
        break missingId;
      }

      return new BindPhoneRepetitionBinding((android.widget.LinearLayout) rootView, avatar, tvName, btnUseThis, btnUseOther);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
