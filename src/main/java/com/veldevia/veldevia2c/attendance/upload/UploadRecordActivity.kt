/*
 * Shows how many attendance records are still pending and how many failed, using the counts and
 * the upload state held by UploadRecordController. The activity attaches itself to the controller
 * in onCreate and detaches in onDestroy. refreshStatus rebuilds every visible state from the
 * controller's current values, and the upload button either starts an upload or, while one is
 * running, closes the screen. The tip texts are spannable strings with a red, enlarged count and a
 * tappable link that opens either the record list or the message list. While an upload runs, a
 * one-second timer animates the status text; it is stopped on pause and restarted on resume.
 */
package com.veldevia.veldevia2c.attendance.upload

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.ui.message.MessageListActivity
import com.veldevia.veldevia2c.utils.VeldeviaDialogProvider
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import com.blankj.utilcode.util.SizeUtils
import unnamed.UploadRecordBinding
import unnamed.VerticalImageSpan
import unnamed.clickWithTrigger
import unnamed.setVisible

class UploadRecordActivity : BaseRxAppCompatActivity() {

    /**
     * Assigned in onCreate before initView runs; every later method reads the views through it.
     */
    lateinit var mBinding: UploadRecordBinding

    /**
     * Held so that a running timer can be cancelled before another starts or when the screen
     * pauses; null means no timer is held.
     */
    var uploadTimer: CountDownTimer? = null
    /**
     * Three characters followed by three dots, six in all; the timer's substring end index of 4 to
     * 6 depends on this length.
     */
    val uploadText = "上报中..."

    companion object {

    }

