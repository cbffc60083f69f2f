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
 * View binding for layout fragment_flutter_container.xml, written by hand in the shape of a generated one; used by FlutterContainerFragment.
 */
public final class FragmentFlutterContainerBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clContainer;

  @NonNull
  public final android.widget.FrameLayout flFlutter;

  private FragmentFlutterContainerBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout clContainer, @NonNull android.widget.FrameLayout flFlutter) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.flFlutter = flFlutter;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlutterContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlutterContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_flutter_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlutterContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      androidx.constraintlayout.widget.ConstraintLayout clContainer = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = R.id.fl_flutter;
      android.widget.FrameLayout flFlutter = ViewBindings.findChildViewById(rootView, id);
      if (flFlutter == null) {
        break missingId;
      }

      return new FragmentFlutterContainerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, clContainer, flFlutter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
