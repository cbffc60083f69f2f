/*
 * Holds typed references to the nine required child views of fragment_video_list, whose root is a
 * FrameLayout. inflate creates the layout and passes its root to bind. bind looks up each child by
 * id in declaration order and stops at the first one absent, then either builds the binding or
 * throws with that id's resource name. The references are final and set once by the private
 * constructor.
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
 * View binding for layout fragment_video_list.xml, written by hand in the shape of a generated one; used by VideoListFragment.
 */
public final class VideoListBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Typed as plain View, so any view class the layout uses under back_view fits.
   */
  @NonNull
  public final android.view.View backView;

  @NonNull
  public final android.widget.ImageView searchIcon;

  /**
   * The layout must declare this exact custom class, or a subclass, under marquee_view, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final com.veldevia.veldevia2c.ui.view.TextBannerView marqueeView;

  @NonNull
  public final android.widget.FrameLayout cvTask;

  @NonNull
  public final android.widget.ImageView redPacketView;

  @NonNull
  public final android.widget.LinearLayout llCertification;

  @NonNull
  public final android.widget.TextView certifyView;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView ivVideoSmoothTips;

  /**
   * Receives views that bind has already checked as non-null; it performs no checks of its own.
   */
  private VideoListBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager, @NonNull android.view.View backView, @NonNull android.widget.ImageView searchIcon, @NonNull com.veldevia.veldevia2c.ui.view.TextBannerView marqueeView, @NonNull android.widget.FrameLayout cvTask, @NonNull android.widget.ImageView redPacketView, @NonNull android.widget.LinearLayout llCertification, @NonNull android.widget.TextView certifyView, @NonNull com.airbnb.lottie.LottieAnimationView ivVideoSmoothTips) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.backView = backView;
    this.searchIcon = searchIcon;
    this.marqueeView = marqueeView;
    this.cvTask = cvTask;
    this.redPacketView = redPacketView;
    this.llCertification = llCertification;
    this.certifyView = certifyView;
    this.ivVideoSmoothTips = ivVideoSmoothTips;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent and no attaching.
   */
  @NonNull
  public static VideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; when asked, the root is added to parent afterwards, so
    // bind sees the same view either way.
    View root = inflater.inflate(R.layout.fragment_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListBinding bind(@NonNull View rootView) {
    // Each step stores the id before the lookup, so the error after the block can name exactly
    // which view was absent.
    int id;
    // A labelled block replaces nested ifs: any missing view breaks out to the throw below, and
    // only a full set of lookups reaches the return.
    missingId: {
      id = R.id.view_pager;
      // findChildViewById searches below the root, not the root itself, so a root that carries
      // view_pager would not count.
      androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.back_view;
      android.view.View backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.search_icon;
      android.widget.ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.marquee_view;
      com.veldevia.veldevia2c.ui.view.TextBannerView marqueeView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView == null) {
        break missingId;
      }

      id = R.id.cv_task;
      android.widget.FrameLayout cvTask = ViewBindings.findChildViewById(rootView, id);
      if (cvTask == null) {
        break missingId;
      }

      id = R.id.red_packet_view;
      android.widget.ImageView redPacketView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketView == null) {
        break missingId;
      }

      id = R.id.ll_certification;
      android.widget.LinearLayout llCertification = ViewBindings.findChildViewById(rootView, id);
      if (llCertification == null) {
        break missingId;
      }

      id = R.id.certify_view;
      android.widget.TextView certifyView = ViewBindings.findChildViewById(rootView, id);
      if (certifyView == null) {
        break missingId;
      }

      id = R.id.iv_video_smooth_tips;
      com.airbnb.lottie.LottieAnimationView ivVideoSmoothTips = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoSmoothTips == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here.
      return new VideoListBinding((android.widget.FrameLayout) rootView, viewPager, backView, searchIcon, marqueeView, cvTask, redPacketView, llCertification, certifyView, ivVideoSmoothTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers need no null check
    // on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
