/*
 * Holds the int id of each view id resource, assigned once by the static block on first use. Code
 * passes one of these ints to a lookup such as findViewById to reach a view in an inflated layout;
 * that lookup returns null when the tree holds no view with the id. The fields are not final, so
 * they are not constant expressions and cannot be switch case labels. Code that branches on a view
 * id must compare with if/else.
 */
package com.veldevia.veldevia2c;

public final class R$id {
  public static int activity_main;

  public static int bold;

  public static int bottom_to_top;

  public static int btn_bd;

  public static int btn_decompress;

  public static int btn_flutter;

  public static int btn_front_end_download;

  public static int btn_front_end_download_lan;

  public static int btn_gd;

  public static int btn_get_A_location;

  public static int btn_get_location;

  public static int btn_locate_compare;

  public static int btn_log_out;

  public static int btn_map;

  public static int btn_refresh_assets;

  public static int btn_session_id;

  public static int btn_share_log;

  public static int btn_sys;

  public static int btn_test_ocr_compare;

  public static int btn_test_ocr_download;

  public static int btn_test_ocr_register;

  public static int btn_tx;

  public static int bv_hint;

  public static int center;

  public static int cl_card;

  public static int cl_content;

  public static int cl_normal;

  public static int cl_root;

  public static int cv_task;

  public static int day;

  public static int dialog_loading_view;

  public static int et_code;

  public static int et_front_end_url_lan;

  public static int et_phoneNumber;

  public static int et_search;

  public static int et_session_id;

  public static int et_url;

  public static int fakeView;

  public static int fl_avatar;

  public static int fl_banner;

  public static int fl_container;

  public static int fl_flutter;

  public static int fl_overlay;

  public static int fl_pdf;

  public static int fl_placeholder;

  public static int fl_preview;

  public static int fl_progress;

  public static int fl_root;

  public static int gl;

  public static int gl1;

  public static int gl2;

  public static int gl_avatar;

  public static int gl_money;

  public static int gl_open;

  public static int hostBottom;

  public static int hostStatusBarSpace;

  public static int hostTop;

  public static int hour;

  public static int img_logo;

  public static int italic;

  public static int italic_bold;

  public static int iv_avatar;

  public static int iv_back;

  public static int iv_bg;

  public static int iv_bluetooth;

  public static int iv_browser;

  public static int iv_camera;

  public static int iv_cancel;

  public static int iv_cheat_glide;

  public static int iv_close;

  public static int iv_controller_play;

  public static int iv_delete;

  public static int iv_delete_icon;

  public static int iv_document_area;

  public static int iv_document_logo;

  public static int iv_emergencyNext;

  public static int iv_emergencyText;

  public static int iv_expand;

  public static int iv_finish_logo;

  public static int iv_headImg;

  public static int iv_icon;

  public static int iv_left_action;

  public static int iv_like;

  public static int iv_like_anim;

  public static int iv_loading;

  public static int iv_location;

  public static int iv_location_poi;

  public static int iv_location_shadow;

  public static int iv_logo;

  public static int iv_logo_title;

  public static int iv_mask;

  public static int iv_message;

  public static int iv_more_icon;

  public static int iv_navigate;

  public static int iv_next;

  public static int iv_open;

  public static int iv_poi_avatar;

  public static int iv_protocol;

  public static int iv_red_avatar1;

  public static int iv_red_avatar2;

  public static int iv_red_avatar3;

  public static int iv_red_packet;

  public static int iv_refresh;

  public static int iv_reporting;

  public static int iv_splash;

  public static int iv_uploaded_record;

  public static int iv_uploading_record;

  public static int iv_video_smooth_tips;

  public static int left;

  public static int left_to_right;

  public static int listview;

  public static int ll_attendance;

  public static int ll_bank;

  public static int ll_bg;

  public static int ll_bottom_tab;

  public static int ll_certification;

  public static int ll_code;

  public static int ll_debug;

  public static int ll_login;

  public static int ll_menu;

  public static int ll_panel;

  public static int ll_point;

  public static int ll_range_out;

  public static int ll_right_action;

  public static int ll_root;

  public static int ll_search;

  public static int ll_tab;

  public static int ll_to_upload;

  public static int ll_top_hint;

  public static int ll_upload_record;

  public static int ll_upload_success;

  public static int main_recycler;

  public static int main_search;

  public static int main_side_bar;

  public static int mb_auth;

  public static int mb_back;

  public static int mb_bind;

  public static int mb_check;

  public static int mb_useOther;

  public static int mb_useThis;

