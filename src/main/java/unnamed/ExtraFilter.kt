package unnamed

import android.content.Context
import com.aglframework.smzh.c_2

/**
 * An optional filter VeldeviaOcrCameraActivity appends after the white and smooth filters; nothing in
 * the app sets one.
 */
open class ExtraFilter(context: Context?) : c_2(context)
