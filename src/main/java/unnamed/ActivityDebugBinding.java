/*
 * Inflates or wraps the activity_debug layout and exposes its LinearLayout root plus eighteen
 * child views, four TextViews, twelve Buttons and two Switches, as public final fields. The
 * inflate overloads always end in bind, which finds each child by id in a fixed order and only
 * then calls the private constructor, so an instance never holds a null view. The first id that
 * cannot be found ends bind with a NullPointerException carrying that id's resource name.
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
 * View binding for layout activity_debug.xml, written by hand in the shape of a generated one; used by VeldeviaDebugActivity.
 */
public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * q holds the view found under R.id.et_url and r the one under R.id.et_session_id; both are
   * typed as TextView, so any TextView subclass in the layout fits.
   */
  @NonNull
  public final android.widget.TextView q;

  @NonNull
  public final android.widget.TextView r;

  /**
   * b through m hold the twelve Buttons looked up in bind, in letter order from
   * R.id.btn_decompress to R.id.btn_share_log.
   */
  @NonNull
  public final android.widget.Button b;

  @NonNull
  public final android.widget.Button c;

  @NonNull
  public final android.widget.Button d;

  @NonNull
  public final android.widget.Button e;

  @NonNull
  public final android.widget.Button f;

  @NonNull
  public final android.widget.Button g;

  @NonNull
  public final android.widget.Button h;

  @NonNull
  public final android.widget.Button i;

  @NonNull
  public final android.widget.Button j;

  @NonNull
  public final android.widget.Button k;

  @NonNull
  public final android.widget.Button l;

  @NonNull
  public final android.widget.Button m;

  /**
   * t and u hold the Switches under R.id.switch_network and R.id.switch_video_controller.
   */
  @NonNull
  public final android.widget.Switch t;

  @NonNull
  public final android.widget.Switch u;

  /**
   * v and w hold the TextViews under R.id.tv_vcs_hash and R.id.x5_time.
   */
  @NonNull
  public final android.widget.TextView v;

  @NonNull
  public final android.widget.TextView w;

  /**
   * Private, so bind is the only way to get an instance; it stores the nineteen references as
   * given.
   */
  private ActivityDebugBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView q, @NonNull android.widget.TextView r, @NonNull android.widget.Button b, @NonNull android.widget.Button c, @NonNull android.widget.Button d, @NonNull android.widget.Button e, @NonNull android.widget.Button f, @NonNull android.widget.Button g, @NonNull android.widget.Button h, @NonNull android.widget.Button i, @NonNull android.widget.Button j, @NonNull android.widget.Button k, @NonNull android.widget.Button l, @NonNull android.widget.Button m, @NonNull android.widget.Switch t, @NonNull android.widget.Switch u, @NonNull android.widget.TextView v, @NonNull android.widget.TextView w) {
    this.rootView = rootView;
    this.q = q;
    this.r = r;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached in every case; a non-null parent only supplies layout parameters, and the
    // root is added to it below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was missing;
    // checks run in field order and stop at the first gap.
    missingId: {
      id = R.id.et_url;
      // findChildViewById returns null when no descendant has the id; a view of the wrong class
      // under that id throws ClassCastException at this assignment instead.
      android.widget.TextView q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = R.id.et_session_id;
      android.widget.TextView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.btn_decompress;
      android.widget.Button b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.btn_flutter;
      android.widget.Button c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.btn_sys;
      android.widget.Button d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.btn_front_end_download;
      android.widget.Button e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.btn_get_location;
      android.widget.Button f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.btn_get_A_location;
      android.widget.Button g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.btn_locate_compare;
      android.widget.Button h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.btn_log_out;
      android.widget.Button i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.btn_map;
      android.widget.Button j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.btn_refresh_assets;
      android.widget.Button k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.btn_session_id;
      android.widget.Button l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.btn_share_log;
      android.widget.Button m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.switch_network;
      android.widget.Switch t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.switch_video_controller;
      android.widget.Switch u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = R.id.tv_vcs_hash;
      android.widget.TextView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.x5_time;
      android.widget.TextView w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed in is not a LinearLayout.
      return new ActivityDebugBinding((android.widget.LinearLayout) rootView, q, r, b, c, d, e, f, g, h, i, j, k, l, m, t, u, v, w);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
