/*
 * Holds typed references to the two buttons of the phone-binding authorization dialog. inflate
 * builds the layout detached and hands it to bind. bind finds the auth and back buttons by id and
 * throws, naming the first one that is absent.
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
 * View binding for layout dialog_bind_phone_auth.xml, written by hand in the shape of a generated one; used by BindPhoneAuthDialog.
 */
public final class BindPhoneAuthBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.Button btnAuth;

  @NonNull
  public final android.widget.Button btnBack;

  private BindPhoneAuthBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.Button btnAuth, @NonNull android.widget.Button btnBack) {
    this.rootView = rootView;
    this.btnAuth = btnAuth;
    this.btnBack = btnBack;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindPhoneAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindPhoneAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root; attaching
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bind_phone_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindPhoneAuthBinding bind(@NonNull View rootView) {
    int id;
    // If btn_auth is missing, id keeps its value and the lookup of btn_back never runs.
    missingId: {
      id = R.id.btn_auth;
      android.widget.Button btnAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnAuth == null) {
        break missingId;
      }

      id = R.id.btn_back;
      android.widget.Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new BindPhoneAuthBinding((android.widget.LinearLayout) rootView, btnAuth, btnBack);
    }
    // getResourceName turns the failing id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
