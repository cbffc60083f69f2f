/*
 * Dismisses the given red-packet receive dialog when invoked; the text view it receives is
 * ignored.
 */
package com.veldevia.veldevia2c.ui.video

import androidx.appcompat.widget.AppCompatTextView

import com.veldevia.veldevia2c.ui.view.dialog.RedPacketReceiveDialog

internal class RedPacketResultClickAction(private val dialog: RedPacketReceiveDialog) :
        (AppCompatTextView) -> Unit {
    override fun invoke(p1: AppCompatTextView) = dialog.dismiss()
}
