/*
 * View binding for the activity_real_time_location layout. inflate builds the view tree and passes
 * its root to bind, which looks up each required child by ID and keeps them in final fields. The
 * root must be a ConstraintLayout, because bind casts it. If any child is absent, bind stops at
 * the first missing one and throws a NullPointerException naming that ID's resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps2d.MapView;
import com.veldevia.base.view.WindowInsetsSpace;
import com.veldevia.veldevia2c.R;
import com.veldevia.veldevia2c.ui.view.ShadowLayout;
import com.veldevia.veldevia2c.ui.view.StrokeTextView;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class RealTimeLocationBinding implements ViewBinding {
  /**
   * The inflated layout root itself, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final WindowInsetsSpace hostStatusBarSpace;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivRefresh;

  @NonNull
  public final MapView mvContent;

  @NonNull
  public final ShadowLayout slRefresh;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvOfflineTime;

  @NonNull
  public final AppCompatTextView tvOnlineTime;

  @NonNull
  public final AppCompatTextView tvProjectName;

  @NonNull
  public final StrokeTextView tvTips;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTips;

  /**
   * Stores the views exactly as bind found them and checks nothing; bind has already made sure
   * each one is non-null.
   */
  private RealTimeLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCard, @NonNull WindowInsetsSpace hostStatusBarSpace,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivRefresh, @NonNull MapView mvContent,
      @NonNull ShadowLayout slRefresh, @NonNull AppCompatTextView tvNickname,
      @NonNull AppCompatTextView tvOfflineTime, @NonNull AppCompatTextView tvOnlineTime,
      @NonNull AppCompatTextView tvProjectName, @NonNull StrokeTextView tvTips,
      @NonNull View viewBottom, @NonNull View viewTips) {
    this.root = rootView;
    this.clCard = clCard;
    this.hostStatusBarSpace = hostStatusBarSpace;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivRefresh = ivRefresh;
    this.mvContent = mvContent;
    this.slRefresh = slRefresh;
    this.tvNickname = tvNickname;
    this.tvOfflineTime = tvOfflineTime;
    this.tvOnlineTime = tvOnlineTime;
    this.tvProjectName = tvProjectName;
    this.tvTips = tvTips;
    this.viewBottom = viewBottom;
    this.viewTips = viewTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RealTimeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealTimeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent still supplies layout params, while the call
    // returns the layout root rather than the parent; attaching is done separately below, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.activity_real_time_location, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealTimeLocationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Labeled block: each missing view breaks out to the shared error path after the block, so
    // only a complete set of views reaches the return inside it.
    missingId: {
      id = R.id.cl_card;
      // Looks for the ID among rootView's children and their descendants; the generic result is
      // cast on assignment, so a view of the wrong class throws ClassCastException.
      ConstraintLayout clCard = ViewBindings.findChildViewById(rootView, id);
      if (clCard == null) {
        break missingId;
      }

      id = R.id.hostStatusBarSpace;
      WindowInsetsSpace hostStatusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (hostStatusBarSpace == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      AppCompatImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.mv_content;
      MapView mvContent = ViewBindings.findChildViewById(rootView, id);
      if (mvContent == null) {
        break missingId;
      }

      id = R.id.sl_refresh;
      ShadowLayout slRefresh = ViewBindings.findChildViewById(rootView, id);
      if (slRefresh == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_offline_time;
      AppCompatTextView tvOfflineTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineTime == null) {
        break missingId;
      }

      id = R.id.tv_online_time;
      AppCompatTextView tvOnlineTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineTime == null) {
        break missingId;
      }

      id = R.id.tv_project_name;
      AppCompatTextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      StrokeTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_tips;
      View viewTips = ViewBindings.findChildViewById(rootView, id);
      if (viewTips == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new RealTimeLocationBinding((ConstraintLayout) rootView, clCard,
          hostStatusBarSpace, ivAvatar, ivBack, ivRefresh, mvContent, slRefresh, tvNickname,
          tvOfflineTime, tvOnlineTime, tvProjectName, tvTips, viewBottom, viewTips);
    }
    // id still holds the last ID tried, which is the first one not found. If iv_back is absent,
    // for example, the message names iv_back's resource and the checks after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
