/*
 * Inflates the upload dialog and holds its close icon and upload text together with the
 * LinearLayout root. inflate creates the view tree and passes it to bind, which finds the two
 * views by id under the root, close icon first. If either is not found, bind ends with a
 * NullPointerException naming its resource.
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
 * View binding for layout dialog_upload_record.xml, written by hand in the shape of a generated one; used by VeldeviaDialogProvider.getUploadDialog.
 */
public final class DialogUploadRecordBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvUpload;

  /**
   * Private, so instances come only from bind; both fields are set once and are never null.
   */
  private DialogUploadRecordBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivClose, @NonNull android.widget.TextView tvUpload) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the layout root. When
    // attachToParent is true, the root is added to parent by hand.
    View root = inflater.inflate(R.layout.dialog_upload_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      android.widget.ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      android.widget.TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // The root is cast here; a root of any other class throws ClassCastException.
      return new DialogUploadRecordBinding((android.widget.LinearLayout) rootView, ivClose, tvUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
