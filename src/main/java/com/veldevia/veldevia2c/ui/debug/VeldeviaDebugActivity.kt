/*
 * A debug screen that reads and writes shared-preference flags and overrides, starts downloads and
 * unpacking of front-end resources, and runs test location requests. It also opens other debug
 * screens, shares the log file and logs out. Each control is wired once in initView, which runs
 * from onCreate after the binding is inflated. Preferences live in the SpHelper singleton, so
 * values written here are read back when the screen opens again.
 */
package com.veldevia.veldevia2c.ui.debug

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.veldevia.base.permission.PermissionManager
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.ActionSheet
import com.veldevia.veldevia2c.module.Model_system
import com.veldevia.veldevia2c.utils.VeldeviaDialogProvider
import com.veldevia.veldevia2c.utils.VeldeviaLocationManager
import com.veldevia.veldevia2c.utils.FrontEndResourceManager
import com.veldevia.veldevia2c.utils.LoginManager
import com.veldevia.veldevia2c.utils.flutter.FlutterHelper
import com.veldevia.veldevia2c.utils.flutter.RouterType
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import unnamed.ActivityDebugBinding
import com.veldevia.veldevia2c.utils.VeldeviaEncryptUtils
import unnamed.BuildUtils
import unnamed.DebugViewModel
import unnamed.LoadingDialogUtils
import unnamed.MaterialDialogUtil
import unnamed.SpHelper
import unnamed.ToastUtils
import unnamed.clickWithTrigger

class VeldeviaDebugActivity : BaseRxAppCompatActivity() {

    /**
     * Obtained in onCreate after initView, so nothing in initView may read it.
     */
    private lateinit var viewModel: DebugViewModel
    /**
     * Assigned in onCreate before initView runs; reading it earlier throws, since it is lateinit.
     */
    private lateinit var mBinding: ActivityDebugBinding

    @SuppressLint("MissingPermission")
    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "Debug"
        findViewById<View>(R.id.iv_back).clickWithTrigger {
            finish()
        }
        mBinding.v.text = "当前的VCS HASH:${BuildUtils.vcsHash}"
        // The stored state is applied before the listener is attached, so loading the screen never
        // writes the flag back.
        mBinding.t.isChecked = SpHelper.getInstance().getBoolean("sp_offline_switch")

        mBinding.t.setOnCheckedChangeListener { buttonView, isChecked ->
            SpHelper.getInstance().put("sp_offline_switch", isChecked)
        }
        mBinding.u.isChecked = SpHelper.getInstance().getBoolean("sp_video_controller")

        mBinding.u.setOnCheckedChangeListener { buttonView, isChecked ->
            SpHelper.getInstance().put("sp_video_controller", isChecked)
        }
        // Shows the long stored under the key "x5", as stored.
        mBinding.w.text = "x5耗时${SpHelper.getInstance().getLong("x5")}"

        mBinding.j.clickWithTrigger {
            startActivity(Intent(this, LocationDebugActivity::class.java))
        }

        mBinding.d.clickWithTrigger {
            val list = ArrayList<ActionSheet>()
            (1..3).forEach {
                list.add(ActionSheet(-1, "dev$it"))
            }
            list.add(ActionSheet(-1, "test"))
            MaterialDialogUtil.showBottomDialog(ActivityUtils.getTopActivity(), list, null,
                object : MaterialDialogUtil.BottomDialogListener {
                    override fun onItemClick(
                        p0: AdapterView<*>?,
                        p1: View?,
                        position: Int,
                        p3: Long
                    ) {
                        val actionTitle = list[position].actionTitle

                        VeldeviaDialogProvider.getCommonDialog(this@VeldeviaDebugActivity,
                            desc = "确定要更新$actionTitle" + "吗",
                            positiveButton = "确定",
                            callback = object : VeldeviaDialogProvider.Callback {
                                override fun onPositiveClick() {
                                    super.onPositiveClick()
                                    // The chosen title becomes one path segment of a fixed archive
                                    // URL, and the download starts only after the confirm dialog's
                                    // positive button.
                                    val url =
                                        "https://dev-static.app.example/attendance2c-mp/$actionTitle/mp.tar"
                                    download(url)
                                }
                            }).show()
                    }

                    override fun onCancelClick() {
                    }
                }).show()
        }
        mBinding.q.text = SpHelper.getInstance()
            .getString("sp_front_end_download_url", "")
        mBinding.e.clickWithTrigger {
            val url = mBinding.q.text
            // An empty field does nothing. Otherwise the URL is saved first, so it is prefilled
            // next time, even if the download then fails.
            if (url.isNullOrEmpty()) {
                return@clickWithTrigger
            } else {
                SpHelper.getInstance()
                    .put("sp_front_end_download_url", mBinding.q.text.toString())
                download(url.toString())
            }
        }
        mBinding.b.clickWithTrigger {
            FrontEndResourceManager.decompress()
        }

