/*
 * Inflates or wraps the activity_debug_locate_compare layout and holds its LinearLayout root with
 * twelve children in four groups of a Button and two TextViews, for the sys, gd, bd and tc ids.
 * bind looks them up group by group and constructs the instance only once all twelve are found, so
 * no field is ever null. The first absent id ends bind with a NullPointerException carrying its
 * resource name.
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
 * View binding for layout activity_debug_locate_compare.xml, written by hand in the shape of a generated one; used by LocateCompareDebugActivity.
 */
public final class ActivityLocateCompareDebugBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Each group is a Button followed by a location TextView and a cheat TextView; the first group's
   * fields say System while its ids say sys.
   */
  @NonNull
  public final android.widget.Button btnSystemLocation;

  @NonNull
  public final android.widget.TextView tvSystemLocation;

  @NonNull
  public final android.widget.TextView tvSystemCheat;

  @NonNull
  public final android.widget.Button btnGdLocation;

  @NonNull
  public final android.widget.TextView tvGdLocation;

  @NonNull
  public final android.widget.TextView tvGdCheat;

  @NonNull
  public final android.widget.Button btnBdLocation;

  @NonNull
  public final android.widget.TextView tvBdLocation;

  @NonNull
  public final android.widget.TextView tvBdCheat;

  @NonNull
  public final android.widget.Button btnTcLocation;

  @NonNull
  public final android.widget.TextView tvTcLocation;

  @NonNull
  public final android.widget.TextView tvTcCheat;

  /**
   * Private; bind passes the views in the same group order as the fields, and the constructor
   * stores them as given.
   */
  private ActivityLocateCompareDebugBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.Button btnSystemLocation, @NonNull android.widget.TextView tvSystemLocation, @NonNull android.widget.TextView tvSystemCheat, @NonNull android.widget.Button btnGdLocation, @NonNull android.widget.TextView tvGdLocation, @NonNull android.widget.TextView tvGdCheat, @NonNull android.widget.Button btnBdLocation, @NonNull android.widget.TextView tvBdLocation, @NonNull android.widget.TextView tvBdCheat, @NonNull android.widget.Button btnTcLocation, @NonNull android.widget.TextView tvTcLocation, @NonNull android.widget.TextView tvTcCheat) {
    this.rootView = rootView;
    this.btnSystemLocation = btnSystemLocation;
    this.tvSystemLocation = tvSystemLocation;
    this.tvSystemCheat = tvSystemCheat;
    this.btnGdLocation = btnGdLocation;
    this.tvGdLocation = tvGdLocation;
    this.tvGdCheat = tvGdCheat;
    this.btnBdLocation = btnBdLocation;
    this.tvBdLocation = tvBdLocation;
    this.tvBdCheat = tvBdCheat;
    this.btnTcLocation = btnTcLocation;
    this.tvTcLocation = tvTcLocation;
    this.tvTcCheat = tvTcCheat;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocateCompareDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocateCompareDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; parent only lends layout parameters, and the addView below runs
    // only for a true attachToParent, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_debug_locate_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocateCompareDebugBinding bind(@NonNull View rootView) {
    int id;
    // missingId labels this block; each check that finds null breaks out of it with id still set
    // to the lookup that failed, skipping the return.
    missingId: {
      id = R.id.btn_sys_location;
      // Lookups return null for an absent id; a present view of another class throws
      // ClassCastException on assignment rather than reaching the null check.
      android.widget.Button btnSystemLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnSystemLocation == null) {
        break missingId;
      }

      id = R.id.tv_sys_location;
      android.widget.TextView tvSystemLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemLocation == null) {
        break missingId;
      }

      id = R.id.tv_sys_cheat;
      android.widget.TextView tvSystemCheat = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemCheat == null) {
        break missingId;
      }

      id = R.id.btn_gd_location;
      android.widget.Button btnGdLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnGdLocation == null) {
        break missingId;
      }

      id = R.id.tv_gd_location;
      android.widget.TextView tvGdLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvGdLocation == null) {
        break missingId;
      }

      id = R.id.tv_gd_cheat;
      android.widget.TextView tvGdCheat = ViewBindings.findChildViewById(rootView, id);
      if (tvGdCheat == null) {
        break missingId;
      }

      id = R.id.btn_bd_location;
      android.widget.Button btnBdLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnBdLocation == null) {
        break missingId;
      }

      id = R.id.tv_bd_location;
      android.widget.TextView tvBdLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvBdLocation == null) {
        break missingId;
      }

      id = R.id.tv_bd_cheat;
      android.widget.TextView tvBdCheat = ViewBindings.findChildViewById(rootView, id);
      if (tvBdCheat == null) {
        break missingId;
      }

      id = R.id.btn_tc_location;
      android.widget.Button btnTcLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnTcLocation == null) {
        break missingId;
      }

      id = R.id.tv_tc_location;
      android.widget.TextView tvTcLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvTcLocation == null) {
        break missingId;
      }

      id = R.id.tv_tc_cheat;
      android.widget.TextView tvTcCheat = ViewBindings.findChildViewById(rootView, id);
      if (tvTcCheat == null) {
        break missingId;
      }

      // Runs only after all twelve checks pass; the root cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityLocateCompareDebugBinding((android.widget.LinearLayout) rootView, btnSystemLocation, tvSystemLocation, tvSystemCheat, btnGdLocation, tvGdLocation, tvGdCheat, btnBdLocation, tvBdLocation, tvBdCheat, btnTcLocation, tvTcLocation, tvTcCheat);
    }
    // getResourceName yields the full package:type/name string, for example ending in
    // id/tv_gd_cheat when that view is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
