/*
 * Holds integer IDs of layout resources, each passed to an inflater to build a view tree; three
 * cover attendance error screens, and the rest cover a button, dialogs, loading view, toolbar and
 * toast.
 */
package com.veldevia.base;

public final class R$layout {
    public static int btn_main = 2131558456;

    public static int dialog_attendance_container = 2131558474;

    public static int layout_attendance_err_liveness = 2131558530;

    public static int layout_attendance_err_ocr = 2131558531;

    public static int layout_attendance_err_quality = 2131558532;

    public static int layout_veldevia_dialog = 2131558536;

    public static int layout_veldevia_loading = 2131558537;

    public static int layout_veldevia_toolbar = 2131558538;

    public static int layout_permission_dialog = 2131558543;

    public static int layout_toast = 2131558547;

    private R$layout() {
    }
}
