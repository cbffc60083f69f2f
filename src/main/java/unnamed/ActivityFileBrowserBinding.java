/*
 * Inflates or wraps the activity_file_browser layout and holds its LinearLayout root with five
 * children: a LinearLayout, a TextView, a FrameLayout, a PDFView from the barteksc pdfviewer
 * library and an ImageView. bind resolves them by id in that order and builds the instance only
 * when all five exist; otherwise it throws a NullPointerException naming the first missing id.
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
 * View binding for layout activity_file_browser.xml, written by hand in the shape of a generated one; used by FileBrowserActivity.
 */
public final class ActivityFileBrowserBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout llTopHint;

  @NonNull
  public final android.widget.TextView tvHint;

  @NonNull
  public final android.widget.FrameLayout flContainer;

  /**
   * flPdf is typed as PDFView and bound to R.id.fl_pdf; if the layout puts another view class
   * under that id, bind fails with ClassCastException.
   */
  @NonNull
  public final com.github.barteksc.pdfviewer.PDFView flPdf;

  @NonNull
  public final android.widget.ImageView ivFinishLogo;

  private ActivityFileBrowserBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout llTopHint, @NonNull android.widget.TextView tvHint, @NonNull android.widget.FrameLayout flContainer, @NonNull com.github.barteksc.pdfviewer.PDFView flPdf, @NonNull android.widget.ImageView ivFinishLogo) {
    this.rootView = rootView;
    this.llTopHint = llTopHint;
    this.tvHint = tvHint;
    this.flContainer = flContainer;
    this.flPdf = flPdf;
    this.ivFinishLogo = ivFinishLogo;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no parent layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added to parent below only when
    // it is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_file_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileBrowserBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that the break leaves the failing id for the error
    // message below.
    missingId: {
      id = R.id.ll_top_hint;
      android.widget.LinearLayout llTopHint = ViewBindings.findChildViewById(rootView, id);
      if (llTopHint == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      android.widget.TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.fl_container;
      android.widget.FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_pdf;
      com.github.barteksc.pdfviewer.PDFView flPdf = ViewBindings.findChildViewById(rootView, id);
      if (flPdf == null) {
        break missingId;
      }

      id = R.id.iv_finish_logo;
      android.widget.ImageView ivFinishLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivFinishLogo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind on any other root class throws
      // ClassCastException.
      return new ActivityFileBrowserBinding((android.widget.LinearLayout) rootView, llTopHint, tvHint, flContainer, flPdf, ivFinishLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
