/*
 * Holds the int id of each mipmap image resource, assigned once by the static block the first time
 * any field is read. Callers pass an id to Android calls that load an image, such as
 * ImageView.setImageResource; the class keeps only the numbers. Ids rise in listed order from
 * 2131689475 to 2131689613, apart from the R$drawable range of 2131230814 to 2131231040. So an
 * image id from one class never equals one from the other.
 */
package com.veldevia.veldevia2c;

public final class R$mipmap {
  public static int bg_location_project;

  public static int bg_picture_reporting;

  public static int bg_red_packet_got;

  public static int bg_red_packet_got_nothing;

  public static int bg_red_packet_not_open;

  public static int bg_red_packet_tips;

  public static int bg_zxing_scan;

  public static int bind_auth;

  public static int choose_h;

  public static int default_face;

  public static int dialog_loading_img;

  public static int document_bg;

  public static int edit_delete;

  public static int gif_header_loading_blue;

  public static int gif_header_loading_white;

  public static int ic_20_delete;

  public static int ic_72_prompt_correct;

  public static int ic_action_group_manage;

  public static int ic_avatar;

  public static int ic_ed_envelopes;

  public static int ic_floating_pkg;

  public static int ic_launcher;

  public static int ic_launcher_round;

  public static int ic_location_center;

  public static int ic_location_help_tips;

  public static int ic_location_puddle;

  public static int ic_map_location;

  public static int ic_member_qs;

  public static int ic_member_safe;

  public static int ic_message_learning;

  public static int ic_message_wallet;

  public static int ic_news_green;

  public static int ic_position_gray;

  public static int ic_red_packet_normal;

  public static int ic_red_packet_pressed;

  public static int ic_start;

  public static int ic_video_pause;

  public static int ic_video_play;

  public static int ic_video_search;

  public static int ic_video_smooth_tips;

  public static int ici_daily_unfold;

  public static int icon_12_incompiete;

  public static int icon_action_device;

  public static int icon_album;

  public static int icon_avatar_notice;

  public static int icon_back_white;

  public static int icon_blue_shadow;

  public static int icon_bluetooth;

  public static int icon_browser;

  public static int icon_camera;

  public static int icon_cancel_gray;

  public static int icon_choose_camera;

  public static int icon_choose_gallery;

  public static int icon_close_gray;

  public static int icon_id_card;

  public static int icon_light_off;

  public static int icon_light_on;

  public static int icon_like;

  public static int icon_location;

  public static int icon_location_blue;

  public static int icon_location_refresh;

  public static int icon_mask_head;

  public static int icon_me_myreview;

  public static int icon_message;

  public static int icon_next_blue;

  public static int icon_next_step;

  public static int icon_notice;

  public static int icon_notice_location;

  public static int icon_photo_again;

  public static int icon_refresh;

  public static int icon_scan_album;

  public static int icon_search;

  public static int icon_success;

  public static int icon_team_notice;

  public static int icon_unlike;

  public static int icon_upload_record_complete;

  public static int icon_wechat;

  public static int icon_worker_location_blue;

  public static int icon_worker_location_orange;

  public static int icon_worker_location_shadow;

  public static int launch_logo;

  public static int login_wechat;

  public static int logo_c_login;

  public static int logo_c_login_title;

  public static int map_user_bg;

  public static int me_about;

  public static int me_attendance;

  public static int me_bank_card;

  public static int me_certification;

  public static int me_code;

  public static int me_complaint;

  public static int me_escalation;

  public static int me_healthy;

  public static int me_phone;

  public static int me_phone_1;

  public static int me_point;

  public static int next_gray;

  public static int pdf_bg;

  public static int pdf_logo;

  public static int popup_picture;

  public static int red_envelopes;

  public static int splash_bg;

  public static int splash_location_bg;

  public static int tab_attendance;

  public static int tab_attendance_h_p;

  public static int tab_message;

  public static int tab_message_h;

  public static int tab_profile;

  public static int tab_profile_h;

  public static int tab_video;

  public static int tab_video_h;

