/*
 * Inflates or wraps the activity_veldevia_ocr_camera layout and exposes its LinearLayout root with
 * sixteen child views: a FrameLayout, an AGLView, an AvatarRectView, two ImageViews, a
 * LinearLayout, four plain Views and six TextViews. bind looks each up by id in field order and
 * creates the instance only when all sixteen are found, so every final field is non-null for the
 * binding's lifetime. The first id that is absent ends bind with a NullPointerException carrying
 * its resource name.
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
 * View binding for layout activity_veldevia_ocr_camera.xml, written by hand in the shape of a generated one; used by VeldeviaOcrCameraActivity and the faceocr camera controllers.
 */
public final class ActivityOcrCameraBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout aglContainer;

  /**
   * aglView is typed as the AGLView from com.aglframework.smzh; bind throws ClassCastException if
   * R.id.agl_view resolves to another class.
   */
  @NonNull
  public final com.aglframework.smzh.AGLView aglView;

  /**
   * maskView, circleView, leftCircle and rightCircle are typed as plain View, so the layout may
   * use any view class for them.
   */
  @NonNull
  public final android.view.View maskView;

  @NonNull
  public final android.view.View circleView;

  @NonNull
  public final android.widget.ImageView ivScan;

  /**
   * recognitionView is typed as AvatarRectView from com.veldevia.faceocr.widget, the only
   * app-package view class this binding requires.
   */
  @NonNull
  public final com.veldevia.faceocr.widget.AvatarRectView recognitionView;

  @NonNull
  public final android.widget.ImageView ivPreview;

  @NonNull
  public final android.view.View leftCircle;

  @NonNull
  public final android.view.View rightCircle;

  @NonNull
  public final android.widget.TextView tips;

  @NonNull
  public final android.widget.LinearLayout llMenu;

  /**
   * The five controls from againButton to backButton are typed as TextView rather than Button; a
   * Button in the layout still fits because Button extends TextView.
   */
  @NonNull
  public final android.widget.TextView againButton;

  @NonNull
  public final android.widget.TextView takePhotoButton;

  @NonNull
  public final android.widget.TextView confirmButton;

  @NonNull
  public final android.widget.TextView switchCameraButton;

  @NonNull
  public final android.widget.TextView backButton;

  /**
   * Private; bind passes the sixteen children in field order and they are stored as given.
   */
  private ActivityOcrCameraBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout aglContainer, @NonNull com.aglframework.smzh.AGLView aglView, @NonNull android.view.View maskView, @NonNull android.view.View circleView, @NonNull android.widget.ImageView ivScan, @NonNull com.veldevia.faceocr.widget.AvatarRectView recognitionView, @NonNull android.widget.ImageView ivPreview, @NonNull android.view.View leftCircle, @NonNull android.view.View rightCircle, @NonNull android.widget.TextView tips, @NonNull android.widget.LinearLayout llMenu, @NonNull android.widget.TextView againButton, @NonNull android.widget.TextView takePhotoButton, @NonNull android.widget.TextView confirmButton, @NonNull android.widget.TextView switchCameraButton, @NonNull android.widget.TextView backButton) {
    this.rootView = rootView;
    this.aglContainer = aglContainer;
    this.aglView = aglView;
    this.maskView = maskView;
    this.circleView = circleView;
    this.ivScan = ivScan;
    this.recognitionView = recognitionView;
    this.ivPreview = ivPreview;
    this.leftCircle = leftCircle;
    this.rightCircle = rightCircle;
    this.tips = tips;
    this.llMenu = llMenu;
    this.againButton = againButton;
    this.takePhotoButton = takePhotoButton;
    this.confirmButton = confirmButton;
    this.switchCameraButton = switchCameraButton;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOcrCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false leave the root detached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcrCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here; a true attachToParent adds the root to parent just below
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_veldevia_ocr_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcrCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so the break leaves id at the failing view; for
    // example, if only tips is absent, the nine lookups before it succeed and the message names
    // id/tips.
    missingId: {
      id = R.id.agl_container;
      // findChildViewById gives null for an absent id; a view of a different class throws
      // ClassCastException at the assignment, before the null check.
      android.widget.FrameLayout aglContainer = ViewBindings.findChildViewById(rootView, id);
      if (aglContainer == null) {
        break missingId;
      }

      id = R.id.agl_view;
      com.aglframework.smzh.AGLView aglView = ViewBindings.findChildViewById(rootView, id);
      if (aglView == null) {
        break missingId;
      }

      id = R.id.mask_view;
      android.view.View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.circle_view;
      android.view.View circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      android.widget.ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.recognition_view;
      com.veldevia.faceocr.widget.AvatarRectView recognitionView = ViewBindings.findChildViewById(rootView, id);
      if (recognitionView == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      android.widget.ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.left_circle;
      android.view.View leftCircle = ViewBindings.findChildViewById(rootView, id);
      if (leftCircle == null) {
        break missingId;
      }

      id = R.id.right_circle;
      android.view.View rightCircle = ViewBindings.findChildViewById(rootView, id);
      if (rightCircle == null) {
        break missingId;
      }

      id = R.id.tips;
      android.widget.TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      android.widget.LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.again_button;
      android.widget.TextView againButton = ViewBindings.findChildViewById(rootView, id);
      if (againButton == null) {
        break missingId;
      }

      id = R.id.take_photo_button;
      android.widget.TextView takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      android.widget.TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.switch_camera_button;
      android.widget.TextView switchCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      android.widget.TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the root cast needs a LinearLayout root.
      return new ActivityOcrCameraBinding((android.widget.LinearLayout) rootView, aglContainer, aglView, maskView, circleView, ivScan, recognitionView, ivPreview, leftCircle, rightCircle, tips, llMenu, againButton, takePhotoButton, confirmButton, switchCameraButton, backButton);
    }
    // Only breaks lead here; getResourceName formats the id as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
