/*
 * Holds the int id of each color resource the app refers to, assigned once by the static block
 * when the class is first used. Callers pass an id to Android calls that resolve it to an actual
 * color. A name such as color_00c89b stands for the id 2131099706; the color itself is whatever
 * the resource with that id defines.
 */
package com.veldevia.veldevia2c;

public final class R$color {
  public static int alpha_light_black;

  public static int bg_normal_window;

  public static int btn_login_disable_bg;

  public static int card_shadow;

  public static int colorAccent;

  public static int colorPrimary;

  public static int colorPrimaryDark;

  public static int color_00c89b;

  public static int color_2689CFF;

  public static int color_4A5363;

  public static int color_4DB4BAC6;

  public static int color_721404;

  public static int color_B6B6B6;

  public static int color_EDEDED;

  public static int color_F4F5F7;

  public static int color_FFD040;

  public static int color_e5f9f5;

  public static int color_f5a623;

  public static int color_fffaef;

  public static int dialog_separate_bg;

  public static int divider_color;

  public static int divider_picker_color;

  public static int gray;

  public static int gray_white;

  public static int light_black;

  public static int light_blue;

  public static int light_gray;

  public static int light_gray_2;

  public static int light_green;

  public static int light_green_2;

  public static int light_orange;

  public static int progress_background;

  public static int refresh_shadow;

  public static int selector_color_bottom_tab;

  public static int selector_color_bottom_tab_video;

  public static int selector_color_tab_text;

  public static int tab_text_default_color;

  public static int toolbar_right_text_color;

  public static int transparent;

  public static int transparent_30;

  public static int video_progress;

  public static int video_tab;

  public static int white;

  public static int white_0;

  public static int white_50;

  static {
    // Ids rise in listed order, from 2131099675 here to 2131100007 at white_50. So no two color
    // fields share a value, and none falls in the drawable range starting at 2131230814.
    alpha_light_black = 2131099675;
    bg_normal_window = 2131099683;
    // btn_login_disable_bg (2131099692) is a color id and differs from
    // R$drawable.btn_login_bg_shape_disable (2131230850). A call expecting a drawable id needs the
    // drawable field.
    btn_login_disable_bg = 2131099692;
    card_shadow = 2131099697;
    colorAccent = 2131099703;
    colorPrimary = 2131099704;
    colorPrimaryDark = 2131099705;
    color_00c89b = 2131099706;
    color_2689CFF = 2131099707;
    color_4A5363 = 2131099708;
    color_4DB4BAC6 = 2131099709;
    color_721404 = 2131099710;
    color_B6B6B6 = 2131099711;
    color_EDEDED = 2131099712;
    color_F4F5F7 = 2131099713;
    color_FFD040 = 2131099716;
    color_e5f9f5 = 2131099717;
    color_f5a623 = 2131099719;
    color_fffaef = 2131099720;
    dialog_separate_bg = 2131099761;
    divider_color = 2131099766;
    divider_picker_color = 2131099767;
    gray = 2131099829;
    gray_white = 2131099830;
    light_black = 2131099835;
    light_blue = 2131099836;
    light_gray = 2131099837;
    light_gray_2 = 2131099838;
    light_green = 2131099839;
    light_green_2 = 2131099840;
    light_orange = 2131099841;
    progress_background = 2131099952;
    refresh_shadow = 2131099954;
    selector_color_bottom_tab = 2131099961;
    selector_color_bottom_tab_video = 2131099962;
    selector_color_tab_text = 2131099963;
    tab_text_default_color = 2131099970;
    toolbar_right_text_color = 2131099973;
    transparent = 2131099976;
    transparent_30 = 2131099977;
    video_progress = 2131100003;
    video_tab = 2131100004;
    // white, white_0 and white_50 hold the consecutive ids 2131100005 to 2131100007. The suffixes
    // are part of the names, and no value here is computed from them.
    white = 2131100005;
    white_0 = 2131100006;
    white_50 = 2131100007;
  }

  private R$color() {
  }
}
