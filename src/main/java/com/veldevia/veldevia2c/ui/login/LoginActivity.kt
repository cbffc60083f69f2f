/*
 * Runs the login screen, where the user must accept the user agreement and privacy policy before
 * signing in with WeChat. Tapping login may first switch the API base URL to the saved
 * environment, then asks WechatOpenSdkHelper to start WeChat authorization. The WeChat result
 * arrives as a WXEvent on RxBus and is passed to WXEntryViewModel.login. The view model's
 * loginLiveData then decides whether to open HomeActivity and close this screen. In debug builds,
 * two spinners and an address field choose the environment and server, and SpHelper keeps these
 * choices between launches.
 */
package com.veldevia.veldevia2c.ui.login

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.base.R as BaseR
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.event.WXEvent
import com.veldevia.veldevia2c.ui.debug.VeldeviaDebugActivity
import com.veldevia.veldevia2c.ui.main.HomeActivity
import com.veldevia.veldevia2c.utils.WechatOpenSdkHelper
import com.veldevia.veldevia2c.wxapi.WXEntryViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import unnamed.ActivityLoginBinding
import unnamed.ApiClient
import unnamed.ApiUrls
import unnamed.AppScope
import unnamed.BuildUtils
import io.reactivex.disposables.CompositeDisposable
import unnamed.LoadingDialogUtils
import unnamed.NativeRouter
import me.goldze.mvvmhabit.bus.RxBus
import unnamed.SpHelper
import unnamed.ToastUtils
import unnamed.clickWithTrigger
import unnamed.setVisible

class LoginActivity() : BaseRxAppCompatActivity() {

    companion object

    /**
     * Backs the base class's getFinishWhenLogout/setFinishWhenLogout pair and starts as false.
     */
    private var finishWhenLogoutEnabled = false

    override fun getFinishWhenLogout(): Boolean {
        return finishWhenLogoutEnabled
    }

    override fun setFinishWhenLogout(finishWhenLogout: Boolean) {
        this.finishWhenLogoutEnabled = finishWhenLogout
    }

    /** 协议提示的隐藏协程 */
    private var protocolJob: Job? = null
    /**
     * Inflated first in onCreate, so every later method can read its views.
     */
    private lateinit var binding: ActivityLoginBinding
    private lateinit var viewModel: WXEntryViewModel

