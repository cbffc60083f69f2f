/*
 * A clickable span for a video type tag. A click logs the tag and opens the native search route
 * built from that tag. When drawn, the span uses the color_FFD040 resource and has no underline.
 */
package com.veldevia.veldevia2c.ui.video

import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.entity.VideoType

import unnamed.Logger
import unnamed.NativeRouter

class VideoTypeClickableSpan(val videoType: VideoType) : ClickableSpan() {
    override fun onClick(view: View) {
        Logger.t("VideoPageFragment").d("onClick: tag:$videoType")
        with(videoType) {
            // Category tags search by their URL-encoded name alone. Other tags also pass their
            // videoType value as a filter, alongside the encoded name.
            if (isCategory) {
                //父级分类
                NativeRouter.startNativeContainerActivity("/worker_edu/search?searchText=${Uri.encode(this.videoTypeName)}")
            } else {
                NativeRouter.startNativeContainerActivity("/worker_edu/search?videoType=${this.videoType}&searchText=${Uri.encode(this.videoTypeName)}")
            }
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        super.updateDrawState(paint)
        // super applies the default link color and underline, so both are overridden after it
        // runs. The color is read from the application's resources.
        paint.color =
                AppApplication.getInstance().resources.getColor(R.color.color_FFD040)
        paint.isUnderlineText = false
    }
}
