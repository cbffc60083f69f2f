/*
 * Binds the notice bar layout to five required children: an icon image, then title, summary,
 * action and cancel text views. inflate creates the tree and attaches it to a parent only on
 * request, then bind looks the children up in that order. The first lookup that finds nothing ends
 * binding with a NullPointerException naming that resource, so every instance holds all five views
 * under a FrameLayout root.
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
 * View binding for layout layout_action_alert_bar.xml, written by hand in the shape of a generated one; used by AppNoticeManager.
 */
public final class NoticeBarBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView summary;

  @NonNull
  public final android.widget.TextView action;

  @NonNull
  public final android.widget.TextView cancel;

  private NoticeBarBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView ivIcon, @NonNull android.widget.TextView title, @NonNull android.widget.TextView summary, @NonNull android.widget.TextView action, @NonNull android.widget.TextView cancel) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.title = title;
    this.summary = summary;
    this.action = action;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent gives the root its layout params without adding it; attaching follows when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_action_alert_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeBarBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so the error after a break names the child that was not found,
    // e.g. summary when the icon and title were both present.
    int id;
    missingId: {
      id = R.id.iv_icon;
      android.widget.ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.title;
      // findChildViewById is generic; a view under this id that is not a TextView fails with
      // ClassCastException rather than the missing-id error.
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.summary;
      android.widget.TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.action;
      android.widget.TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.cancel;
      android.widget.TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the layout's root to be a
      // FrameLayout.
      return new NoticeBarBinding((android.widget.FrameLayout) rootView, ivIcon, title, summary, action, cancel);
    }
    // getResourceName gives the id's package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
