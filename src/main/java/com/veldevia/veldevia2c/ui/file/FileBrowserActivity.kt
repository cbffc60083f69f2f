/*
 * Shows the document named by the "param_url" extra once storage permission is granted. The string
 * is resolved to a local path, by downloading it when it starts with "http" or by local lookup
 * otherwise. The file is then rendered in a TBS reader view if one can be created and it accepts
 * the file's extension, and in the PDF view otherwise. After loading, it broadcasts
 * "FILE_DID_DOWNLOAD" and may start a reading countdown that turns the top hint into a finished
 * state. filePath is set only once a path resolves, and FileShareListener reads it when sharing.
 */
package com.veldevia.veldevia2c.ui.file

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.veldevia.base.extension.withUI
import com.veldevia.base.permission.PermissionManager
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.ActionSheet
import com.tencent.smtt.sdk.TbsReaderView
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import unnamed.ActivityFileBrowserBinding
import unnamed.FileDownloader
import unnamed.LocalFileHelper
import unnamed.MaterialDialogUtil
import com.blankj.utilcode.util.PathUtils
import unnamed.ToastUtils
import unnamed.clickWithTrigger
import unnamed.setVisible

class FileBrowserActivity : BaseRxAppCompatActivity() {
    private var tbsReaderView: TbsReaderView? = null
    private lateinit var binding: ActivityFileBrowserBinding
    /**
     * Filled only when the extra is non-empty; entry 0 is what FileShareListener treats as the
     * share item.
     */
    private val actionSheets = mutableListOf<ActionSheet>()
    /**
     * Public so FileShareListener can read it; stays null until a path resolves, and is never
     * cleared.
     */
    var filePath: String? = null
    /**
     * Assigned only when the study-status switch is on and reading is not yet finished; started
     * from onLoadAction.
     */
    private var countDownTimer: CountDownTimer? = null

    private fun initShareActionSheet() {
        actionSheets.add(ActionSheet(R.mipmap.icon_wechat, "微信分享"))
    }

