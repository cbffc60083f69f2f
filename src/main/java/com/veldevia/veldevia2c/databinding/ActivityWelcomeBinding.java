/*
 * View binding for the welcome layout. inflate builds the view tree, and bind looks up the pager,
 * the indicator row and the confirm text under the root, failing when any of them is absent. Each
 * lookup stores its id in the shared variable id before searching. A missing view therefore breaks
 * out of the labelled block with that id still set, and the error names it. The root itself must
 * be a FrameLayout, since bind casts it.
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
 * View binding for layout activity_welcome.xml, written by hand in the shape of a generated one; used by WelcomeActivity.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  @NonNull
  public final android.widget.LinearLayout llIndicator;

  @NonNull
  public final android.widget.TextView tvConfirm;

  private ActivityWelcomeBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager, @NonNull android.widget.LinearLayout llIndicator, @NonNull android.widget.TextView tvConfirm) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.llIndicator = llIndicator;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. Attaching is then
    // done by hand, and bind runs on the inflated root either way.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_pager;
      androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      android.widget.LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      android.widget.TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((android.widget.FrameLayout) rootView, viewPager, llIndicator, tvConfirm);
    }
    // Reached only through a break, with id holding the first missing view's id. getResourceName
    // turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
