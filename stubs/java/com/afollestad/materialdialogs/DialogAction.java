// Stand-in for material-dialogs 0.9's DialogAction (com.afollestad.materialdialogs, served only on the
// pre-AndroidX support library): which button was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
