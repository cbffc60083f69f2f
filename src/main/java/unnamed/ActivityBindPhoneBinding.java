/*
 * Inflates or wraps the activity_bind_phone layout and holds its LinearLayout root with two
 * EditTexts, a TextView and a Button. Both inflate overloads end in bind, which finds each child
 * by id and only then calls the private constructor, so an instance either has all four views or
 * is never created.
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
 * View binding for layout activity_bind_phone.xml, written by hand in the shape of a generated one; used by BindPhoneActivity.
 */
public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.EditText phoneEdit;

  @NonNull
  public final android.widget.EditText codeEdit;

  @NonNull
  public final android.widget.TextView getCodeText;

  @NonNull
  public final android.widget.Button submitButton;

  /**
   * Only bind calls this, after it has found every view.
   */
  private ActivityBindPhoneBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.EditText phoneEdit, @NonNull android.widget.EditText codeEdit, @NonNull android.widget.TextView getCodeText, @NonNull android.widget.Button submitButton) {
    this.rootView = rootView;
    this.phoneEdit = phoneEdit;
    this.codeEdit = codeEdit;
    this.getCodeText = getCodeText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout parameters from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout parameters, and the root is added
    // below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it holding the id that failed; the first
    // absent view in this order is the one reported in the NullPointerException.
    missingId: {
      id = R.id.phone_edit;
      android.widget.EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.code_edit;
      android.widget.EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.get_code_text;
      android.widget.TextView getCodeText = ViewBindings.findChildViewById(rootView, id);
      if (getCodeText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      android.widget.Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new ActivityBindPhoneBinding((android.widget.LinearLayout) rootView, phoneEdit, codeEdit, getCodeText, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
