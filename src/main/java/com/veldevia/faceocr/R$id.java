/*
 * Holds integer identifiers for eighteen names in static fields, with the values rising in the
 * same order as the names.
 */
package com.veldevia.faceocr;

public final class R$id {
  /**
   * These fields are static but not final, so they are not compile-time constants and cannot be
   * used as switch case labels.
   */
  public static int agl_view = 2131361872;
  public static int circle_view = 2131361962;
  public static int dash_view = 2131361992;
  public static int fl_capture = 2131362108;
  public static int hostStatusBarSpace = 2131362149;
  public static int iv_close = 2131362187;
  public static int iv_content = 2131362188;
  public static int iv_preview = 2131362216;
  public static int iv_scan = 2131362224;
  public static int ll_menu = 2131362256;
  public static int rect_view = 2131362405;
  public static int tv_confirm = 2131362612;
  public static int tv_menu_again = 2131362634;
  public static int tv_menu_cancel = 2131362635;
  public static int tv_menu_confirm = 2131362636;
  public static int tv_menu_picture = 2131362639;
  public static int tv_menu_rotation = 2131362640;
  public static int tv_tips = 2131362668;

  private R$id() {}
}
