/*
 * Inflates dialog_red_packet_receive and finds, by id, the amount text, three avatar images, the
 * grab count text and the receive image, keeping them in final fields. Both inflate overloads end
 * in bind, which requires all six views and casts the root to LinearLayout. Any missing view stops
 * the binding with a NullPointerException that names its id.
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
 * View binding for layout dialog_red_packet_receive.xml, written by hand in the shape of a generated one; used by RedPacketReceiveDialog.
 */
public final class RedPacketReceiveBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvAmount;

  /**
   * The three avatar slots are fixed fields, each bound to its own id, so the layout must provide
   * all three even when fewer avatars are shown.
   */
  @NonNull
  public final android.widget.ImageView ivRedAvatar1;

  @NonNull
  public final android.widget.ImageView ivRedAvatar2;

  @NonNull
  public final android.widget.ImageView ivRedAvatar3;

  @NonNull
  public final android.widget.TextView tvGrabCount;

  @NonNull
  public final android.widget.ImageView ivReceive;

  private RedPacketReceiveBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvAmount, @NonNull android.widget.ImageView ivRedAvatar1, @NonNull android.widget.ImageView ivRedAvatar2, @NonNull android.widget.ImageView ivRedAvatar3, @NonNull android.widget.TextView tvGrabCount, @NonNull android.widget.ImageView ivReceive) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.ivRedAvatar1 = ivRedAvatar1;
    this.ivRedAvatar2 = ivRedAvatar2;
    this.ivRedAvatar3 = ivRedAvatar3;
    this.tvGrabCount = tvGrabCount;
    this.ivReceive = ivReceive;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPacketReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPacketReceiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and added to the parent only on request. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_red_packet_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketReceiveBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in field order inside the labeled block. A missing view breaks out with
    // its id still stored, so the error after the block names it. Only when every view is found
    // does control reach the constructor.
    missingId: {
      id = R.id.tv_amount;
      android.widget.TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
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

      id = R.id.tv_grab_count;
      android.widget.TextView tvGrabCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGrabCount == null) {
        break missingId;
      }

      id = R.id.iv_receive;
      android.widget.ImageView ivReceive = ViewBindings.findChildViewById(rootView, id);
      if (ivReceive == null) {
        break missingId;
      }

      return new RedPacketReceiveBinding((android.widget.LinearLayout) rootView, tvAmount, ivRedAvatar1, ivRedAvatar2, ivRedAvatar3, tvGrabCount, ivReceive);
    }
    // The name has the form package:id/iv_red_avatar2, so a missing avatar slot can be traced to
    // its exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
