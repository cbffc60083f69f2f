/*
 * Shows a dialog that cannot be cancelled, with up to three participant avatars and a count of
 * people grabbing the red packet. It runs the caller's block when the receive image is tapped and
 * then disables that image. setNumber fills in the amount later, once the caller knows it.
 */
package com.veldevia.veldevia2c.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.veldevia.base.R
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.VideoUser
import unnamed.ImageLoader
import unnamed.RedPacketReceiveBinding
import unnamed.clickWithTrigger
import unnamed.completeDecimal
import unnamed.roundTo2DecimalPlaces
import unnamed.setVisible

class RedPacketReceiveDialog(context: Context, avatars: HttpListResult<VideoUser>?, block: () -> Unit): Dialog(context, R.style.loading_dialog) {

    private val binding: RedPacketReceiveBinding
    init {
        binding = RedPacketReceiveBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        avatars?.let {
            // Only users with a non-null headImg are kept, so the number of avatar slots follows
            // the users who have images, not the length of the list.
            val headList = it.list?.mapNotNull {
                it.headImg
            }
            // A null or empty image list skips this whole block, which leaves the avatars and the
            // grab-count text at their layout defaults.
            headList?.takeIf { it.isNotEmpty() }?.apply {
                binding.ivRedAvatar1.setVisible(isNotEmpty())
                binding.ivRedAvatar2.setVisible(size >= 2)
                binding.ivRedAvatar3.setVisible(size >= 3)
                // Index 0 always exists here because takeIf lets only non-empty lists through. For
                // example, two images show avatars 1 and 2 and hide avatar 3.
                ImageLoader.loadImage(this[0],binding.ivRedAvatar1,true)
                if (size >= 2) ImageLoader.loadImage(this[1],binding.ivRedAvatar2,true)
                if (size >= 3) ImageLoader.loadImage(this[2],binding.ivRedAvatar3,true)
                // The count comes from the result's total and not from headList's size, so 3
                // avatars can show while the text reports 20 people.
                binding.tvGrabCount.text = "当前有 ${it.total} 人一起在抢红包"
            }
        }
        binding.ivReceive.clickWithTrigger {
            block.invoke()
            // The block runs before the image is disabled, so the caller's work starts on the
            // first tap.
            binding.ivReceive.isEnabled=false
        }
    }

    fun setNumber(number: Double){
        // The amount is rounded to two decimals and then passed to completeDecimal for display.
        binding.tvAmount.text = number.roundTo2DecimalPlaces().completeDecimal()
    }

}
