/*
 * Maps drawable resource names to int IDs, which callers pass to resource lookups. Among them are
 * the normal, press and unable variants for the login and SMS buttons.
 */
package cm.pass.sdk;

public final class R$drawable {
    /**
     * IDs rise with field order, but the first two stand apart from the contiguous umcsdk_ block
     * that starts at 0x7f080157.
     */
    public static int dialog_loading = 0x7f080099;
    public static int loading = 0x7f08010c;
    public static int umcsdk_check_image = 0x7f080157;
    public static int umcsdk_exception_bg = 0x7f080158;
    public static int umcsdk_exception_icon = 0x7f080159;
    public static int umcsdk_get_smscode_btn_bg = 0x7f08015a;
    public static int umcsdk_load_complete_w = 0x7f08015b;
    public static int umcsdk_load_dot_white = 0x7f08015c;
    public static int umcsdk_login_btn_bg = 0x7f08015d;
    public static int umcsdk_login_btn_normal = 0x7f08015e;
    public static int umcsdk_login_btn_press = 0x7f08015f;
    public static int umcsdk_login_btn_unable = 0x7f080160;
    public static int umcsdk_mobile_logo = 0x7f080161;
    public static int umcsdk_return_bg = 0x7f080162;
    public static int umcsdk_shape_input = 0x7f080163;
    public static int umcsdk_sms_normal = 0x7f080164;
    public static int umcsdk_sms_press = 0x7f080165;
    public static int umcsdk_sms_unable = 0x7f080166;
    public static int umcsdk_toast_bg = 0x7f080167;
    public static int umcsdk_uncheck_image = 0x7f080168;

    /**
     * Private, so no instance can be created from outside; only the static fields are used.
     */
    private R$drawable() {
    }
}