        mBinding.m.clickWithTrigger {
            Model_system().shareLogFile("", null)
        }
        mBinding.r.text = LoginManager.getDecryptSessionId()
        mBinding.l.clickWithTrigger {
            val text = mBinding.r.text
            if (text.isNullOrEmpty()) {
                ToastUtils.showShort("请输入sessionId")
            } else {
                SpHelper.getInstance()
                    .put("sp_session_id", VeldeviaEncryptUtils.stringEncryptAES2Base64(mBinding.r.text.toString()))
                // Nothing is reloaded here; the toast tells the user to restart the app.
                ToastUtils.showVeldeviaToast("修改成功,请重启APP")
            }
        }
        mBinding.k.clickWithTrigger {
            FrontEndResourceManager.copyAssets(true)
        }

        mBinding.g.clickWithTrigger {
            // With count 0 and maxCount 1, the first request runs, and its callback calls again
            // with count 1, which returns at once. So each of these buttons makes exactly one
            // request.
            startLocation(true, 0, 1)
        }
        mBinding.f.clickWithTrigger {
            startLocation(false, 0, 1)
        }

        mBinding.c.clickWithTrigger {
            // Passes the enum ordinal, so reordering RouterType changes which route number is
            // sent.
            FlutterHelper.navigateTo(RouterType.ADD_QUALIFICATION_CERTIFICATE.ordinal)
        }

        mBinding.h.clickWithTrigger {
            startActivity(Intent(this,LocateCompareDebugActivity::class.java))
        }

        mBinding.i.clickWithTrigger {
            // Logs out first, then closes this screen.
            LoginManager.logout()
            finish()
        }
    }

    /**
     * Shows a cancelable loading dialog only when a top activity exists. The download is started
     * either way, with this activity passed to FrontEndResourceManager.
     */
    fun download(url : String){
        if (ActivityUtils.getTopActivity() != null)
            LoadingDialogUtils.showLoadingDialog(ActivityUtils.getTopActivity(), cancelable = true)
        FrontEndResourceManager.downloadResource(url,true,this)
    }

    // Requests the location again after every result or error until count reaches maxCount
    @SuppressLint("MissingPermission")
    private fun startLocation(highAccuracy: Boolean, count: Int = 0, maxCount: Int = 20) {
        // Recursion stops here. Each callback, whether an error or a location, adds one to count,
        // so at most maxCount requests are made, each with a 20000 timeout.
        if (count >= maxCount) return
        VeldeviaLocationManager.startLocation(highAccuracy, 20000,
            object : VeldeviaLocationManager.LocationCallback() {
                override fun onError(reason: String) {
                    super.onError(reason)
                    startLocation(highAccuracy, count + 1, maxCount)
                }

                override fun onLocationChanged(
                    loc: Location?,
                    goodAccuracy: Boolean,
                    isTimeout: Boolean
                ) {
                    super.onLocationChanged(loc, goodAccuracy, isTimeout)
                    startLocation(highAccuracy, count + 1, maxCount)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before initView, which reads its views.
        mBinding = ActivityDebugBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        initView()
        viewModel = ViewModelProviders.of(this).get(DebugViewModel::class.java)
        // Asks for the storage and location groups. Both callbacks are empty, so the screen works
        // the same whether they are granted or denied.
        PermissionManager.request(arrayOf("STORAGE", "LOCATION"),
            object : PermissionUtils.SimpleCallback {

                override fun onDenied() {

                }

                override fun onGranted() {
                }

            }
        )
    }

    companion object

}
