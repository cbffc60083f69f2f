/*
 * Shows a title and description in a dialog styled by loading_dialog, inflated through a view
 * binding.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.math.roundToInt

import com.veldevia.base.R
import com.blankj.utilcode.util.ScreenUtils

class LoadingDialog(context: Context, title: CharSequence, desc: CharSequence) :
  Dialog(context, R.style.loading_dialog) {

  init {
    val binding = LoadingDialogBinding.inflate(LayoutInflater.from(context))
    setContentView(binding.root)
    window?.run {
      attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
      // Width is 60% of screen width, rounded, e.g. 1080 px gives 648 px; height follows the
      // content.
      attributes.width = ScreenUtils.getScreenWidth().times(0.6).roundToInt()
    }
    binding.tvTitle.text = title
    binding.tvDesc.text = desc
  }
}
