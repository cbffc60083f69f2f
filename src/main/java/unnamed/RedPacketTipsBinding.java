/*
 * Inflates dialog_red_packet_tips and finds its confirm text view by id, holding it with the
 * LinearLayout root. Both inflate overloads go through bind. bind throws NullPointerException
 * naming the id if the view is absent, and fails the root cast if the root is not a LinearLayout.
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
 * View binding for layout dialog_red_packet_tips.xml, written by hand in the shape of a generated one; used by RedPacketTipsDialog.
 */
public final class RedPacketTipsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvConfirm;

  private RedPacketTipsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvConfirm) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPacketTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPacketTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the parent's layout params apply. It is added to the parent only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_red_packet_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketTipsBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of the block with its id still stored, so the exception after the
    // block can name it.
    missingId: {
      id = R.id.tv_confirm;
      android.widget.TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new RedPacketTipsBinding((android.widget.LinearLayout) rootView, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
