/*
 * Groups attribute IDs into arrays, with index constants that give each attribute's position
 * within its array.
 */
package com.veldevia.base;

public final class R$styleable {
    public static int[] MainButton = {2130969188, 2130969630};

    public static int MainButton_mainStyle = 0x00000000;

    /**
     * Index 1 picks the second entry, 2130969630, which equals R$attr.text; each index must match
     * its entry's position, and the entries stay in ascending order.
     */
    public static int MainButton_text = 0x00000001;

    /**
     * Index 0 gives 2130968638, matching R$attr.applyLayoutParams, and index 2 gives 2130969768,
     * matching R$attr.windowInset.
     */
    public static int[] WindowInsetsSpace = {2130968638, 2130968987, 2130969768};

    public static int WindowInsetsSpace_applyLayoutParams = 0x00000000;

    public static int WindowInsetsSpace_hideIfNoSize = 0x00000001;

    public static int WindowInsetsSpace_windowInset = 0x00000002;

    private R$styleable() {
    }
}
