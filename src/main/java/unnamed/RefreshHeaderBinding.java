/*
 * Inflates layout_refresh_header and finds its loading image by id, holding it with the
 * FrameLayout root for the refresh header. Both inflate overloads go through bind. bind throws
 * NullPointerException naming the id when the image is missing, and fails the root cast unless the
 * root is a FrameLayout.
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
 * View binding for layout layout_refresh_header.xml, written by hand in the shape of a generated one; used by VeldeviaRefreshHeader.
 */
public final class RefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView ivLoading;

  private RefreshHeaderBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView ivLoading) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the parent's layout params apply, then added by hand only when
    // requested. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets the missing-view path fall through to the error, with id still
    // holding the failed lookup.
    missingId: {
      id = R.id.iv_loading;
      android.widget.ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      return new RefreshHeaderBinding((android.widget.FrameLayout) rootView, ivLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
