/*
 * Lists the int ids of the drawable resources the app refers to, each a public static int that the
 * static block fills in the first time any field is read. Callers hand these ints to Android calls
 * that load the drawable; the class itself holds no images. Its ids, 2131230814 to 2131231040, do
 * not overlap R$mipmap, whose image ids start at 2131689475, so an id from one class never equals
 * a field of the other.
 */
package com.veldevia.veldevia2c;

public final class R$drawable {
  public static int bg_black_bubble;

  public static int bg_black_bubble_arrow;

  public static int bg_blue_corner;

  public static int bg_circle_blue_location;

  public static int bg_circle_red_point;

  public static int bg_left_radius;

  public static int bg_location_search;

  public static int bg_location_tips;

  public static int bg_nickname;

  public static int bg_range_out;

  public static int bg_red_packet_action;

  public static int bg_red_packet_open;

  public static int bg_right_radius;

  public static int bg_text_banner;

  public static int bg_update_progress;

  public static int bg_upload_record_blue;

  public static int bg_video_bottom;

  public static int bg_video_loading;

  public static int bg_video_progress;

  public static int border_cancel_btn;

  public static int border_left_radius;

  public static int border_right_radius;

  public static int bottom_dialog_bg_shape;

  public static int btn_login_bg_shape;

  public static int btn_login_bg_shape_disable;

  public static int checkbox_blank_circle;

  public static int checkbox_circle_fill;

  public static int circle_indicator_blue;

  public static int circle_indicator_gray;

  public static int dialog_loading;

  public static int gradient_location_map;

  public static int gradient_location_white;

  public static int ic_close;

  public static int loading_bg;

  public static int protocol_no;

  public static int protocol_yes;

  public static int search_edit_bg;

  public static int selector_left_radius;

  public static int selector_right_radius;

  public static int system_bg;

  public static int system_splash;

  static {
    // Reading a field triggers class initialization, which runs this block before the value is
    // returned. So code outside the class never sees an unassigned 0.
    bg_black_bubble = 2131230814;
    bg_black_bubble_arrow = 2131230815;
    bg_blue_corner = 2131230816;
    bg_circle_blue_location = 2131230817;
    bg_circle_red_point = 2131230819;
    // bg_left_radius and bg_right_radius are 2131230822 and 2131230829. They are distinct from
    // border_left_radius and border_right_radius further down, so each pair must be referenced by
    // its own names.
    bg_left_radius = 2131230822;
    bg_location_search = 2131230823;
    bg_location_tips = 2131230824;
    bg_nickname = 2131230825;
    bg_range_out = 2131230826;
    bg_red_packet_action = 2131230827;
    bg_red_packet_open = 2131230828;
    bg_right_radius = 2131230829;
    bg_text_banner = 2131230830;
    bg_update_progress = 2131230832;
    bg_upload_record_blue = 2131230833;
    bg_video_bottom = 2131230834;
    bg_video_loading = 2131230835;
    bg_video_progress = 2131230836;
    border_cancel_btn = 2131230839;
    border_left_radius = 2131230840;
    border_right_radius = 2131230841;
    bottom_dialog_bg_shape = 2131230842;
    btn_login_bg_shape = 2131230849;
    btn_login_bg_shape_disable = 2131230850;
    checkbox_blank_circle = 2131230857;
    checkbox_circle_fill = 2131230858;
    circle_indicator_blue = 2131230859;
    circle_indicator_gray = 2131230860;
    // dialog_loading (2131230873) is a drawable id. It differs from R$mipmap.dialog_loading_img
    // (2131689485) and R$id.dialog_loading_view (2131362009); the three share a prefix but are
    // separate resources of different kinds.
    dialog_loading = 2131230873;
    gradient_location_map = 2131230953;
    gradient_location_white = 2131230954;
    ic_close = 2131230965;
    loading_bg = 2131230989;
    protocol_no = 2131231033;
    protocol_yes = 2131231034;
    search_edit_bg = 2131231035;
    // selector_left_radius is 2131231036 and selector_right_radius 2131231038, two apart, while
    // the border_ left/right pair is adjacent at 2131230840 and 2131230841. So no fixed offset
    // links a left id to its right one.
    selector_left_radius = 2131231036;
    selector_right_radius = 2131231038;
    system_bg = 2131231039;
    system_splash = 2131231040;
  }

  private R$drawable() {
  }
}
