/*
 * Maps each string resource name to an int ID that callers pass to resource lookups to get text.
 * Fields are listed alphabetically, and their IDs rise in the same order starting from 0x7f12011c.
 */
package cm.pass.sdk;

public final class R$string {
    /**
     * As in the other resource classes here, these fields are static but not final, so reads are
     * not inlined and always see the field's current value.
     */
    public static int umcsdk_account_login = 0x7f12011c;
    public static int umcsdk_account_name = 0x7f12011d;
    public static int umcsdk_auto_login = 0x7f12011e;
    public static int umcsdk_auto_login_ing = 0x7f12011f;
    public static int umcsdk_capability = 0x7f120120;
    public static int umcsdk_capaids_text = 0x7f120121;
    /**
     * IDs are not strictly contiguous: this one is two above umcsdk_capaids_text, so code must not
     * derive an ID by offset from a neighbouring field.
     */
    public static int umcsdk_cmcc_wap = 0x7f120123;
    public static int umcsdk_cmcc_wifi = 0x7f120124;
    public static int umcsdk_get = 0x7f120125;
    public static int umcsdk_get_sms_code = 0x7f120126;
    public static int umcsdk_getphonenumber_timeout = 0x7f120127;
    public static int umcsdk_getsmscode_failure = 0x7f120128;
    public static int umcsdk_hint_passwd = 0x7f120129;
    public static int umcsdk_hint_username = 0x7f12012a;
    public static int umcsdk_local_mobile = 0x7f12012b;
    public static int umcsdk_login = 0x7f12012c;
    public static int umcsdk_login_account_info_expire = 0x7f12012d;
    public static int umcsdk_login_failure = 0x7f12012e;
    public static int umcsdk_login_ing = 0x7f12012f;
    public static int umcsdk_login_limit = 0x7f120130;
    public static int umcsdk_login_other_number = 0x7f120131;
    public static int umcsdk_login_owner_number = 0x7f120132;
    public static int umcsdk_login_success = 0x7f120133;
    public static int umcsdk_network_error = 0x7f120134;
    public static int umcsdk_oauth_version_name = 0x7f120135;
    public static int umcsdk_openapi_error = 0x7f120136;
    public static int umcsdk_other_wap = 0x7f120137;
    public static int umcsdk_other_wifi = 0x7f120138;
    public static int umcsdk_permission = 0x7f120139;
    public static int umcsdk_permission_no = 0x7f12013a;
    public static int umcsdk_permission_ok = 0x7f12013b;
    public static int umcsdk_permission_tips = 0x7f12013c;
    public static int umcsdk_phonenumber_failure = 0x7f12013d;
    public static int umcsdk_pref_about = 0x7f12013e;
    public static int umcsdk_pref_item1 = 0x7f12013f;
    public static int umcsdk_pref_item2 = 0x7f120140;
    public static int umcsdk_pref_value1 = 0x7f120141;
    public static int umcsdk_pref_value2 = 0x7f120142;
    public static int umcsdk_sms_login = 0x7f120143;
    public static int umcsdk_smscode_error = 0x7f120144;
    public static int umcsdk_smscode_wait_time = 0x7f120145;
    public static int umcsdk_smslogin_failure = 0x7f120146;
    public static int umcsdk_sure = 0x7f120147;
    public static int umcsdk_switch_account = 0x7f120148;
    public static int umcsdk_verify_identity = 0x7f120149;
    /**
     * This and umcsdk_oauth_version_name are separate IDs, so each can resolve to different text.
     */
    public static int umcsdk_version_name = 0x7f12014a;

    /**
     * The private constructor blocks instantiation from outside the class, leaving only the static
     * IDs for use.
     */
    private R$string() {
    }
}
