/*
 * Holds integer IDs of custom attributes; R$styleable repeats these same values inside its
 * attribute arrays, so the two must agree.
 */
package com.veldevia.base;

public final class R$attr {
    public static int applyLayoutParams = 2130968638;

    public static int hideIfNoSize = 2130968987;

    public static int mainStyle = 2130969188;

    public static int text = 2130969630;

    public static int windowInset = 2130969768;

    private R$attr() {
    }
}
