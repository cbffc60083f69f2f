/*
 * Holds the single animation resource ID, umcsdk_anim_loading.
 */
package cm.pass.sdk;

public final class R$anim {
    public static int umcsdk_anim_loading = 0x7f010037;

    private R$anim() {
    }
}
