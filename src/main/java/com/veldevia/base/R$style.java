/*
 * Holds the integer ID of a single style resource as a static field.
 */
package com.veldevia.base;

public final class R$style {
    public static int loading_dialog = 2131952381;

    private R$style() {
    }
}