  static {
    // The seven bg_ ids are consecutive, 2131689475 to 2131689481.
    bg_location_project = 2131689475;
    bg_picture_reporting = 2131689476;
    bg_red_packet_got = 2131689477;
    bg_red_packet_got_nothing = 2131689478;
    bg_red_packet_not_open = 2131689479;
    bg_red_packet_tips = 2131689480;
    bg_zxing_scan = 2131689481;
    bind_auth = 2131689482;
    choose_h = 2131689483;
    default_face = 2131689484;
    // dialog_loading_img (2131689485) is a mipmap image, and R$drawable.dialog_loading
    // (2131230873) is a separate resource. The similar names refer to different ids.
    dialog_loading_img = 2131689485;
    document_bg = 2131689486;
    edit_delete = 2131689487;
    // gif_header_loading_blue and gif_header_loading_white are 2131689491 and 2131689492. The gap
    // after edit_delete's 2131689487 leaves 2131689488 to 2131689490 without a field.
    gif_header_loading_blue = 2131689491;
    gif_header_loading_white = 2131689492;
    ic_20_delete = 2131689493;
    ic_72_prompt_correct = 2131689494;
    ic_action_group_manage = 2131689495;
    ic_avatar = 2131689496;
    ic_ed_envelopes = 2131689497;
    ic_floating_pkg = 2131689498;
    // ic_launcher and ic_launcher_round are consecutive, 2131689499 and 2131689500, yet each names
    // its own resource.
    ic_launcher = 2131689499;
    ic_launcher_round = 2131689500;
    ic_location_center = 2131689501;
    ic_location_help_tips = 2131689502;
    ic_location_puddle = 2131689503;
    ic_map_location = 2131689504;
    ic_member_qs = 2131689505;
    ic_member_safe = 2131689506;
    ic_message_learning = 2131689507;
    ic_message_wallet = 2131689508;
    ic_news_green = 2131689509;
    ic_position_gray = 2131689510;
    // ic_red_packet_normal and ic_red_packet_pressed are 2131689511 and 2131689512. ic_start
    // follows at 2131689514, leaving 2131689513 without a field.
    ic_red_packet_normal = 2131689511;
    ic_red_packet_pressed = 2131689512;
    ic_start = 2131689514;
    // ic_video_pause and ic_video_play are consecutive at 2131689515 and 2131689516. So are
    // icon_light_off and icon_light_on at 2131689545 and 2131689546.
    ic_video_pause = 2131689515;
    ic_video_play = 2131689516;
    ic_video_search = 2131689517;
    ic_video_smooth_tips = 2131689518;
    ici_daily_unfold = 2131689519;
    // The icon_ ids run from 2131689520 to 2131689574, the longest stretch in this class.
    icon_12_incompiete = 2131689520;
    icon_action_device = 2131689521;
    icon_album = 2131689522;
    icon_avatar_notice = 2131689524;
    icon_back_white = 2131689527;
    icon_blue_shadow = 2131689528;
    icon_bluetooth = 2131689529;
    icon_browser = 2131689530;
    icon_camera = 2131689531;
    icon_cancel_gray = 2131689532;
    icon_choose_camera = 2131689535;
    icon_choose_gallery = 2131689536;
    icon_close_gray = 2131689538;
    icon_id_card = 2131689544;
    icon_light_off = 2131689545;
    icon_light_on = 2131689546;
    // icon_like (2131689547) and icon_unlike (2131689569) are far apart despite their related
    // names; nothing in this class links them.
    icon_like = 2131689547;
    // icon_location here (2131689548) is an image id, while R$layout.icon_location holds the
    // layout id 2131558508. Calls that set an image and calls that inflate a layout each need
    // their own class's field.
    icon_location = 2131689548;
    icon_location_blue = 2131689549;
    icon_location_refresh = 2131689550;
    icon_mask_head = 2131689551;
    icon_me_myreview = 2131689552;
    icon_message = 2131689553;
    icon_next_blue = 2131689556;
    icon_next_step = 2131689557;
    icon_notice = 2131689558;
    icon_notice_location = 2131689559;
    icon_photo_again = 2131689560;
    icon_refresh = 2131689562;
    icon_scan_album = 2131689564;
    icon_search = 2131689565;
    icon_success = 2131689566;
    icon_team_notice = 2131689568;
    icon_unlike = 2131689569;
    icon_upload_record_complete = 2131689570;
    icon_wechat = 2131689571;
    // The three icon_worker_location_ ids are consecutive, 2131689572 to 2131689574.
    icon_worker_location_blue = 2131689572;
    icon_worker_location_orange = 2131689573;
    icon_worker_location_shadow = 2131689574;
    launch_logo = 2131689577;
    login_wechat = 2131689578;
    logo_c_login = 2131689579;
    logo_c_login_title = 2131689580;
    map_user_bg = 2131689581;
    // me_about through me_point are eleven consecutive ids, 2131689582 to 2131689592.
    me_about = 2131689582;
    me_attendance = 2131689583;
    me_bank_card = 2131689584;
    me_certification = 2131689585;
    me_code = 2131689586;
    me_complaint = 2131689587;
    me_escalation = 2131689588;
    me_healthy = 2131689589;
    me_phone = 2131689590;
    me_phone_1 = 2131689591;
    me_point = 2131689592;
    next_gray = 2131689593;
    pdf_bg = 2131689596;
    pdf_logo = 2131689597;
    popup_picture = 2131689598;
    red_envelopes = 2131689601;
    splash_bg = 2131689602;
    splash_location_bg = 2131689603;
    // The tab_ fields pair each plain id with a partner one higher, for example tab_message
    // 2131689608 and tab_message_h 2131689609. tab_attendance's partner is tab_attendance_h_p,
    // 2131689607.
    tab_attendance = 2131689606;
    tab_attendance_h_p = 2131689607;
    tab_message = 2131689608;
    tab_message_h = 2131689609;
    tab_profile = 2131689610;
    tab_profile_h = 2131689611;
    tab_video = 2131689612;
    tab_video_h = 2131689613;
  }

  private R$mipmap() {
  }
}
