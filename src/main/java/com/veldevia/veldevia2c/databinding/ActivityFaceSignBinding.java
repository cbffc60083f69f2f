/*
 * Binds the face-sign screen, whose only required child is one ImageView. inflate creates the
 * tree, and bind checks for that child before building the binding. A layout without it fails at
 * once, with the missing id named.
 */
package com.veldevia.veldevia2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevia.veldevia2c.R;

/**
 * View binding for layout activity_face_sign.xml, written by hand in the shape of a generated one; used by FaceSignActivity.
 */
public final class ActivityFaceSignBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivFace;

  private ActivityFaceSignBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivFace) {
    this.rootView = rootView;
    this.ivFace = ivFace;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching; the view is added to parent only when attachToParent is true,
    // and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_face_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceSignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_face;
      android.widget.ImageView ivFace = ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to succeed.
      return new ActivityFaceSignBinding((android.widget.LinearLayout) rootView, ivFace);
    }
    // Only a failed lookup reaches here, with id still set to R.id.iv_face.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
