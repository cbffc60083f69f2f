/*
 * Holds integer IDs of drawable resources, such as backgrounds and button shapes, for passing to
 * resource lookups.
 */
package com.veldevia.base;

public final class R$drawable {
    public static int bg_circle_recommend_image = 2131230818;

    public static int bg_veldevia_dialog = 2131230820;

    public static int bg_veldevia_toast = 2131230821;

    public static int bg_update_dialog = 2131230831;

    public static int bg_wb_progress = 2131230837;

    public static int bottom_dialog_bg_shape2 = 2131230843;

    public static int btn_bg_shape = 2131230844;

    public static int btn_main_shape = 2131230851;

    public static int btn_sub_main_shape = 2131230856;

    /**
     * Private, so no instance can be made outside the class.
     */
    private R$drawable() {
    }
}