    /**
     * A position of 1 opens the pending-record list and any other value opens the message list;
     * the link is drawn in main_color without an underline.
     */
    private inner class ClickSpan(private val position: Int) : ClickableSpan() {

        override fun onClick(widget: View) {
            Log.d("UploadRecord", "onClick: lookup")
            if (position == 1) {
                startActivity(Intent(this@UploadRecordActivity, UploadRecordListActivity::class.java))
            } else {
                startActivity(Intent(this@UploadRecordActivity, MessageListActivity::class.java))
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = AppApplication.instance.resources.getColor(R.color.main_color)
            ds.isUnderlineText = false
        }
    }

    private fun getUploadSpannableText(recordListSize: Int, showLookButton: Boolean): CharSequence {
        val spannableString = SpannableStringBuilder(
            "您当前尚有$recordListSize" + "条考勤记录未上报\n 打开网络后自动上报 " + (if (showLookButton) "去查看   " else "")
        )
        // The count starts after the five-character prefix, so 12 records puts the digits at
        // indices 5 to 7, and that range gets the red color and the 22sp size.
        val endIndex: Int = 5 + recordListSize.toString().length
        spannableString.setSpan(
            ForegroundColorSpan(
                AppApplication.instance.resources.getColor(R.color.color_FF7575)
            ), 5, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(AbsoluteSizeSpan(SizeUtils.sp2px(22f)), 5, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without the link, the text ends after the network hint. Otherwise its last 6 characters
        // are the three-character link label plus three spaces, and they get the primary color and
        // the click span that opens the pending list.
        if (!showLookButton) return spannableString
        spannableString.setSpan(
            ForegroundColorSpan(
                AppApplication.instance.resources.getColor(R.color.colorPrimary)
            ), spannableString.length - 6, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val clickSpan: ClickableSpan = ClickSpan(1)
        spannableString.setSpan(
            clickSpan,
            spannableString.length - 6,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val drawable = ResourcesCompat.getDrawable(resources, R.mipmap.icon_next_blue, null)
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            // The arrow icon replaces the second-to-last character, one of the trailing spaces, so
            // it sits after the label and inside the clickable range.
            spannableString.setSpan(
                VerticalImageSpan(
                    drawable,
                    4
                ), spannableString.length - 2, spannableString.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    private fun getFailedSpannableText(failedCount: Int): CharSequence {
        val spannableString = SpannableStringBuilder(
            "${failedCount}条考勤记录上报失败 去查看   "
        )
        // Here the count is at the start, so 3 failed records gives the range 0 to 1. The link is
        // always added, and ClickSpan(2) opens the message list.
        val endIndex: Int = failedCount.toString().length

        spannableString.setSpan(
            ForegroundColorSpan(
                AppApplication.instance.resources.getColor(R.color.color_FF7575)
            ), 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(AbsoluteSizeSpan(SizeUtils.sp2px(22f)), 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(
                AppApplication.instance.resources.getColor(R.color.colorPrimary)
            ), spannableString.length - 6, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val clickSpan: ClickableSpan = ClickSpan(2)
        spannableString.setSpan(
            clickSpan,
            spannableString.length - 6,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val drawable = ResourcesCompat.getDrawable(resources, R.mipmap.icon_next_blue, null)
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            spannableString.setSpan(
                VerticalImageSpan(
                    drawable
                ), spannableString.length - 2, spannableString.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString

    }

    private fun initRecordTips(recordListSize: Int, failedCount: Int, showLookButton: Boolean) {
        mBinding.tvTips.text = getUploadSpannableText(recordListSize, showLookButton)
        // LinkMovementMethod is what lets taps on a TextView reach its ClickableSpan; without it
        // the link text would not respond.
        mBinding.tvTips.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvFailedTips.text = getFailedSpannableText(failedCount)
        mBinding.tvFailedTips.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "考勤记录上报"
        findViewById<View>(R.id.iv_back).clickWithTrigger {
            finish()
        }
        UploadRecordController.checkRecordList()
        mBinding.tvUpload.clickWithTrigger {
            // While uploading, the button only closes the screen and leaves the upload to the
            // controller. Otherwise an offline device gets the network dialog and no upload
            // starts.
            if (UploadRecordController.isUploading) {
                finish()
            } else {
                if (!AppApplication.networkConnected) {
                    showNetworkErrDialog()
                    return@clickWithTrigger
                }
                UploadRecordController.upload()
            }
        }
        refreshStatus()
    }

    private fun showNetworkErrDialog() {
        VeldeviaDialogProvider.getNoTitleDialog(
            this,
            "网络异常，请检查网络状态，尽量寻找网络好的地方进行上传",
            "我知道了", cancelable = false
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = UploadRecordBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        UploadRecordController.attachView(this)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        UploadRecordController.detachView()
    }

    /**
     * Stopping here and restarting in onResume only while uploading keeps the timer from ticking
     * while the screen is hidden.
     */
    override fun onPause() {
        super.onPause()
        stopUploadTimer()
    }

    override fun onResume() {
        super.onResume()
        if (UploadRecordController.isUploading) {
            startUploadTimer()
        }
    }

    /**
     * Public, so code outside this class can redraw the screen. The success block shows for zero
     * pending records and the normal block for more than zero, the failed tip shows only for a
     * count above zero, and the pending tip's link shows only while no upload is running.
     */
    fun refreshStatus() {
        mBinding.llUploadSuccess.setVisible(UploadRecordController.recordListSize == 0)
        mBinding.tvFailedTips.setVisible(UploadRecordController.failedCount > 0)
        mBinding.clNormal.setVisible(UploadRecordController.recordListSize > 0)
        mBinding.tvUpload.text = if (UploadRecordController.isUploading) "切换到后台上报" else "立即上报"
        mBinding.tvStatus.setVisible(UploadRecordController.isUploading)
        mBinding.tvUploadTips.setVisible(UploadRecordController.isUploading)
        if (UploadRecordController.isUploading) {
            startUploadTimer()
        } else {
            stopUploadTimer()
        }
        initRecordTips(
            UploadRecordController.recordListSize, UploadRecordController.failedCount,
            !UploadRecordController.isUploading
        )
    }

    fun startUploadTimer() {
        uploadTimer?.cancel()
        // Runs for one hour with a tick each second. onFinish is empty, so after an hour the
        // status text stops changing until the timer is started again.
        uploadTimer = object : CountDownTimer(60L * 60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // shows one, two or three trailing dots in turn, one step per second
                val num = (6 - (millisUntilFinished / 1000).toInt() % 3)
                mBinding.tvStatus.text = uploadText.substring(0, num)
            }

            override fun onFinish() {

            }

        }.apply {
            start()
        }
    }

    /**
     * Nulling the field after cancelling lets refreshStatus and onPause call this repeatedly
     * without effect.
     */
    fun stopUploadTimer() {
        uploadTimer?.cancel()
        uploadTimer = null
    }
}