  public static int menu_placeholder;

  public static int min;

  public static int month;

  public static int mv_content;

  public static int normal;

  public static int options1;

  public static int options2;

  public static int options3;

  public static int optionspicker;

  public static int page_image;

  public static int pb_progress;

  public static int player_view;

  public static int progressBar;

  public static int progressBar1;

  public static int refreshLayout;

  public static int right;

  public static int right_to_left;

  public static int rl_circle;

  public static int rl_content;

  public static int rl_document_content;

  public static int rl_loop_avatar;

  public static int rl_toolbar;

  public static int rv_content;

  public static int rv_search_result;

  public static int second;

  public static int siv_document_hint;

  public static int sl_desc;

  public static int sl_location;

  public static int sl_refresh;

  public static int sl_root;

  public static int sl_tips;

  public static int sp_env;

  public static int sp_server;

  public static int splash_container;

  public static int splash_container_half_size;

  public static int splash_half_size_image;

  public static int splash_half_size_layout;

  public static int strike;

  public static int switch_network;

  public static int switch_video_controller;

  public static int textBannerView;

  public static int timepicker;

  public static int tipTextView;

  public static int toolbar;

  public static int top_to_bottom;

  public static int tv_action;

  public static int tv_address;

  public static int tv_address_subtitle;

  public static int tv_address_title;

  public static int tv_agree;

  public static int tv_album;

  public static int tv_bd;

  public static int tv_bd_mock;

  public static int tv_beacon;

  public static int tv_bluetooth;

  public static int tv_bottom_tips;

  public static int tv_browser_num;

  public static int tv_camera;

  public static int tv_cancel;

  public static int tv_check;

  public static int tv_confirm;

  public static int tv_currentProgress;

  public static int tv_debug;

  public static int tv_desc;

  public static int tv_edit;

  public static int tv_face_sign;

  public static int tv_failed_tips;

  public static int tv_gd;

  public static int tv_gd_mock;

  public static int tv_geo;

  public static int tv_getCode;

  public static int tv_got_it;

  public static int tv_gps;

  public static int tv_group;

  public static int tv_hint;

  public static int tv_index;

  public static int tv_item;

  public static int tv_light;

  public static int tv_like_num;

  public static int tv_location;

  public static int tv_location_tips;

  public static int tv_menu_again;

  public static int tv_menu_cancel;

  public static int tv_menu_next;

  public static int tv_menu_picker;

  public static int tv_menu_rotation;

  public static int tv_message;

  public static int tv_message_tips;

  public static int tv_message_type;

  public static int tv_name;

  public static int tv_negative;

  public static int tv_nickname;

  public static int tv_number;

  public static int tv_offline_time;

  public static int tv_online_time;

  public static int tv_packet_money;

  public static int tv_phone;

  public static int tv_point;

  public static int tv_positive;

  public static int tv_project_name;

  public static int tv_protocol;

  public static int tv_reason;

  public static int tv_sduty_status;

  public static int tv_send;

  public static int tv_sign_confirm;

  public static int tv_status;

  public static int tv_sub_address;

  public static int tv_sys;

  public static int tv_sys_mock;

  public static int tv_tab;

  public static int tv_tag;

  public static int tv_text;

  public static int tv_time;

  public static int tv_tips;

  public static int tv_title;

  public static int tv_top_tips;

  public static int tv_total_person;

  public static int tv_tx;

  public static int tv_tx_mock;

  public static int tv_upload;

  public static int tv_upload_record_tips;

  public static int tv_upload_success;

  public static int tv_upload_tips;

  public static int tv_userOther;

  public static int tv_vcs_hash;

  public static int tv_welcome;

  public static int underline;

  public static int view_avatar_placeholder;

  public static int view_bottom;

  public static int view_divider;

  public static int view_line;

  public static int view_loading;

  public static int view_mask;

  public static int view_middle_line;

  public static int view_placeholder;

  public static int view_placeholder_detail;

  public static int view_placeholder_tab;

  public static int view_tab_line;

  public static int view_tips;

  public static int vp_content;

  public static int webview;

  public static int x5_time;

  public static int year;

  public static int zxingView;

