/*
 * Holds the integer ID of one array resource as a static field for lookups elsewhere.
 */
package com.veldevia.base;

public final class R$array {
    public static int in_colors_light = 2130903041;

    private R$array() {
    }
}
