/*
 * Holds typed references to the views of the scan-code layout. inflate builds the view tree
 * without attaching it and passes it to bind. bind finds the ZXing scanner view, the close icon
 * and the album and light texts by id, and throws on the first one that is absent.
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
 * View binding for layout activity_scan_code.xml, written by hand in the shape of a generated one; used by ScanCodeActivity.
 */
public final class ActivityScanCodeBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final cn.bingoogolapple.qrcode.zxing.ZXingView zxingView;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvAlbum;

  @NonNull
  public final android.widget.TextView tvLight;

  private ActivityScanCodeBinding(@NonNull android.widget.FrameLayout rootView, @NonNull cn.bingoogolapple.qrcode.zxing.ZXingView zxingView, @NonNull android.widget.ImageView ivClose, @NonNull android.widget.TextView tvAlbum, @NonNull android.widget.TextView tvLight) {
    this.rootView = rootView;
    this.zxingView = zxingView;
    this.ivClose = ivClose;
    this.tvAlbum = tvAlbum;
    this.tvLight = tvLight;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the root element are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated detached and then added by hand; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_scan_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break, id names the view that was
    // missing; the checks run in the order the fields are declared.
    missingId: {
      id = R.id.zxingView;
      cn.bingoogolapple.qrcode.zxing.ZXingView zxingView = ViewBindings.findChildViewById(rootView, id);
      if (zxingView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      android.widget.ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_album;
      android.widget.TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tv_light;
      android.widget.TextView tvLight = ViewBindings.findChildViewById(rootView, id);
      if (tvLight == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view tree with any other root type throws
      // ClassCastException.
      return new ActivityScanCodeBinding((android.widget.FrameLayout) rootView, zxingView, ivClose, tvAlbum, tvLight);
    }
    // getResourceName gives the id's full package:type/name form, so the exception message names
    // the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
