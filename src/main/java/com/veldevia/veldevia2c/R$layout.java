/*
 * Holds the int id of each layout resource, assigned once by the static block on first use. Code
 * passes an id to a call such as setContentView or LayoutInflater.inflate to build a view tree,
 * then reaches the views inside it with the ids in R$id. Values rise in listed order from
 * 2131558428 to 2131558645. The listing is not strictly alphabetical: fragment_veldevia_web
 * (2131558499) precedes fragment_flutter_container (2131558500).
 */
package com.veldevia.veldevia2c;

public final class R$layout {
  public static int activity_ad_splash;

  public static int activity_attendance_camera;

  public static int activity_attendance_range;

  public static int activity_bind_phone;

  public static int activity_choose_contact;

  public static int activity_choose_location;

  public static int activity_debug;

  public static int activity_debug_locate_compare;

  public static int activity_debug_location;

  public static int activity_face_sign;

  public static int activity_file_browser;

  public static int activity_home;

  public static int activity_location;

  public static int activity_login;

  public static int activity_normal_refresh_list;

  public static int activity_permissions;

  public static int activity_real_time_location;

  public static int activity_scan_code;

  public static int activity_splash;

  public static int activity_upload_record;

  public static int activity_video_detail;

  public static int dialog_bind_phone_auth;

  public static int dialog_bind_phone_repetition;

  public static int dialog_face_sign;

  public static int dialog_level3_safe_education_study_finish;

  public static int dialog_location_project;

  public static int dialog_pair_tips;

  public static int dialog_project_sync;

  public static int dialog_red_packet_receive;

  public static int dialog_red_packet_result;

  public static int dialog_red_packet_tips;

  public static int dialog_upload_record;

  public static int fragment_attendance_range;

  public static int fragment_veldevia_web;

  public static int fragment_flutter_container;

  public static int fragment_personal;

  public static int fragment_show_view_dialog;

  public static int fragment_video_list;

  public static int fragment_video_page;

  public static int icon_location;

  public static int item_avatar;

  public static int item_bottom_dialog;

  public static int item_bottom_dialog_single;

  public static int item_bottom_tab;

  public static int item_normal_tips;

  public static int item_notice_message;

  public static int item_poi;

  public static int item_splash;

  public static int item_upload_failed_help;

  public static int item_upload_record;

  public static int layaout_item_contacts;

  public static int layout_action_alert_bar;

  public static int layout_action_alert_bar2;

  public static int layout_bind_phone_navi_bar;

  public static int layout_bottom_dialog;

  public static int layout_veldevia_dialog;

  public static int layout_loading_dialog;

  public static int layout_locaiton_debug_point;

  public static int layout_location_point;

  public static int layout_one_key_view;

  public static int layout_real_time_location_avatar;

  public static int layout_refresh_header;

  public static int layout_time_picker;

  public static int layout_toolbar;

  public static int layout_update_dialog;

  public static int pickerview_custom_options;

  public static int timepicker_custom_options;

  static {
    // A read of any field triggers class initialization, so this block has finished before a
    // caller gets a value. No layout id is ever seen as 0 from outside the class.
    activity_ad_splash = 2131558428;
    activity_attendance_camera = 2131558429;
    activity_attendance_range = 2131558430;
    activity_bind_phone = 2131558431;
    activity_choose_contact = 2131558433;
    activity_choose_location = 2131558434;
    activity_debug = 2131558436;
    activity_debug_locate_compare = 2131558437;
    activity_debug_location = 2131558438;
    activity_face_sign = 2131558440;
    activity_file_browser = 2131558441;
    activity_home = 2131558442;
    activity_location = 2131558443;
    activity_login = 2131558444;
    activity_normal_refresh_list = 2131558446;
    activity_permissions = 2131558447;
    activity_real_time_location = 2131558450;
    activity_scan_code = 2131558451;
    // activity_splash (2131558452) is a layout, while R$style.SplashTheme (2131951961) is a style
    // id. A call taking one kind cannot be given the other.
    activity_splash = 2131558452;
    activity_upload_record = 2131558453;
    activity_video_detail = 2131558454;
    // The dialog_ ids run from 2131558475 to 2131558486. The value 2131558480, between
    // dialog_location_project and dialog_pair_tips, has no field.
    dialog_bind_phone_auth = 2131558475;
    dialog_bind_phone_repetition = 2131558476;
    dialog_face_sign = 2131558477;
    dialog_level3_safe_education_study_finish = 2131558478;
    dialog_location_project = 2131558479;
    dialog_pair_tips = 2131558481;
    dialog_project_sync = 2131558482;
    dialog_red_packet_receive = 2131558483;
    dialog_red_packet_result = 2131558484;
    dialog_red_packet_tips = 2131558485;
    // dialog_upload_record, item_upload_record (2131558521) and activity_upload_record
    // (2131558453) are three separate layouts. R$raw.upload_record (2131820558) is a raw resource,
    // not a layout.
    dialog_upload_record = 2131558486;
    // The fragment_ ids are 2131558498, 2131558499, 2131558500, 2131558502, 2131558505, 2131558506
    // and 2131558507.
    fragment_attendance_range = 2131558498;
    fragment_veldevia_web = 2131558499;
    fragment_flutter_container = 2131558500;
    fragment_personal = 2131558502;
    fragment_show_view_dialog = 2131558505;
    fragment_video_list = 2131558506;
    fragment_video_page = 2131558507;
    // icon_location here (2131558508) is a layout id, while R$mipmap.icon_location is 2131689548.
    // The class prefix decides which resource a call receives.
    icon_location = 2131558508;
    // The item_ ids are consecutive from 2131558512 to 2131558521.
    item_avatar = 2131558512;
    item_bottom_dialog = 2131558513;
    item_bottom_dialog_single = 2131558514;
    item_bottom_tab = 2131558515;
    item_normal_tips = 2131558516;
    item_notice_message = 2131558517;
    item_poi = 2131558518;
    item_splash = 2131558519;
    item_upload_failed_help = 2131558520;
    item_upload_record = 2131558521;
    // From 2131558527 to 2131558549 the layout-style fields follow, again in listed rather than
    // alphabetical order: layout_veldevia_dialog (2131558536) precedes layout_loading_dialog
    // (2131558539).
    layaout_item_contacts = 2131558527;
    layout_action_alert_bar = 2131558528;
    layout_action_alert_bar2 = 2131558529;
    layout_bind_phone_navi_bar = 2131558534;
    layout_bottom_dialog = 2131558535;
    layout_veldevia_dialog = 2131558536;
    layout_loading_dialog = 2131558539;
    layout_locaiton_debug_point = 2131558540;
    layout_location_point = 2131558541;
    layout_one_key_view = 2131558542;
    layout_real_time_location_avatar = 2131558544;
    layout_refresh_header = 2131558545;
    layout_time_picker = 2131558546;
    layout_toolbar = 2131558548;
    layout_update_dialog = 2131558549;
    // pickerview_custom_options and timepicker_custom_options, 2131558621 and 2131558645, are the
    // highest layout ids here.
    pickerview_custom_options = 2131558621;
    timepicker_custom_options = 2131558645;
  }

  private R$layout() {
  }
}
