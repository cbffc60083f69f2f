/*
 * Inflates dialog_project_sync and finds its content text view and check button by id once,
 * keeping them in final fields so the dialog can use them without further lookups. Both inflate
 * overloads end in bind. bind requires each view to be present and casts the root to LinearLayout,
 * so the layout's root must be a LinearLayout.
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
 * View binding for layout dialog_project_sync.xml, written by hand in the shape of a generated one; used by ProjectSyncDialog.
 */
public final class ProjectSyncBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.Button btnCheck;

  private ProjectSyncBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvContent, @NonNull android.widget.Button btnCheck) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.btnCheck = btnCheck;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectSyncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the parent's layout params still apply. The root is added to
    // the parent only when asked, and attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_project_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectSyncBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, and a missing view breaks out of the labeled
    // block. The code after the block then knows which id failed, and only a complete set of views
    // reaches the constructor.
    missingId: {
      id = R.id.tv_content;
      android.widget.TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.btn_check;
      android.widget.Button btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      return new ProjectSyncBinding((android.widget.LinearLayout) rootView, tvContent, btnCheck);
    }
    // The message names the first id found missing in the form package:id/name, e.g. ending in
    // id/btn_check. Any later views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
