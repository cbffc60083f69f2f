// Stand-in for material-dialogs 0.9's GravityEnum (com.afollestad.materialdialogs, served only on the
// pre-AndroidX support library): the text alignment of the dialog's content.
package com.afollestad.materialdialogs;

import android.view.Gravity;

public enum GravityEnum {
    START,
    CENTER,
    END;

    public int getGravityInt() {
        switch (this) {
            case CENTER:
                return Gravity.CENTER_HORIZONTAL;
            case END:
                return Gravity.END;
            default:
                return Gravity.START;
        }
    }
}
