package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.request.RequestListener
import com.blankj.utilcode.util.SizeUtils

import me.goldze.mvvmhabit.http.DownLoadManager

import java.security.MessageDigest

/**
 * Glide helpers for avatars and pictures.
 */
object ImageLoader {

    /** The download manager for callers that take a ProgressCallBack of their own. */
    fun getInstance(): DownLoadManager = DownLoadManager.getInstance()

    /** Loads [url] into [iv]; [circle] crops it round. */
    fun loadImage(url: String?, iv: ImageView, circle: Boolean, listener: RequestListener<Drawable>? = null) {
        var request = Glide.with(iv).load(url)
        if (circle) request = request.circleCrop()
        if (listener != null) request = request.listener(listener)
        request.into(iv)
    }

    /** Loads [url] into [iv] cropped round, with a thin white ring. */
    fun loadCircleImageWithBorder(url: String, iv: ImageView) {
        Glide.with(iv).load(url)
            .transform(CircleBorderTransformation(SizeUtils.dp2px(1f).toFloat(), Color.WHITE))
            .into(iv)
    }

    private class CircleBorderTransformation(private val borderWidth: Float, private val borderColor: Int) :
        BitmapTransformation() {

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = borderWidth
                color = borderColor
            }
            val radius = minOf(circle.width, circle.height) / 2f
            Canvas(circle).drawCircle(circle.width / 2f, circle.height / 2f, radius - borderWidth / 2, paint)
            return circle
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update("CircleBorderTransformation$borderWidth$borderColor".toByteArray())
        }

        override fun equals(other: Any?): Boolean =
            other is CircleBorderTransformation && other.borderWidth == borderWidth && other.borderColor == borderColor

        override fun hashCode(): Int = ("CircleBorderTransformation$borderWidth$borderColor").hashCode()
    }
}