    private fun initView() {
        findViewById<View>(R.id.iv_back).clickWithTrigger {
            finish()
        }

        findViewById<TextView>(R.id.tv_title).text = "浏览文件"
        findViewById<ImageView>(R.id.iv_more_icon).run {
            setVisible(true)
            clickWithTrigger {
                MaterialDialogUtil.showBottomDialog(
                    this@FileBrowserActivity,
                    actionSheets,
                    null,
                    FileShareListener(this@FileBrowserActivity)
                ).show()
            }
        }

        // apply returns the non-null string even after return@apply, so the run fallback below
        // fires only when the extra is absent.
        intent.getStringExtra("param_url")?.apply {
            if (this.isEmpty()) {
                ToastUtils.showVeldeviaToast("文件链接为空")
                finish()
                return@apply
            }

            initShareActionSheet()

            // The TBS SDK build in use throws IllegalAccessError here (no reader view); files then go to the PDF view.
            tbsReaderView = try { TbsReaderView(this@FileBrowserActivity) { p0, p1, p2 ->
                Log.d("FileBrowserActivity", "onCallBackAction() called with: p0 = $p0, p1 = $p1, p2 = $p2")
            } } catch (e: IllegalAccessError) { null }
            if (tbsReaderView != null) binding.flContainer.addView(
                tbsReaderView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Receives the resolved path from either the downloader or the local lookup; a null or
            // empty path ends the activity.
            val action: (String?) -> Unit = { path ->
                if (path.isNullOrEmpty()) {
                    ToastUtils.showVeldeviaToast("打开文件失败")
                    finish()
                } else {
                    filePath = path
                    // The receiver may be null when the reader view could not be created, which is
                    // why the null check sits in the condition below.
                    tbsReaderView.run {
                        val bundle = Bundle().apply {
                            putString("filePath", path)
                            putString(
                                "tempPath",
                                PathUtils.getInternalAppFilesPath()
                            )
                        }

                        // Posting defers the timer start past the current call, so a file resolved
                        // synchronously still finds countDownTimer assigned further down this
                        // block.
                        val onLoadAction = {
                            val intent = Intent("FILE_DID_DOWNLOAD")
                            LocalBroadcastManager.getInstance(ActivityUtils.getTopActivity())
                                .sendBroadcast(intent)
                            binding.root.post { countDownTimer?.start() }
                        }

                        // For "/a/report.docx", preOpen is asked about "docx"; a false result
                        // sends the file to the PDF view instead.
                        if (this != null && preOpen(parseFormat(path), false)) {
                            binding.flContainer.setVisible(true)
                            binding.flPdf.setVisible(false)

                            openFile(bundle)
                            onLoadAction.invoke()
                        } else {
                            binding.flContainer.setVisible(false)
                            binding.flPdf.setVisible(true)

                            // Only a successful PDF load triggers the broadcast and timer; on
                            // error the user just sees a toast and the activity stays open.
                            binding.flPdf.fromFile(File(path))
                                .onLoad { onLoadAction.invoke() }
                                .onError { ToastUtils.showVeldeviaToast("文件格式不支持") }
                                .load()
                        }
                    }
                }
            }

            // Also matches "https".
            if (startsWith("http")) {
                FileDownloader.downloadFile(
                    this,
                    true
                ) { action.invoke(it) }
            } else {
                action.invoke(LocalFileHelper.getLocalFile(this)?.path)
            }

            // 需要显示阅读状态信息
            val showStudyStatus = intent.getBooleanExtra("study_status_switch", false)
            if (!showStudyStatus) {
                return@apply
            }

            val isFinished = intent.getBooleanExtra("study_finish", false)
            // The extra second makes the first tick show the required count: the default 5 gives a
            // 6000 ms timer whose first tick, slightly under 6000 ms left, shows 5.
            val requiredTime =
                intent.getLongExtra("study_need_time", 5) + 1

            binding.llTopHint.setVisible(true)
            binding.ivFinishLogo.setVisible(false)

            // Shared by the already-finished case and the timer's onFinish.
            val finishAction = {
                binding.llTopHint.setBackgroundColor(resources.getColor(R.color.color_e5f9f5))
                binding.ivFinishLogo.setVisible(true)
                binding.tvHint.text = "您已完成该文档阅读"
                binding.tvHint.setTextColor(resources.getColor(R.color.color_00c89b))
            }

            if (isFinished) {
                finishAction.invoke()
            } else {
                binding.llTopHint.setBackgroundColor(resources.getColor(R.color.color_fffaef))
                binding.tvHint.setTextColor(resources.getColor(R.color.color_f5a623))
                countDownTimer =
                    object : CountDownTimer(1000 * requiredTime, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            binding.tvHint.text = String.format(
                                "请认真阅读文档(%ds)",
                                millisUntilFinished / 1000
                            )
                        }

                        override fun onFinish() {
                            finishAction.invoke()
                            countDownTimer?.cancel()
                        }
                    }
            }
        } ?: run {
            ToastUtils.showVeldeviaToast("文件链接为空")
            finish()
        }
    }

    /**
     * Returns the text after the last dot; with no dot, lastIndexOf gives -1 and the whole string
     * comes back.
     */
    private fun parseFormat(filePath: String): String {
        return filePath.substring(filePath.lastIndexOf(".") + 1)
    }

    private fun requestPermission() {
        // Only a granted permission builds the view; on denial the toast is sent to the UI thread
        // through a coroutine while the activity finishes.
        PermissionManager.request(arrayOf("STORAGE"), object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                initView()
            }

            override fun onDenied() {
                GlobalScope.launch {
                    withUI {
                        ToastUtils.showShort("请设置APP相关文件权限")
                    }
                }
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFileBrowserBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        requestPermission()
    }

    /**
     * Cancelling here keeps a running countdown from updating views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        tbsReaderView?.onStop()
        countDownTimer?.cancel()
    }

    companion object {

    }
}
