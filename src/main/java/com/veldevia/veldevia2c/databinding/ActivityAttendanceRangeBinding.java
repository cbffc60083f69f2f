/*
 * Holds typed references to the tab row, the two tab labels and the ViewPager2 of one inflated
 * attendance-range screen. inflate builds the view tree and passes it to bind, which looks up each
 * child and fails at the first one it cannot find. getRoot returns the view to hand to
 * setContentView.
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
 * View binding for layout activity_attendance_range.xml, written by hand in the shape of a generated one; used by AttendanceRangeActivity.
 */
public final class ActivityAttendanceRangeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout llTab;

  @NonNull
  public final android.widget.TextView tvTab1;

  @NonNull
  public final android.widget.TextView tvTab2;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 vpContent;

  private ActivityAttendanceRangeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout llTab, @NonNull android.widget.TextView tvTab1, @NonNull android.widget.TextView tvTab2, @NonNull androidx.viewpager2.widget.ViewPager2 vpContent) {
    this.rootView = rootView;
    this.llTab = llTab;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttendanceRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout root's own parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttendanceRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so one path serves both cases;
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_attendance_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttendanceRangeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each missing view break out while id still holds the id being looked
    // up, so the exception names exactly that view. The lookups run in field order.
    missingId: {
      id = R.id.ll_tab;
      android.widget.LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.tv_tab1;
      android.widget.TextView tvTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab1 == null) {
        break missingId;
      }

      id = R.id.tv_tab2;
      android.widget.TextView tvTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab2 == null) {
        break missingId;
      }

      id = R.id.vp_content;
      androidx.viewpager2.widget.ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Reaching this line means all four children were found; the cast requires the layout's root
      // to be a LinearLayout.
      return new ActivityAttendanceRangeBinding((android.widget.LinearLayout) rootView, llTab, tvTab1, tvTab2, vpContent);
    }
    // Turns the failed id back into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
