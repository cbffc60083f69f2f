/*
 * Refresh header that inflates its layout and plays a loading GIF through Glide, blue when
 * showBlue is true and white otherwise.
 */
package com.veldevia.veldevia2c.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.bumptech.glide.Glide
import com.veldevia.veldevia2c.R

import unnamed.RefreshHeaderBinding

class VeldeviaRefreshHeader(
    context: Context,
    val attributes: AttributeSet? = null,
    val showBlue: Boolean = true
) : BaseRefreshHeader(context, attributes) {

    init {
        val binding: RefreshHeaderBinding =
            RefreshHeaderBinding.inflate(LayoutInflater.from(context), this, true)
        Glide.with(context).asGif()
            .load(if (showBlue) R.mipmap.gif_header_loading_blue else R.mipmap.gif_header_loading_white)
            .into(binding.ivLoading)
    }

    /**
     * The header itself is the view SmartRefreshLayout places, since the inflated layout was added
     * to it.
     */
    override fun getView(): View {
        return this
    }

}
