/*
 * Maps each dimension resource name to an int ID that layout and view code passes to resource
 * lookups to read a size. Field names are in alphabetical order, and the IDs rise by exactly one
 * per field starting at 0x7f0701c7, so the field order matches the ID order.
 */
package cm.pass.sdk;

public final class R$dimen {
    /**
     * These fields are static but not final, so the compiler cannot inline them; each read fetches
     * the value the field holds at that moment, and assigning one changes it for every caller.
     */
    public static int umcsdk_btn_height = 0x7f0701c7;
    public static int umcsdk_capaids_margin = 0x7f0701c8;
    public static int umcsdk_dimen_eight = 0x7f0701c9;
    public static int umcsdk_dimen_fifteen = 0x7f0701ca;
    public static int umcsdk_dimen_ten = 0x7f0701cb;
    public static int umcsdk_dimen_twenty = 0x7f0701cc;
    public static int umcsdk_font_eighteen = 0x7f0701cd;
    public static int umcsdk_font_eleven = 0x7f0701ce;
    public static int umcsdk_font_fourteen = 0x7f0701cf;
    public static int umcsdk_font_seventeen = 0x7f0701d0;
    public static int umcsdk_font_sixteen = 0x7f0701d1;
    public static int umcsdk_font_ten = 0x7f0701d2;
    public static int umcsdk_font_thirteen = 0x7f0701d3;
    public static int umcsdk_font_twenteen = 0x7f0701d4;
    public static int umcsdk_loginbtn_left = 0x7f0701d5;
    public static int umcsdk_loginbtn_margin = 0x7f0701d6;
    public static int umcsdk_min_width = 0x7f0701d7;
    public static int umcsdk_mobilelogo_margin = 0x7f0701d8;
    public static int umcsdk_padding_account = 0x7f0701d9;
    public static int umcsdk_padding_container = 0x7f0701da;
    public static int umcsdk_server_checkbox_size = 0x7f0701db;
    public static int umcsdk_server_clause_margin = 0x7f0701dc;
    public static int umcsdk_smscode_login_margin = 0x7f0701dd;
    public static int umcsdk_smscode_margin = 0x7f0701de;
    public static int umcsdk_title_height = 0x7f0701df;
    public static int umcsdk_version_margin = 0x7f0701e0;

    /**
     * The private constructor leaves the class usable only through its static fields.
     */
    private R$dimen() {
    }
}
