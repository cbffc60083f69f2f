/*
 * Binds the main button layout: a FrameLayout root holding a FrameLayout for the button and a text
 * view. inflate creates the tree and attaches it to a parent only when asked, then bind looks up
 * button_view before tv_text. The first lookup that finds nothing ends binding with a
 * NullPointerException naming its resource, so each instance holds both views.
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
 * View binding for layout btn_main.xml, written by hand in the shape of a generated one; used by MainButton.
 */
public final class MainButtonBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.FrameLayout buttonView;

  @NonNull
  public final android.widget.TextView textView;

  private MainButtonBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout buttonView, @NonNull android.widget.TextView textView) {
    this.rootView = rootView;
    this.buttonView = buttonView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attaching happens next and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.btn_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_view;
      android.widget.FrameLayout buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      // The field is named textView while its id is tv_text.
      id = R.id.tv_text;
      android.widget.TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new MainButtonBinding((android.widget.FrameLayout) rootView, buttonView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
