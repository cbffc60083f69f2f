/*
 * Inflates or wraps the activity_login layout and, unlike the other bindings here whose roots are
 * LinearLayouts, keeps a FrameLayout root, which getRoot returns with that type. It holds nine
 * children: two LinearLayouts, an EditText, two Spinners, an ImageView and three TextViews. bind
 * resolves them by id in field order and returns an instance only when all nine exist; the first
 * missing one ends it with a NullPointerException naming that id.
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
 * View binding for layout activity_login.xml, written by hand in the shape of a generated one; used by LoginActivity.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Held as a FrameLayout; bind casts the root to this type, so the layout must keep a FrameLayout
   * root.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.LinearLayout llDebug;

  @NonNull
  public final android.widget.EditText etServerAddress;

  @NonNull
  public final android.widget.Spinner spEnviType;

  @NonNull
  public final android.widget.Spinner spDebugStatus;

  @NonNull
  public final android.widget.LinearLayout llLogin;

  @NonNull
  public final android.widget.ImageView ivProtocolStatus;

  @NonNull
  public final android.widget.TextView tvProtocol;

  @NonNull
  public final android.widget.TextView tvDebug;

  /**
   * bvHint is typed as TextView and bound to R.id.bv_hint; any TextView subclass in the layout
   * fits.
   */
  @NonNull
  public final android.widget.TextView bvHint;

  /**
   * Private; only bind calls it, with the nine children in field order.
   */
  private ActivityLoginBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.LinearLayout llDebug, @NonNull android.widget.EditText etServerAddress, @NonNull android.widget.Spinner spEnviType, @NonNull android.widget.Spinner spDebugStatus, @NonNull android.widget.LinearLayout llLogin, @NonNull android.widget.ImageView ivProtocolStatus, @NonNull android.widget.TextView tvProtocol, @NonNull android.widget.TextView tvDebug, @NonNull android.widget.TextView bvHint) {
    this.rootView = rootView;
    this.llDebug = llDebug;
    this.etServerAddress = etServerAddress;
    this.spEnviType = spEnviType;
    this.spDebugStatus = spDebugStatus;
    this.llLogin = llLogin;
    this.ivProtocolStatus = ivProtocolStatus;
    this.tvProtocol = tvProtocol;
    this.tvDebug = tvDebug;
    this.bvHint = bvHint;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is returned detached and without layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true the root is added to parent
    // just below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out leaves id naming the missing view; for
    // example, with ll_debug present but et_server_address absent, the message ends with
    // id/et_server_address.
    missingId: {
      id = R.id.ll_debug;
      android.widget.LinearLayout llDebug = ViewBindings.findChildViewById(rootView, id);
      if (llDebug == null) {
        break missingId;
      }

      id = R.id.et_server_address;
      android.widget.EditText etServerAddress = ViewBindings.findChildViewById(rootView, id);
      if (etServerAddress == null) {
        break missingId;
      }

      id = R.id.sp_envi_type;
      android.widget.Spinner spEnviType = ViewBindings.findChildViewById(rootView, id);
      if (spEnviType == null) {
        break missingId;
      }

      id = R.id.sp_debug_status;
      android.widget.Spinner spDebugStatus = ViewBindings.findChildViewById(rootView, id);
      if (spDebugStatus == null) {
        break missingId;
      }

      id = R.id.ll_login;
      android.widget.LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.iv_protocol_status;
      android.widget.ImageView ivProtocolStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivProtocolStatus == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      android.widget.TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_debug;
      android.widget.TextView tvDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvDebug == null) {
        break missingId;
      }

      id = R.id.bv_hint;
      android.widget.TextView bvHint = ViewBindings.findChildViewById(rootView, id);
      if (bvHint == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new ActivityLoginBinding((android.widget.FrameLayout) rootView, llDebug, etServerAddress, spEnviType, spDebugStatus, llLogin, ivProtocolStatus, tvProtocol, tvDebug, bvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
