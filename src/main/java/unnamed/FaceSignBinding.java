/*
 * Inflates the face sign dialog and gathers its close image and sign button under the LinearLayout
 * root. inflate builds the tree, and bind finds each view by id among the root's descendants: the
 * close image first, then the sign button. The first one not found raises a NullPointerException
 * with that id's resource name.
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
 * View binding for layout dialog_face_sign.xml, written by hand in the shape of a generated one; used by FaceSignDialog.
 */
public final class FaceSignBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView btnClose;

  @NonNull
  public final android.widget.Button btnSign;

  private FaceSignBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView btnClose, @NonNull android.widget.Button btnSign) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSign = btnSign;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceSignBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for a detached root: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false applies the parent's layout parameters to the root but leaves it
    // detached, until addView below when asked.
    View root = inflater.inflate(R.layout.dialog_face_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceSignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      android.widget.ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_sign;
      android.widget.Button btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      return new FaceSignBinding((android.widget.LinearLayout) rootView, btnClose, btnSign);
    }
    // Reached only by a break from the block above, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
