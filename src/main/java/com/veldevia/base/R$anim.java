/*
 * Holds integer IDs for two animation resources as static fields that other code reads.
 */
package com.veldevia.base;

public final class R$anim {
    public static int push_down_out = 2130772017;

    public static int push_up_in = 2130772018;

    private R$anim() {
    }
}
