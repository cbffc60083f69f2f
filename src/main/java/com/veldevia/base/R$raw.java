/*
 * Holds the integer ID of one raw resource, which is read as an unprocessed stream rather than
 * parsed.
 */
package com.veldevia.base;

public final class R$raw {
    public static int gif_loading_progress = 2131820547;

    private R$raw() {
    }
}
