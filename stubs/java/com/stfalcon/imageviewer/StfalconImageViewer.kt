// Stand-in for StfalconImageViewer (com.stfalcon.imageviewer, not served here): only the members the app
// calls. show() opens a full-screen dialog with one page per image, each loaded by the caller's ImageLoader,
// starting at the given position.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class StfalconImageViewer<T> private constructor(private val builder: Builder<T>) {

    /** Loads one image into its page. */
    fun interface ImageLoader<T> {
        fun loadImage(imageView: ImageView?, image: T)
    }

    private var dialog: Dialog? = null

    fun show(): StfalconImageViewer<T> {
        val context = builder.context
        val pager = ViewPager(context)
        pager.setBackgroundColor(0xFF000000.toInt())
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = builder.images.size

            override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // A plain ImageView scaled to fit, so pages cannot be pinch-zoomed and the pager
                // has no swipe-to-dismiss, unlike the library's viewer, which offers both.
                val imageView = ImageView(container.context)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                builder.imageLoader.loadImage(imageView, builder.images[position])
                imageView.setOnClickListener { dismiss() }
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }
        pager.currentItem = builder.startPosition
        val d = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        d.setContentView(pager)
        if (builder.hiddenStatusBar) {
            d.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        d.show()
        dialog = d
        return this
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    class Builder<T>(internal val context: Context, internal val images: List<T>, internal val imageLoader: ImageLoader<T>) {
        internal var startPosition = 0
        internal var hiddenStatusBar = true

        fun withStartPosition(position: Int): Builder<T> = apply { startPosition = position }

        fun withHiddenStatusBar(value: Boolean): Builder<T> = apply { hiddenStatusBar = value }

        fun show(): StfalconImageViewer<T> = StfalconImageViewer(this).show()
    }
}
