package com.veldevia.veldevia2c.ui.main

internal class DebugEntryClickListener(private val activity: HomeActivity) : kotlin.Function1<androidx.appcompat.widget.AppCompatTextView, kotlin.Unit> {
	/**
	 * The clicked view is ignored; the activity opens VeldeviaDebugActivity.
	 */
	override fun invoke(it: androidx.appcompat.widget.AppCompatTextView) {
        this.activity.startActivity(android.content.Intent(this.activity, com.veldevia.veldevia2c.ui.debug.VeldeviaDebugActivity::class.java))
	}
}