  static {
    // Values climb strictly in listed order, from 2131361869 for activity_main to 2131362731 for
    // zxingView. That keeps every id in this class distinct.
    activity_main = 2131361869;
    bold = 2131361905;
    bottom_to_top = 2131361908;
    // The btn_ fields span 2131361914 to 2131361936 with gaps, for example 2131361915 between
    // btn_bd and btn_decompress, which no field here holds. btn_front_end_download and
    // btn_front_end_download_lan are adjacent at 2131361918 and 2131361919.
    btn_bd = 2131361914;
    btn_decompress = 2131361916;
    btn_flutter = 2131361917;
    btn_front_end_download = 2131361918;
    btn_front_end_download_lan = 2131361919;
    btn_gd = 2131361920;
    btn_get_A_location = 2131361921;
    btn_get_location = 2131361922;
    btn_locate_compare = 2131361923;
    btn_log_out = 2131361924;
    btn_map = 2131361925;
    btn_refresh_assets = 2131361928;
    btn_session_id = 2131361929;
    btn_share_log = 2131361930;
    btn_sys = 2131361931;
    btn_test_ocr_compare = 2131361932;
    btn_test_ocr_download = 2131361933;
    btn_test_ocr_register = 2131361934;
    btn_tx = 2131361936;
    bv_hint = 2131361941;
    center = 2131361948;
    // The four cl_ ids, 2131361964 to 2131361967, are consecutive.
    cl_card = 2131361964;
    cl_content = 2131361965;
    cl_normal = 2131361966;
    cl_root = 2131361967;
    cv_task = 2131361991;
    day = 2131361995;
    dialog_loading_view = 2131362009;
    // et_code through et_url are six consecutive ids, 2131362037 to 2131362042.
    et_code = 2131362037;
    et_front_end_url_lan = 2131362038;
    et_phoneNumber = 2131362039;
    et_search = 2131362040;
    et_session_id = 2131362041;
    et_url = 2131362042;
    fakeView = 2131362096;
    // The fl_ ids run from 2131362106 to 2131362117, skipping 2131362108 and 2131362110, which no
    // field in this class holds.
    fl_avatar = 2131362106;
    fl_banner = 2131362107;
    fl_container = 2131362109;
    fl_flutter = 2131362111;
    fl_overlay = 2131362112;
    fl_pdf = 2131362113;
    fl_placeholder = 2131362114;
    fl_preview = 2131362115;
    fl_progress = 2131362116;
    fl_root = 2131362117;
    gl = 2131362127;
    gl1 = 2131362128;
    gl2 = 2131362129;
    gl_avatar = 2131362130;
    gl_money = 2131362131;
    gl_open = 2131362132;
    // hostBottom, hostStatusBarSpace and hostTop are consecutive at 2131362148 to 2131362150.
    // Their mixed-case names are used exactly as declared.
    hostBottom = 2131362148;
    hostStatusBarSpace = 2131362149;
    hostTop = 2131362150;
    hour = 2131362151;
    img_logo = 2131362171;
    italic = 2131362176;
    italic_bold = 2131362177;
    // The iv_ run starts at 2131362179 here and ends at 2131362229 with iv_video_smooth_tips.
    iv_avatar = 2131362179;
    iv_back = 2131362180;
    iv_bg = 2131362181;
    iv_bluetooth = 2131362182;
    iv_browser = 2131362183;
    iv_camera = 2131362184;
    iv_cancel = 2131362185;
    iv_cheat_glide = 2131362186;
    iv_close = 2131362187;
    iv_controller_play = 2131362189;
    iv_delete = 2131362190;
    iv_delete_icon = 2131362191;
    iv_document_area = 2131362192;
    iv_document_logo = 2131362193;
    iv_emergencyNext = 2131362194;
    iv_emergencyText = 2131362195;
    iv_expand = 2131362196;
    iv_finish_logo = 2131362197;
    iv_headImg = 2131362198;
    iv_icon = 2131362199;
    iv_left_action = 2131362200;
    iv_like = 2131362201;
    // iv_like_anim (2131362202) is a view id, while R$raw.like_anim holds the raw resource id
    // 2131820549. The two ranges never overlap, so a lookup given one cannot reach the other
    // resource.
    iv_like_anim = 2131362202;
    iv_loading = 2131362203;
    iv_location = 2131362204;
    iv_location_poi = 2131362205;
    iv_location_shadow = 2131362206;
    iv_logo = 2131362207;
    iv_logo_title = 2131362208;
    iv_mask = 2131362209;
    iv_message = 2131362210;
    iv_more_icon = 2131362211;
    iv_navigate = 2131362212;
    iv_next = 2131362213;
    iv_open = 2131362214;
    iv_poi_avatar = 2131362215;
    iv_protocol = 2131362217;
    // iv_red_avatar1 to iv_red_avatar3 hold 2131362218, 2131362219 and 2131362220. They are
    // separate constants, not an array, so code choosing one by number must map each number to its
    // own field.
    iv_red_avatar1 = 2131362218;
    iv_red_avatar2 = 2131362219;
    iv_red_avatar3 = 2131362220;
    iv_red_packet = 2131362221;
    iv_refresh = 2131362222;
    iv_reporting = 2131362223;
    iv_splash = 2131362225;
    iv_uploaded_record = 2131362227;
    iv_uploading_record = 2131362228;
    // iv_video_smooth_tips (2131362229) shares its stem with R$mipmap.ic_video_smooth_tips
    // (2131689518) and R$raw.video_smooth_tips (2131820559). Each of the three belongs to a
    // different resource class.
    iv_video_smooth_tips = 2131362229;
    left = 2131362238;
    left_to_right = 2131362239;
    listview = 2131362245;
    // The ll_ run covers 2131362246 to 2131362268. The values 2131362249, 2131362253 and
    // 2131362258 fall inside it without a field.
    ll_attendance = 2131362246;
    ll_bank = 2131362247;
    ll_bg = 2131362248;
    ll_bottom_tab = 2131362250;
    ll_certification = 2131362251;
    ll_code = 2131362252;
    ll_debug = 2131362254;
    ll_login = 2131362255;
    ll_menu = 2131362256;
    ll_panel = 2131362257;
    ll_point = 2131362259;
    ll_range_out = 2131362260;
    ll_right_action = 2131362261;
    ll_root = 2131362262;
    ll_search = 2131362263;
    ll_tab = 2131362264;
    ll_to_upload = 2131362265;
    ll_top_hint = 2131362266;
    ll_upload_record = 2131362267;
    ll_upload_success = 2131362268;
    main_recycler = 2131362272;
    main_search = 2131362273;
    main_side_bar = 2131362274;
    mb_auth = 2131362277;
    mb_back = 2131362278;
    mb_bind = 2131362279;
    // mb_check is 2131362280 and mb_useOther 2131362282, so 2131362281 has no field in this class.
    mb_check = 2131362280;
    mb_useOther = 2131362282;
    mb_useThis = 2131362283;
    menu_placeholder = 2131362321;
    min = 2131362324;
    month = 2131362326;
    mv_content = 2131362356;
    normal = 2131362361;
    // options1, options2, options3 and optionspicker are consecutive, 2131362370 to 2131362373.
    options1 = 2131362370;
    options2 = 2131362371;
    options3 = 2131362372;
    optionspicker = 2131362373;
    page_image = 2131362377;
    pb_progress = 2131362387;
    player_view = 2131362391;
    // progressBar and progressBar1 are separate ids, 2131362396 and 2131362397. A lookup with one
    // never returns the view registered under the other.
    progressBar = 2131362396;
    progressBar1 = 2131362397;
    refreshLayout = 2131362408;
    right = 2131362414;
    right_to_left = 2131362417;
    rl_circle = 2131362419;
    rl_content = 2131362420;
    rl_document_content = 2131362421;
    rl_loop_avatar = 2131362422;
    rl_toolbar = 2131362423;
    rv_content = 2131362430;
    rv_search_result = 2131362431;
    second = 2131362456;
    siv_document_hint = 2131362465;
    sl_desc = 2131362468;
    sl_location = 2131362469;
    sl_refresh = 2131362470;
    sl_root = 2131362471;
    sl_tips = 2131362472;
    // sp_env and sp_server here are view ids, 2131362480 and 2131362481. R$array declares the same
    // two names with 2130903042 and 2130903043, so a view lookup needs these and an array lookup
    // needs the R$array ones.
    sp_env = 2131362480;
    sp_server = 2131362481;
    // The four splash_ ids are consecutive, 2131362486 to 2131362489.
    splash_container = 2131362486;
    splash_container_half_size = 2131362487;
    splash_half_size_image = 2131362488;
    splash_half_size_layout = 2131362489;
    strike = 2131362520;
    switch_network = 2131362524;
    switch_video_controller = 2131362525;
    textBannerView = 2131362550;
    timepicker = 2131362571;
    tipTextView = 2131362573;
    toolbar = 2131362578;
    top_to_bottom = 2131362583;
    // The tv_ fields form the longest run, from 2131362597 for tv_action up to 2131362681 for
    // tv_welcome.
    tv_action = 2131362597;
    tv_address = 2131362598;
    tv_address_subtitle = 2131362599;
    tv_address_title = 2131362600;
    tv_agree = 2131362601;
    tv_album = 2131362602;
    // tv_bd and tv_bd_mock sit side by side at 2131362603 and 2131362604. tv_gd/tv_gd_mock
    // (2131362620/2131362621), tv_sys/tv_sys_mock (2131362662/2131362663) and tv_tx/tv_tx_mock
    // (2131362673/2131362674) follow the same one-apart pattern.
    tv_bd = 2131362603;
    tv_bd_mock = 2131362604;
    tv_beacon = 2131362605;
    tv_bluetooth = 2131362606;
    tv_bottom_tips = 2131362607;
    tv_browser_num = 2131362608;
    tv_camera = 2131362609;
    // tv_cancel and tv_confirm, 2131362610 and 2131362612, are view ids. R$string.cancel and
    // R$string.confirm hold 2131886133 and 2131886139, and no string field holds a view id. So the
    // R$string fields are the ones to pass when setting text.
    tv_cancel = 2131362610;
    tv_check = 2131362611;
    tv_confirm = 2131362612;
    tv_currentProgress = 2131362614;
    tv_debug = 2131362615;
    tv_desc = 2131362616;
    tv_edit = 2131362617;
    tv_face_sign = 2131362618;
    tv_failed_tips = 2131362619;
    tv_gd = 2131362620;
    tv_gd_mock = 2131362621;
    tv_geo = 2131362622;
    tv_getCode = 2131362623;
    tv_got_it = 2131362624;
    tv_gps = 2131362625;
    tv_group = 2131362626;
    tv_hint = 2131362627;
    tv_index = 2131362628;
    tv_item = 2131362629;
    tv_light = 2131362630;
    tv_like_num = 2131362631;
    tv_location = 2131362632;
    tv_location_tips = 2131362633;
    // The tv_menu_ ids are 2131362634, 2131362635, 2131362637, 2131362638 and 2131362640. The gaps
    // at 2131362636 and 2131362639 have no field in this class.
    tv_menu_again = 2131362634;
    tv_menu_cancel = 2131362635;
    tv_menu_next = 2131362637;
    tv_menu_picker = 2131362638;
    tv_menu_rotation = 2131362640;
    tv_message = 2131362641;
    tv_message_tips = 2131362642;
    tv_message_type = 2131362643;
    tv_name = 2131362644;
    tv_negative = 2131362645;
    tv_nickname = 2131362646;
    tv_number = 2131362647;
    tv_offline_time = 2131362648;
    tv_online_time = 2131362649;
    tv_packet_money = 2131362650;
    tv_phone = 2131362651;
    tv_point = 2131362652;
    tv_positive = 2131362653;
    tv_project_name = 2131362654;
    tv_protocol = 2131362655;
    tv_reason = 2131362656;
    tv_sduty_status = 2131362657;
    tv_send = 2131362658;
    tv_sign_confirm = 2131362659;
    tv_status = 2131362660;
    tv_sub_address = 2131362661;
    tv_sys = 2131362662;
    tv_sys_mock = 2131362663;
    tv_tab = 2131362664;
    tv_tag = 2131362665;
    tv_text = 2131362666;
    tv_time = 2131362667;
    tv_tips = 2131362668;
    tv_title = 2131362669;
    tv_top_tips = 2131362671;
    tv_total_person = 2131362672;
    tv_tx = 2131362673;
    tv_tx_mock = 2131362674;
    tv_upload = 2131362675;
    tv_upload_record_tips = 2131362676;
    tv_upload_success = 2131362677;
    tv_upload_tips = 2131362678;
    tv_userOther = 2131362679;
    tv_vcs_hash = 2131362680;
    tv_welcome = 2131362681;
    underline = 2131362686;
    // The view_ fields run from 2131362695 to 2131362708. view_placeholder,
    // view_placeholder_detail and view_placeholder_tab are consecutive at 2131362704 to
    // 2131362706.
    view_avatar_placeholder = 2131362695;
    view_bottom = 2131362696;
    view_divider = 2131362697;
    view_line = 2131362698;
    view_loading = 2131362699;
    view_mask = 2131362700;
    view_middle_line = 2131362701;
    view_placeholder = 2131362704;
    view_placeholder_detail = 2131362705;
    view_placeholder_tab = 2131362706;
    view_tab_line = 2131362707;
    view_tips = 2131362708;
    vp_content = 2131362715;
    webview = 2131362716;
    x5_time = 2131362727;
    year = 2131362728;
    // zxingView holds the highest id in this class, 2131362731.
    zxingView = 2131362731;
  }

  /**
   * The private constructor stops instances from being made; every member is static and read
   * through the class.
   */
  private R$id() {
  }
}
