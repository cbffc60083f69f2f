/*
 * Holds the int ids of the app's animation resources. The static block assigns them once, on first
 * use, and callers pass them to Android calls that expect an animation id.
 */
package com.veldevia.veldevia2c;

public final class R$anim {
  public static int anim_bottom_in;

  public static int anim_bottom_out;

  public static int anim_left_in;

  public static int anim_left_out;

  public static int anim_right_in;

  public static int anim_right_out;

  public static int anim_top_in;

  public static int anim_top_out;

  public static int loading_dialog_enter;

  public static int loading_dialog_exit;

  public static int tranlate_dialog_in;

  public static int tranlate_dialog_out;

  static {
    // Reading any field triggers class initialization, so this block has run before a caller sees
    // a value. The eight directional in/out fields hold the consecutive ids 2130771980 to
    // 2130771987.
    anim_bottom_in = 2130771980;
    anim_bottom_out = 2130771981;
    anim_left_in = 2130771982;
    anim_left_out = 2130771983;
    anim_right_in = 2130771984;
    anim_right_out = 2130771985;
    anim_top_in = 2130771986;
    anim_top_out = 2130771987;
    loading_dialog_enter = 2130772006;
    loading_dialog_exit = 2130772007;
    tranlate_dialog_in = 2130772019;
    tranlate_dialog_out = 2130772020;
  }

  private R$anim() {
  }
}
