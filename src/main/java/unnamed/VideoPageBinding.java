/*
 * Holds typed references to the 29 required child views of fragment_video_page, rooted at a
 * FrameLayout. They include an ExoPlayer PlayerView, SVGA and Lottie animation views, and plain
 * Android widgets. inflate creates the layout and passes its root to bind. bind looks up every
 * child by id in declaration order and stops at the first one missing, throwing with that view's
 * resource name, so a binding exists only when all 29 are present. The private constructor assigns
 * each final field once, so the references stay tied to the one view tree they came from.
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
 * View binding for layout fragment_video_page.xml, written by hand in the shape of a generated one; used by VideoPageFragment.
 */
public final class VideoPageBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; it is not a public field, so callers reach it through
   * that method.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * Its class comes from the ExoPlayer UI library; the layout must declare PlayerView or a
   * subclass under player_view, or bind fails with ClassCastException.
   */
  @NonNull
  public final com.google.android.exoplayer2.ui.PlayerView playerView;

  @NonNull
  public final android.widget.RelativeLayout rlDocumentContent;

  @NonNull
  public final android.widget.ImageView ivDocumentLogo;

  /**
   * Declared as plain View, so any view class under touch_area satisfies bind; callers that need a
   * narrower type must cast.
   */
  @NonNull
  public final android.view.View touchArea;

  @NonNull
  public final android.widget.ImageView ivDocumentArea;

  /**
   * SVGAImageView from the SVGA player library; the same exact-type rule applies as for
   * playerView.
   */
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView sivDocumentHint;

  @NonNull
  public final android.widget.ImageView ivControllerPlay;

  /**
   * A Lottie view, typed to match its layout declaration like the other library views.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView ivLikeAnim;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.RelativeLayout rlPublisher;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.view.View viewAvatarPlaceholder;

  @NonNull
  public final android.widget.ImageView ivLike;

  @NonNull
  public final android.widget.TextView tvLikeCount;

  @NonNull
  public final android.widget.ImageView ivMore;

  @NonNull
  public final android.widget.TextView tvViewCount;

  /**
   * The three numbered avatar images have separate ids; a layout with only two of them fails bind
   * at iv_red_avatar3.
   */
  @NonNull
  public final android.widget.ImageView ivRedAvatar1;

  @NonNull
  public final android.widget.ImageView ivRedAvatar2;

  @NonNull
  public final android.widget.ImageView ivRedAvatar3;

  @NonNull
  public final android.widget.TextView tvStudyCount;

  @NonNull
  public final android.widget.TextView tvPublisherName;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.ImageView ivExpand;

  @NonNull
  public final android.widget.TextView tvTags;

  @NonNull
  public final android.widget.FrameLayout flProgress;

  /**
   * bind only requires pb_progress to exist somewhere below the root; whether it sits inside
   * flProgress is up to the layout.
   */
  @NonNull
  public final android.widget.ProgressBar pbProgress;

  /**
   * These three are plain Views, so their layout classes are free and only their ids are checked.
   */
  @NonNull
  public final android.view.View viewLoading;

  @NonNull
  public final android.view.View viewPlaceholderTab;

  @NonNull
  public final android.view.View viewPlaceholderDetail;

  /**
   * Called only from bind after all 29 lookups have succeeded. The argument order must match the
   * constructor call there, because many parameters share a type and a swap would still compile.
   */
  private VideoPageBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.google.android.exoplayer2.ui.PlayerView playerView, @NonNull android.widget.RelativeLayout rlDocumentContent, @NonNull android.widget.ImageView ivDocumentLogo, @NonNull android.view.View touchArea, @NonNull android.widget.ImageView ivDocumentArea, @NonNull com.opensource.svgaplayer.SVGAImageView sivDocumentHint, @NonNull android.widget.ImageView ivControllerPlay, @NonNull com.airbnb.lottie.LottieAnimationView ivLikeAnim, @NonNull android.widget.ImageView ivBack, @NonNull android.widget.RelativeLayout rlPublisher, @NonNull android.widget.ImageView ivAvatar, @NonNull android.view.View viewAvatarPlaceholder, @NonNull android.widget.ImageView ivLike, @NonNull android.widget.TextView tvLikeCount, @NonNull android.widget.ImageView ivMore, @NonNull android.widget.TextView tvViewCount, @NonNull android.widget.ImageView ivRedAvatar1, @NonNull android.widget.ImageView ivRedAvatar2, @NonNull android.widget.ImageView ivRedAvatar3, @NonNull android.widget.TextView tvStudyCount, @NonNull android.widget.TextView tvPublisherName, @NonNull android.widget.TextView tvDesc, @NonNull android.widget.ImageView ivExpand, @NonNull android.widget.TextView tvTags, @NonNull android.widget.FrameLayout flProgress, @NonNull android.widget.ProgressBar pbProgress, @NonNull android.view.View viewLoading, @NonNull android.view.View viewPlaceholderTab, @NonNull android.view.View viewPlaceholderDetail) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.rlDocumentContent = rlDocumentContent;
    this.ivDocumentLogo = ivDocumentLogo;
    this.touchArea = touchArea;
    this.ivDocumentArea = ivDocumentArea;
    this.sivDocumentHint = sivDocumentHint;
    this.ivControllerPlay = ivControllerPlay;
    this.ivLikeAnim = ivLikeAnim;
    this.ivBack = ivBack;
    this.rlPublisher = rlPublisher;
    this.ivAvatar = ivAvatar;
    this.viewAvatarPlaceholder = viewAvatarPlaceholder;
    this.ivLike = ivLike;
    this.tvLikeCount = tvLikeCount;
    this.ivMore = ivMore;
    this.tvViewCount = tvViewCount;
    this.ivRedAvatar1 = ivRedAvatar1;
    this.ivRedAvatar2 = ivRedAvatar2;
    this.ivRedAvatar3 = ivRedAvatar3;
    this.tvStudyCount = tvStudyCount;
    this.tvPublisherName = tvPublisherName;
    this.tvDesc = tvDesc;
    this.ivExpand = ivExpand;
    this.tvTags = tvTags;
    this.flProgress = flProgress;
    this.pbProgress = pbProgress;
    this.viewLoading = viewLoading;
    this.viewPlaceholderTab = viewPlaceholderTab;
    this.viewPlaceholderDetail = viewPlaceholderDetail;
  }

  /**
   * Exposes the root as a FrameLayout, narrowing the View return type of ViewBinding.
   */
  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflater ignores the root's layout_ attributes and nothing is
   * attached.
   */
  @NonNull
  public static VideoPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, supplies layout params for the root. Attaching is left to addView,
    // so the root handed to bind is the inflated layout itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_video_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it is the one that failed, e.g.
    // R.id.tv_tags when every earlier view exists but tv_tags does not.
    int id;
    // Breaking out of this labelled block skips the constructor call and falls through to the
    // throw.
    missingId: {
      id = R.id.player_view;
      // findChildViewById checks the root's children and their descendants but not the root
      // itself, and its generic result is cast to the declared type on assignment.
      com.google.android.exoplayer2.ui.PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rl_document_content;
      android.widget.RelativeLayout rlDocumentContent = ViewBindings.findChildViewById(rootView, id);
      if (rlDocumentContent == null) {
        break missingId;
      }

      id = R.id.iv_document_logo;
      android.widget.ImageView ivDocumentLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDocumentLogo == null) {
        break missingId;
      }

      id = R.id.touch_area;
      android.view.View touchArea = ViewBindings.findChildViewById(rootView, id);
      if (touchArea == null) {
        break missingId;
      }

      id = R.id.iv_document_area;
      android.widget.ImageView ivDocumentArea = ViewBindings.findChildViewById(rootView, id);
      if (ivDocumentArea == null) {
        break missingId;
      }

      id = R.id.siv_document_hint;
      com.opensource.svgaplayer.SVGAImageView sivDocumentHint = ViewBindings.findChildViewById(rootView, id);
      if (sivDocumentHint == null) {
        break missingId;
      }

      id = R.id.iv_controller_play;
      android.widget.ImageView ivControllerPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivControllerPlay == null) {
        break missingId;
      }

      id = R.id.iv_like_anim;
      com.airbnb.lottie.LottieAnimationView ivLikeAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeAnim == null) {
        break missingId;
      }

      // Lookups go in declaration order, whatever the position of the views in the tree. So the
      // first missing id in this list is the one reported, even if a later one is also absent.
      id = R.id.iv_back;
      android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_publisher;
      android.widget.RelativeLayout rlPublisher = ViewBindings.findChildViewById(rootView, id);
      if (rlPublisher == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      android.widget.ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.view_avatar_placeholder;
      android.view.View viewAvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_like;
      android.widget.ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      android.widget.TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.iv_more;
      android.widget.ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_view_count;
      android.widget.TextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      id = R.id.iv_red_avatar1;
      android.widget.ImageView ivRedAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRedAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_red_avatar2;
      android.widget.ImageView ivRedAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRedAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_red_avatar3;
      android.widget.ImageView ivRedAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRedAvatar3 == null) {
        break missingId;
      }

      id = R.id.tv_study_count;
      android.widget.TextView tvStudyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyCount == null) {
        break missingId;
      }

      id = R.id.tv_publisher_name;
      android.widget.TextView tvPublisherName = ViewBindings.findChildViewById(rootView, id);
      if (tvPublisherName == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      android.widget.TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      android.widget.ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      android.widget.TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      // fl_progress and pb_progress are checked independently, each by its own id.
      id = R.id.fl_progress;
      android.widget.FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      android.widget.ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.view_loading;
      android.view.View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      id = R.id.view_placeholder_tab;
      android.view.View viewPlaceholderTab = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholderTab == null) {
        break missingId;
      }

      // The last lookup; control reaches the return below only when view_placeholder_detail is
      // also found.
      id = R.id.view_placeholder_detail;
      android.view.View viewPlaceholderDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholderDetail == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; any other type throws ClassCastException before the
      // binding is built.
      return new VideoPageBinding((android.widget.FrameLayout) rootView, playerView, rlDocumentContent, ivDocumentLogo, touchArea, ivDocumentArea, sivDocumentHint, ivControllerPlay, ivLikeAnim, ivBack, rlPublisher, ivAvatar, viewAvatarPlaceholder, ivLike, tvLikeCount, ivMore, tvViewCount, ivRedAvatar1, ivRedAvatar2, ivRedAvatar3, tvStudyCount, tvPublisherName, tvDesc, ivExpand, tvTags, flProgress, pbProgress, viewLoading, viewPlaceholderTab, viewPlaceholderDetail);
    }
    // getResourceName yields the package-qualified name, so the message reads like
    // "...:id/tv_tags".
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, never as a null binding, so callers can use
    // the result without checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
