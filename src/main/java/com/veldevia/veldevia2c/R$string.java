/*
 * Holds the int id of each string resource, assigned once by the static block on first use.
 * Callers pass an id to calls such as getString or TextView.setText, which look up the text at run
 * time. The words themselves live in the string resource, which Android can resolve differently
 * per configuration such as locale, so nothing in this class holds or changes text.
 */
package com.veldevia.veldevia2c;

public final class R$string {
  public static int app_name;

  public static int attendance_again;

  public static int attendance_next_step;

  public static int attendance_rotation;

  public static int attendance_take_photo;

  public static int attendance_title;

  public static int cancel;

  public static int confirm;

  public static int dangers_report;

  public static int errcode_cancel;

  public static int errcode_deny;

  public static int errcode_success;

  public static int errcode_unknown;

  public static int errcode_unsupported;

  public static int experience_now;

  public static int gpsNotifyMsg;

  public static int location_project_desc;

  public static int my_complaint;

  public static int my_point;

  public static int notifyTitle;

  public static int open_now;

  public static int permiss_bluetooth;

  public static int permiss_camera;

  public static int permiss_location;

  public static int permiss_location_tips;

  public static int permiss_message;

  public static int permiss_message_tips;

  public static int permiss_tips;

  public static int permission_denied_forever_message;

  public static int permission_rationale_message;

  public static int personal_attendance;

  public static int personal_bank;

  public static int personal_certification;

  public static int personal_code;

  public static int personal_edit;

  public static int personal_emergency;

  public static int personal_id_card_sub_tips;

  public static int personal_id_card_tips;

  public static int personal_number;

  public static int personal_phone_tips;

  public static int personal_setting_tips;

  public static int personal_title;

  public static int scan_code_tips;

  public static int setting;

  public static int splash_title;

  public static int update_background;

  public static int update_cancel;

  public static int update_content;

  public static int update_failed;

  public static int update_loading;

  public static int update_now;

  public static int update_start_tips;

  public static int update_success;

  public static int update_title;

  public static int wechat_permiss;

  public static int welcome_protocol_tips;

  public static int welcome_tips;

  static {
    // Ids rise in listed order, from app_name (2131886109) to welcome_tips (2131886422).
    app_name = 2131886109;
    // attendance_again through attendance_take_photo are consecutive, 2131886111 to 2131886114.
    // attendance_title comes further on at 2131886119.
    attendance_again = 2131886111;
    attendance_next_step = 2131886112;
    attendance_rotation = 2131886113;
    attendance_take_photo = 2131886114;
    attendance_title = 2131886119;
    // cancel (2131886133) and update_cancel (2131886412) are separate strings, so changing the
    // text of one resource leaves the other as it was.
    cancel = 2131886133;
    confirm = 2131886139;
    dangers_report = 2131886149;
    // The five errcode_ ids are consecutive, 2131886151 to 2131886155.
    errcode_cancel = 2131886151;
    errcode_deny = 2131886152;
    errcode_success = 2131886153;
    errcode_unknown = 2131886154;
    errcode_unsupported = 2131886155;
    experience_now = 2131886214;
    gpsNotifyMsg = 2131886218;
    location_project_desc = 2131886227;
    my_complaint = 2131886273;
    my_point = 2131886274;
    notifyTitle = 2131886276;
    open_now = 2131886277;
    // permiss_bluetooth through permiss_tips are seven consecutive ids, 2131886283 to 2131886289.
    // permission_denied_forever_message and permission_rationale_message follow at 2131886300 and
    // 2131886307.
    permiss_bluetooth = 2131886283;
    permiss_camera = 2131886284;
    permiss_location = 2131886285;
    permiss_location_tips = 2131886286;
    permiss_message = 2131886287;
    permiss_message_tips = 2131886288;
    permiss_tips = 2131886289;
    permission_denied_forever_message = 2131886300;
    permission_rationale_message = 2131886307;
    // The twelve personal_ ids are consecutive, 2131886312 to 2131886323.
    personal_attendance = 2131886312;
    personal_bank = 2131886313;
    personal_certification = 2131886314;
    personal_code = 2131886315;
    personal_edit = 2131886316;
    personal_emergency = 2131886317;
    personal_id_card_sub_tips = 2131886318;
    personal_id_card_tips = 2131886319;
    personal_number = 2131886320;
    personal_phone_tips = 2131886321;
    personal_setting_tips = 2131886322;
    personal_title = 2131886323;
    scan_code_tips = 2131886333;
    setting = 2131886336;
    splash_title = 2131886337;
    // update_background through update_title are nine consecutive ids, 2131886411 to 2131886419.
    // wechat_permiss, welcome_protocol_tips and welcome_tips continue the run to 2131886422.
    update_background = 2131886411;
    update_cancel = 2131886412;
    update_content = 2131886413;
    update_failed = 2131886414;
    update_loading = 2131886415;
    update_now = 2131886416;
    update_start_tips = 2131886417;
    update_success = 2131886418;
    update_title = 2131886419;
    wechat_permiss = 2131886420;
    welcome_protocol_tips = 2131886421;
    welcome_tips = 2131886422;
  }

  private R$string() {
  }
}
