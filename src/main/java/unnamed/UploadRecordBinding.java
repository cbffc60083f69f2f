/*
 * Holds typed references to the views of activity_upload_record so callers skip repeated lookups.
 * inflate builds the layout and hands the root to bind. bind looks up each required child by id in
 * a fixed order, then either constructs the binding or throws naming the first id it could not
 * find. The private constructor assigns the fields once and they never change, so a binding stays
 * tied to the one view tree it was built from.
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
 * View binding for layout activity_upload_record.xml, written by hand in the shape of a generated one; used by UploadRecordActivity.
 */
public final class UploadRecordBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout clNormal;

  @NonNull
  public final android.widget.TextView tvStatus;

  @NonNull
  public final android.widget.TextView tvTips;

  @NonNull
  public final android.widget.TextView tvFailedTips;

  @NonNull
  public final android.widget.TextView tvUploadTips;

  @NonNull
  public final android.widget.TextView tvUpload;

  @NonNull
  public final android.widget.LinearLayout llUploadSuccess;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private UploadRecordBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout clNormal, @NonNull android.widget.TextView tvStatus, @NonNull android.widget.TextView tvTips, @NonNull android.widget.TextView tvFailedTips, @NonNull android.widget.TextView tvUploadTips, @NonNull android.widget.TextView tvUpload, @NonNull android.widget.LinearLayout llUploadSuccess) {
    this.rootView = rootView;
    this.clNormal = clNormal;
    this.tvStatus = tvStatus;
    this.tvTips = tvTips;
    this.tvFailedTips = tvFailedTips;
    this.tvUploadTips = tvUploadTips;
    this.tvUpload = tvUpload;
    this.llUploadSuccess = llUploadSuccess;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the inflater ignores the root's layout_ attributes and nothing
   * is attached.
   */
  @NonNull
  public static UploadRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the root's layout attributes are resolved against it, but attaching
    // is done separately, so bind gets the same root either way.
    View root = inflater.inflate(R.layout.activity_upload_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadRecordBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.cl_normal;
      android.widget.LinearLayout clNormal = ViewBindings.findChildViewById(rootView, id);
      if (clNormal == null) {
        break missingId;
      }

      id = R.id.tv_status;
      android.widget.TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      android.widget.TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_failed_tips;
      android.widget.TextView tvFailedTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedTips == null) {
        break missingId;
      }

      id = R.id.tv_upload_tips;
      android.widget.TextView tvUploadTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTips == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      android.widget.TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.ll_upload_success;
      android.widget.LinearLayout llUploadSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llUploadSuccess == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new UploadRecordBinding((android.widget.LinearLayout) rootView, clNormal, tvStatus, tvTips, tvFailedTips, tvUploadTips, tvUpload, llUploadSuccess);
    }
    // getResourceName gives the package-qualified name, so the message ends in id/tv_upload when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