    /**
     * Filled in initData; a spinner position maps to the string at the same index, so this order
     * must match the spinner's entries.
     */
    private val enviTypes = mutableListOf<String>()
    private val debugServers = mutableListOf<String>()
    private var savedEnviType: String? = null
    private var savedDebugStatus: String? = null
    /**
     * Holds the RxBus WXEvent subscription so that onDestroy can end it.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Binding and view model are set up before the observer, the subscription and
     * initView/initData, all of which use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.getRoot())
        viewModel = ViewModelProviders.of(this).get(WXEntryViewModel::class.java)
        viewModel!!.mContext = this

        // A false result is ignored and the screen stays open; true shows a toast, opens
        // HomeActivity flagged with fromLogin, posts 200 on RxBus and finishes this activity.
        viewModel!!.loginLiveData.observe(
            this
        ) { isLoginSuccess ->
            if (!isLoginSuccess) {
                return@observe
            }
            ToastUtils.showShort("登录成功")
            val intent = Intent(
                this, HomeActivity::class.java
            ).apply {
                putExtra("fromLogin", true)
            }
            startActivity(intent)

            // Posts the plain integer 200, which reaches any RxBus subscriber that listens for
            // Integer events.
            RxBus.getDefault().post(200)
            finish()
        }

        // The subscription exists before any auth request can be sent, so the WeChat code in each
        // WXEvent reaches viewModel.login.
        disposables = CompositeDisposable()
        disposables!!.add(
            RxBus.getDefault().toObservable(WXEvent::class.java)
                .subscribe { event ->
                    viewModel!!.login(event.code)
                }
        )

        initView()
        initData()

        AppApplication.getInstance().setupConfig()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so that later getIntent calls return it rather than the one that
        // first started the activity.
        setIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends WXEvent delivery, so a late WeChat result cannot trigger a login on a destroyed
        // screen.
        disposables?.dispose()
    }

    /** 恢复界面上的环境保存数据 */
    private fun initData() {
        enviTypes.add("0")
        enviTypes.add("1")
        enviTypes.add("2")
        enviTypes.add("3")

        //恢复上次保存的选项
        savedEnviType = SpHelper.getInstance().getString("enviType", "0")
        // The saved string is turned back into a position; for example, a stored "2" selects
        // position 2.
        binding.spEnviType.setSelection(enviTypes.indexOf(savedEnviType))
        binding.spEnviType.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                SpHelper.getInstance().put("enviType", enviTypes.get(position))
                // gotoLogin reads this field; while it is null, the base URL is left unchanged.
                selectedEnviType = enviTypes.get(position)
            }
        })


        // ------------------ debug server config
        debugServers.add("local_server")
        debugServers.add("test_server")
        debugServers.add("official_server")

        //恢复上次保存的选项
        savedDebugStatus = SpHelper.getInstance().getString("debugStatus", "official_server")
        binding.spDebugStatus.setSelection(debugServers.indexOf(savedDebugStatus))
        binding.spDebugStatus.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Choosing the test server with an empty address only shows a toast; the choice is
                // still saved, and sendAuth blocks the login later.
                if (debugServers.get(position) == "test_server") {
                    val editContent: CharSequence? = binding.etServerAddress.getText()
                    if (editContent == null || editContent.length == 0) {
                        ToastUtils.showShort("请输入测试服IP端口")
                    }
                }
                SpHelper.getInstance().put("debugStatus", debugServers.get(position))
            }
        })

        //恢复上次保存的配置
        binding.etServerAddress.setText(SpHelper.getInstance().getString("", "192.168.8.100:8080"))
    }

    private var selectedEnviType: String? = null

    /**
     * Applies the chosen environment to ApiClient before authorization, so the login call that
     * follows uses that base URL.
     */
    private fun gotoLogin() {
        if (selectedEnviType != null) {
            ApiClient.changeBaseUrl(selectedEnviType!!)
        }

        // send login
        sendAuth()
    }

    private fun initProtocolText() {
        // Fixed character offsets into welcome_protocol_tips with an exclusive end, so (7, 11)
        // covers characters 7 to 10; the pairs must change whenever that text changes.
        val userAgreementRange: Pair<Int, Int> = Pair(7, 11)
        val privacyPolicyRange: Pair<Int, Int> = Pair(14, 18)
        val welcomeProtocolTxt = getString(R.string.welcome_protocol_tips)
        val spannableString = SpannableStringBuilder(welcomeProtocolTxt)

        //设置用户协议颜色
        spannableString.setSpan(ForegroundColorSpan(resources.getColor(BaseR.color.main_color)),
            userAgreementRange.first, userAgreementRange.second,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        //设置用户协议的点事件
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                openWebContainerActivity(ApiUrls.USER_AGREEMENT_URL)
            }

            // The parent sets the default link style, and the override then forces the main colour
            // and removes the underline.
            override fun updateDrawState(paint: TextPaint) {
                super.updateDrawState(paint)
                paint.color = resources.getColor(BaseR.color.main_color)
                paint.isUnderlineText = false
            }
        }, userAgreementRange.first, userAgreementRange.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        //设置隐私政策颜色
        spannableString.setSpan(ForegroundColorSpan(resources.getColor(BaseR.color.main_color)),
            privacyPolicyRange.first, privacyPolicyRange.second,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        //设置隐私政策点击事件
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                openWebContainerActivity(ApiUrls.PRIVACY_POLICY_URL)
            }

            override fun updateDrawState(paint: TextPaint) {
                super.updateDrawState(paint)
                paint.color = resources.getColor(BaseR.color.main_color)
                paint.isUnderlineText = false
            }
        }, privacyPolicyRange.first, privacyPolicyRange.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvProtocol.text = spannableString
    }

    override fun onBackPressed() {
        // After the normal back handling, ActivityUtils also finishes every other activity.
        super.onBackPressed()
        ActivityUtils.finishAllActivities()
    }

    //初始化view
    private fun initView() {

        //设置测试版本才能出现debug选项框
        setVisible(binding.llDebug, BuildUtils.isDebugBuild())
        // Hides any loading dialog that may still be showing on entry.
        LoadingDialogUtils.hideLoadingDialog()

        //设置开机页面为登录页面
        SpHelper.getInstance().put("SPActivityIndexStatus_140", "login")

        //设置隐私协议样式
        setProtocolStyle()

        //登录点击事件
        clickWithTrigger(binding.llLogin) {
            // Without agreement the login is refused and the hint is shown for 1500 ms.
            if (!binding.ivProtocolStatus.isSelected()) {
                //未选中时提示
                setVisible(binding.bvHint, true)

                // Cancelling the previous job means repeated taps restart the timer, so an older
                // timer cannot hide a newer hint early.
                protocolJob?.cancel()

                // Runs on AppScope, and withUI moves the view change back to the UI thread after
                // the delay.
                protocolJob = AppScope.launch { //倒计时消失,倒计时结束未确认，我们会隐藏提示
                    delay(1500)
                    withUI {
                        setVisible(binding.bvHint, false)
                    }
                }
            } else {
                // Saves which protocol version the user accepted before login starts.
                SpHelper.getInstance().put("protocolVersion", HomeActivity.PROTOCOL_VERSION)
                gotoLogin()
            }
        }

        //选择协议状态按键
        binding.ivProtocolStatus.setOnClickListener(View.OnClickListener {
            // Toggles the agreement state; the login click reads it back through isSelected.
            setIv_protocolStatus(!binding.ivProtocolStatus.isSelected)
        })

        //调试页面入口
        setVisible(binding.tvDebug, BuildUtils.isDebugBuild())
        clickWithTrigger(binding.tvDebug) {
            startActivity(Intent(this@LoginActivity, VeldeviaDebugActivity::class.java))
        }


    }

    // 打开web 页面
    private fun openWebContainerActivity(url: String) {
        // Delegates to NativeRouter, which opens the given URL in its web container.
        NativeRouter.startWebContainerActivity(url)
    }

    // 调WXEntry 去登录
    private fun sendAuth() {
        // Only debug builds check the server choice; when the test server is chosen with an empty
        // address, the method returns before WeChat authorization starts.
        if (BuildUtils.isDebugBuild()) {
            val isTestServer = (SpHelper.getInstance()
                .getString("debugStatus", "official_server") == "test_server")

            // -------------------- check errors, fill debug server address
            if (isTestServer) {
                val content: String = binding.etServerAddress.getText().toString()
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("测试服需输入服务器地址！")
                    return
                }
            }
            // save server address
            SpHelper.getInstance().put("", binding.etServerAddress.getText().toString())
        }

        // ------------------------- send wechat login
        WechatOpenSdkHelper.sendAuthLogin(this)
    }

    /** 是否同意协议 */
    private fun setIv_protocolStatus(isSelected: Boolean) {
        // The view's selected flag is the only record of agreement; the image below only reflects
        // it.
        binding.ivProtocolStatus.isSelected = isSelected
        if (isSelected) {
            setVisible(binding.bvHint, false)
        }
        // A filled circle shows agreement, and a blank circle shows none.
        binding.ivProtocolStatus.setImageResource(if (binding.ivProtocolStatus.isSelected) R.drawable.checkbox_circle_fill else R.drawable.checkbox_blank_circle)
    }

    /** 隐私和用户协议 */
    private fun setProtocolStyle() {
        //设置链接的Movement
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        initProtocolText()//设置隐私协议
        // A transparent highlight stops a tapped link from showing a background colour.
        binding.tvProtocol.highlightColor = Color.parseColor("#00000000")
    }
}
