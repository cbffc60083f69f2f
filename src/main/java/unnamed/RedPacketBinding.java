/*
 * Inflates dialog_red_packet_result and finds, by id, its background image, title, amount text,
 * bottom tips text and open button. It keeps them in final fields for the fragment that shows the
 * result. Both inflate overloads funnel into bind, which requires all five views and a
 * ConstraintLayout root. The root cast throws ClassCastException if the layout's root type
 * changes.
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
 * View binding for layout dialog_red_packet_result.xml, written by hand in the shape of a generated one; used by VideoPageFragment.
 */
public final class RedPacketBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView ivRedPacketBg;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvAmount;

  @NonNull
  public final android.widget.TextView tvBottomTips;

  @NonNull
  public final android.widget.Button btnOpen;

  private RedPacketBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView ivRedPacketBg, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvAmount, @NonNull android.widget.TextView tvBottomTips, @NonNull android.widget.Button btnOpen) {
    this.rootView = rootView;
    this.ivRedPacketBg = ivRedPacketBg;
    this.tvTitle = tvTitle;
    this.tvAmount = tvAmount;
    this.tvBottomTips = tvBottomTips;
    this.btnOpen = btnOpen;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so the parent's layout params are used, then attaches by hand only when
    // requested. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_red_packet_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in field order: background, title, amount, tips, button. The first one
    // absent stops the search and is the only id named in the error, even if later ones are
    // missing too. Adding a view to the layout means adding a lookup here and a constructor
    // parameter.
    missingId: {
      id = R.id.iv_red_packet_bg;
      android.widget.ImageView ivRedPacketBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPacketBg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      android.widget.TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tips;
      android.widget.TextView tvBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTips == null) {
        break missingId;
      }

      id = R.id.btn_open;
      android.widget.Button btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      return new RedPacketBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivRedPacketBg, tvTitle, tvAmount, tvBottomTips, btnOpen);
    }
    // Reports the missing id by resource name, e.g. package:id/tv_amount, which points straight at
    // the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
