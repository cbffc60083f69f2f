/*
 * Hosts a web page in a fragment with a configurable toolbar, a pull-to-refresh layout and
 * safe-area spacers, and passes lifecycle events to the page's script bridge. initData reads
 * router info from the arguments and applies per-URL settings from VeldeviaUriManager to the
 * toolbar, background, scrolling and refresh. It then loads the URL. Lifecycle callbacks and
 * view-model visibility changes send named events such as "page/onShow" through setWebPageLife;
 * until bridgeReady arrives they wait in lifeStates and are then flushed in order. Image cropping
 * goes through UCrop and reports back via onActivityResult to a one-shot callback.
 */
package com.veldevia.veldevia2c.ui.common

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.AppUtils
import com.veldevia.base.R as BaseR
import com.veldevia.base.view.WindowInsetsSpace
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.ActionSheet
import com.veldevia.veldevia2c.entity.VeldeviaRouterInfo
import com.veldevia.veldevia2c.event.WebViewEvent
import com.veldevia.veldevia2c.module.other.ShowViewInterface
import com.veldevia.veldevia2c.ui.view.VeldeviaRefreshHeader
import com.veldevia.veldevia2c.utils.WechatOpenSdkHelper
import unnamed.Logger
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.yalantis.ucrop.UCrop
import io.reactivex.disposables.CompositeDisposable
import me.goldze.mvvmhabit.base.BaseFragment
import java.io.File
import java.util.ArrayList
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import unnamed.setLightStatusBar
import unnamed.BuildUtils
import com.veldevia.veldevia2c.utils.VeldeviaUriManager
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.FileUtils
import unnamed.LoadingDialogUtils
import unnamed.MaterialDialogUtil
import com.blankj.utilcode.util.PathUtils
import me.goldze.mvvmhabit.bus.RxBus
import unnamed.SpHelper
import unnamed.FragmentVeldeviaWebBinding
import com.veldevia.veldevia2c.ui.view.webview.IWebViewListener
import unnamed.setVisible

class WebAndToolbarFragment @JvmOverloads constructor(isGlobalComponent: Boolean = false) :
    BaseFragment<FragmentVeldeviaWebBinding, WebAndToolbarViewModel>(), IWebViewListener, ShowViewInterface {
    /**
     * Kept so a later initWindowInsets call can remove the previous top spacer before adding a new
     * one.
     */
    private var topWindowInsets: WindowInsetsSpace? = null
    private var isSimple = false
    override var clearBackGroundColor = false
    /**
     * Stays false until the page calls bridgeReady and is reset in onDestroy; while false,
     * lifecycle events are queued rather than sent.
     */
    private var bridgeReady = false
    /**
     * First-in, first-out queue of event names waiting for the bridge; bridgeReady replays it and
     * then empties it.
     */
    private val lifeStates: MutableList<String?> = ArrayList()
    /**
     * Set by onHiddenChanged so that onResume does not announce a page that is hidden.
     */
    private var isPageHidden = false
    val isGlobal: Boolean
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Holds one pending crop callback; it is cleared after the first crop result.
     */
    private var clipCallback: ClipResultCallback? = null
    /**
     * Last title reported by the page, used as the share title in the more menu.
     */
    private var title: String? = null
    private var base_url: String? = null
    /**
     * Item order matters: the more-menu handler treats position 0 as share and any other position
     * as reload.
     */
    private val shareActionSheets: MutableList<ActionSheet> = ArrayList()

    init {
        isGlobal = isGlobalComponent
    }


    /**
     * Called only from isBackPressed after canGoBack is true; it reads the previous history entry
     * for logging, then steps the web view back one page.
     */
    private fun getLastUrl() {
        val binding = binding!!
        val webBackForwardList = binding.webView.copyBackForwardList()
        if (webBackForwardList == null || webBackForwardList.size == 0) {
            return
        }
        //当前在第几页
        val currentIndex = webBackForwardList.currentIndex
        val item = webBackForwardList.getItemAtIndex(currentIndex - 1)
        if (item != null) {
            val url = item.url
            Logger.t("WebAndToolbarFragment").d("getLastUrl:拿到返回上一页的url$url")
            binding.webView.goBack()
        }
    }


    /**
     * Sends "page/onCallWebView" straight to the page, bypassing the lifeStates queue, just like
     * the RxBus WebViewEvent subscription in initData.
     */
    fun app2Web(params: String) {
        binding?.webView?.setWebPageLife("page/onCallWebView", params)
    }

    /**
     * Runs from initData before initWebView so base_url is set before loading. If the activity is
     * finishing, or there are no arguments or router info, it returns early and base_url stays
     * null, so nothing is loaded.
     */
    private fun initPageConfig() {
        val activity = activity
        if (activity == null || activity.isFinishing) return
        val arguments = arguments
        if (arguments == null) {
            return
        }
        val veldeviaRouterInfo = arguments.getParcelable<VeldeviaRouterInfo>("bundle_veldevia_router") ?: return
        base_url = veldeviaRouterInfo.url
        // The toolbar shows only when navigationStyle is "default" and the router asks for it; a
        // style such as "custom" hides it even when isShowToolbar is true.
        val isDefStyle = VeldeviaUriManager.getReadKeyConfig("navigationStyle", base_url, "default") == "default"
        val showToolbar = isDefStyle && veldeviaRouterInfo.isShowToolbar
        viewModel.showBack(veldeviaRouterInfo.isShowBlack)
        val bgColor = VeldeviaUriManager.getReadKeyConfig("navigationBarBackgroundColor", base_url, "#FFFFFF")
        // bgColor is reused for the top spacer, so the safe area matches the toolbar colour.
        initWindowInsets(veldeviaRouterInfo, showToolbar, bgColor)
        setupNavigationBarBackgroundColor(bgColor)
        // clearBackGroundColor overrides the configured backgroundColor; otherwise the string must
        // be a colour that Color.parseColor accepts, or it throws IllegalArgumentException.
        if (clearBackGroundColor) {
            binding!!.contentView.setBackgroundColor(Color.TRANSPARENT)
            binding!!.webView.setBackgroundColor(Color.TRANSPARENT)
        } else {
            val colorStr = VeldeviaUriManager.getReadKeyConfig("backgroundColor", base_url, "#FFFFFF")
            binding!!.contentView.setBackgroundColor(Color.parseColor(colorStr))
        }
        setToolBarTitle(VeldeviaUriManager.getReadKeyConfig("navigationBarTitleText", base_url, veldeviaRouterInfo.title))
        setNavigationBarTextStyle(VeldeviaUriManager.getReadKeyConfig("navigationBarTextStyle", base_url, "black"))
        viewModel.showToolBar(showToolbar)
        // 禁止滚动
        val disableScroll = VeldeviaUriManager.getReadKeyConfig("disableScroll", base_url)
        binding!!.webView.setScrollEnable(!disableScroll)
        // 启用下拉刷新
        val enablePullDownRefresh = VeldeviaUriManager.getReadKeyConfig("enablePullDownRefresh", base_url)
        binding!!.refreshLayout.setEnableRefresh(enablePullDownRefresh)
        binding!!.refreshLayout.setEnableLoadMore(false)
        binding!!.refreshLayout.setDragRate(0.3f)
        // finishRefresh(5000) closes the header 5000 ms later even if the page never calls
        // stopPullDownRefresh; the page is told about the refresh right away.
        binding!!.refreshLayout.setOnRefreshListener {
            binding!!.refreshLayout.finishRefresh(5000)
            binding!!.webView.setWebPageLife("page/onPullDownRefresh")
        }
        // Pull-down is allowed only when the web content is scrolled to the top and the config
        // enables it; load-more is never allowed.
        binding!!.refreshLayout.setScrollBoundaryDecider(object : ScrollBoundaryDecider {
            override fun canRefresh(content: View): Boolean {
                val webScrollY: Int = binding!!.webView.getWebScrollY()
                val canRefresh = (webScrollY <= 0) && enablePullDownRefresh
                return canRefresh
            }

            override fun canLoadMore(content: View): Boolean {
                return false
            }
        })
        // Simple mode drives several behaviours: the progress bar, the more icon, titles taken
        // from the page and in-page back navigation in isBackPressed.
        isSimple = veldeviaRouterInfo.isSimple
        binding!!.webView.setSimpleWeb(isSimple)
        binding!!.pbProgress.setVisible(isSimple)
        viewModel.setRightIconMoreVisible(if (!isSimple) View.GONE else View.VISIBLE)
        if (activity is BaseRxAppCompatActivity) {
            activity.setTargetPage(base_url)
        }
    }

    private fun initShareActionSheet() {
        shareActionSheets.add(ActionSheet(R.mipmap.icon_wechat, "微信分享"))
        shareActionSheets.add(ActionSheet(R.mipmap.icon_refresh, "刷新"))
    }

    /**
     * Passes this fragment for both listener parameters of init, so page callbacks such as
     * bridgeReady and progressChanged land here.
     */
    private fun initWebView() {
        Logger.t("WebAndToolbarFragment").d("initWebView: ")
        binding!!.webView.init(this,this)
        base_url?.let {
            var url = it
            val ipAddress = SpHelper.getInstance().getString("")
            if (BuildUtils.isDebugBuild() && SpHelper.getInstance().getString("debugStatus", "official_server") == "test_server" ) {
                if(ipAddress.isNotBlank()){
                    val hostUrl = "http://$ipAddress"
                    if (!url.contains("://")) {
                        url = hostUrl + url
                    } else if (url.startsWith("acmefile://app-mp.acme.example")) {
                        url = url.replaceFirst("acmefile://app-mp.acme.example", hostUrl)
                    }
                }
            }
            binding!!.webView.loadUrl(url)
        }
    }

    /**
     * Spacers are added only when the root view is a LinearLayout. The top spacer is added only
     * with a visible toolbar and is inserted as the first child; the bottom spacer is appended
     * last.
     */
    private fun initWindowInsets(info: VeldeviaRouterInfo, showToolbar: Boolean, bgColor: String) {
        if (info.isShowInsets) {
            //增加Toolbar占位
            val rootView = view
            if (rootView is LinearLayout) {
                if (showToolbar) {
                    //移除其他的InsetsSpace
                    topWindowInsets?.let { rootView.removeView(it) }
                    //填补顶部安全区域
                    topWindowInsets = WindowInsetsSpace(context!!)
                    topWindowInsets!!.windowInset = 1
                    topWindowInsets!!.setBackgroundColor(Color.parseColor(bgColor))
                    rootView.addView(topWindowInsets, 0)
                }
                //填补底部安全区域
                val bottomWindowInsets = WindowInsetsSpace(context!!)
                bottomWindowInsets.windowInset = 2
                rootView.addView(bottomWindowInsets)
            }
        }
        //增加底部Tabbar占位
        binding?.contentView?.setPadding(0, 0, 0, if (info.isTabPlaceHolder) SizeUtils.dp2px(50f) else 0)
    }

    /**
     * For a crop result, RESULT_OK yields UCrop's output URI and any other code yields null. The
     * callback fires once and is cleared. Every result, including crops, is also forwarded to the
     * web view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CROP_REQUEST_CODE) {
            val resultUri = if (resultCode == Activity.RESULT_OK) {
                // Assumes a successful crop always returns an Intent.
                UCrop.getOutput(data!!)
            } else {
                null
            }
            if (clipCallback != null) {
                clipCallback!!.onClipResult(resultCode, resultUri)
                clipCallback = null
            }
        }
        binding?.webView?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returning true tells the host that back was consumed, which happens only in simple mode with
     * history to go back to.
     */
    override fun isBackPressed(): Boolean {
        if (isSimple && binding!!.webView.canGoBack()) {
            getLastUrl()
            return true
        }
        return false
    }

    /**
     * The title is always remembered for sharing, but it is shown in the toolbar only in simple
     * mode.
     */
    override fun setWebViewTitle(title: String) {
        this.title = title
        if (isSimple) {
            setToolBarTitle(title)
        }
    }

    /**
     * The bar stays visible below 100 and hides at 100; for example, 60 shows the bar at 60 and
     * 100 hides it.
     */
    override fun progressChanged(progress: Int) {
        if (isSimple) {
            binding?.pbProgress?.setProgress(progress)
            binding?.pbProgress?.setVisible(progress < 100)
        }
    }

    /**
     * Does nothing before the view exists; tv_title is looked up again on every call.
     */
    fun setToolBarTitle(title: String?) {
        val rootView = view ?: return
        val tvTitle = rootView.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = title
    }

    fun setupNavigationBarBackgroundColor(navigationBarBackgroundColor: String) {
        viewModel.setNavigationBarBackgroundColor(navigationBarBackgroundColor)
    }

    /**
     * "white" gives white icons; "black" gives dark icons, a light status bar and a dark refresh
     * header. Any other value, including null, gets dark icons but no light status bar.
     */
    fun setNavigationBarTextStyle(style: String?) {
        viewModel.setTitleColor(style)
        setNavigationIconsColor("white" == style)
        activity!!.window.setLightStatusBar("black" == style)
        binding!!.refreshLayout.setRefreshHeader(VeldeviaRefreshHeader(activity!!, null, "black" == style))
    }

    private fun setNavigationIconsColor(isWhite: Boolean) {
        val rootView = view ?: return
        val iv_back = rootView.findViewById<ImageView>(R.id.iv_back)
        val iv_more_icon = rootView.findViewById<ImageView>(R.id.iv_more_icon)
        val iv_delete_icon = rootView.findViewById<ImageView>(R.id.iv_delete_icon)
        iv_back.setImageResource(if (isWhite) R.mipmap.icon_back_white else BaseR.mipmap.icon_back_black)
        iv_more_icon.setImageResource(if (isWhite) BaseR.mipmap.icon_more_white else BaseR.mipmap.icon_more_black)
        iv_delete_icon.setImageResource(if (isWhite) BaseR.mipmap.icon_close_white else BaseR.mipmap.icon_close_black)
    }

    /**
     * Returns null because loading is done by initWebView from base_url.
     */
    override fun getWebViewLoadUrl(): String? {
        return null
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_veldevia_web
    }

    override fun initVariableId(): Int {
        return 4
    }

    /**
     * Like app2Web, this sends immediately and is not queued before the bridge is ready.
     */
    override fun emitViewEvent(params: String) {
        binding?.webView?.setWebPageLife("page/onEmitViewEvent", params)
    }

    /**
     * Replays queued events in the order they happened. For example, onResume before readiness
     * queues "page/onShow", and a later rxBoolean true queues "system/onShow"; both are sent in
     * that order here.
     */
    override fun bridgeReady() {
        Logger.t("WebAndToolbarFragment").d("bridgeReady: ")
        bridgeReady = true
        for (lifeState in lifeStates) {
            binding!!.webView.setWebPageLife(lifeState)
        }
        lifeStates.clear()
    }

    /**
     * The RxBus subscription is created before the page loads so that events from early page calls
     * are not missed; the disposable is released in onDestroy.
     */
    override fun initData() {
        super.initData()
        LoadingDialogUtils.hideLoadingDialog()
        compositeDisposable = CompositeDisposable()
        compositeDisposable!!.add(RxBus.getDefault().toObservable(WebViewEvent::class.java)
            .subscribe { webViewEvent -> binding?.webView?.setWebPageLife("page/onCallWebView", webViewEvent.params) })
        initPageConfig()
        initWebView()
        initShareActionSheet()
    }

    /**
     * rxBoolean true maps to "system/onShow" and false to "system/onHide", queued the same way as
     * the page events.
     */
    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.rxBoolean.observe(this, Observer { show: Boolean? ->
            if (show!!) {
                if (bridgeReady) {
                    binding!!.webView.setWebPageLife("system/onShow")
                } else {
                    lifeStates.add("system/onShow")
                }
            } else {
                if (bridgeReady) {
                    binding!!.webView.setWebPageLife("system/onHide")
                } else {
                    lifeStates.add("system/onHide")
                }
            }
        })
        //退出按钮的单击事件
        viewModel.backSubject.observe(this, Observer { _: Boolean? ->
            if (binding!!.webView.canGoBack()) {
                binding!!.webView.goBack()
            } else {
                activity!!.finish()
            }
        })
        // Position 0 shares the current URL with the last page title; any other position reloads
        // the page.
        viewModel.moreSubject.observe(this, Observer { _: Boolean? ->
            MaterialDialogUtil.showBottomDialog(activity, shareActionSheets, null, object : MaterialDialogUtil.BottomDialogListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (position == 0) {
                        WechatOpenSdkHelper.sharePagerUrl(activity!!, binding!!.webView.url, title, null, "", null)
                    } else {
                        binding!!.webView.reload()
                    }
                }

                override fun onCancelClick() {}
            }).show()
        })
    }

    /**
     * Sends page hide or show when the fragment is hidden or shown, and records the state for
     * onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isPageHidden = hidden
        if (hidden) {
            if (bridgeReady) {
                binding!!.webView.setWebPageLife("page/onHide")
            } else {
                lifeStates.add("page/onHide")
            }
        } else {
            if (bridgeReady) {
                binding!!.webView.setWebPageLife("page/onShow")
            } else {
                lifeStates.add("page/onShow")
            }
        }
    }

    /**
     * A resume while hidden sends nothing, so a hidden fragment is not announced as shown.
     */
    override fun onResume() {
        super.onResume()
        Logger.t("WebAndToolbarFragment").d("onResume: $this:${AppUtils.isAppForeground()}")
        if (!isPageHidden) {
            if (bridgeReady) {
                binding!!.webView.setWebPageLife("page/onShow")
            } else {
                lifeStates.add("page/onShow")
            }
        }
    }

    /**
     * Unlike onResume, this does not check isPageHidden, so a hidden fragment that pauses sends a
     * second "page/onHide".
     */
    override fun onPause() {
        super.onPause()
        Logger.t("WebAndToolbarFragment")
            .d("onPause: "+this +AppUtils.isAppForeground())
        if (bridgeReady) {
            binding!!.webView.setWebPageLife("page/onHide")
        } else {
            lifeStates.add("page/onHide")
        }
    }

    /**
     * "page/onUnload" is sent before teardown so the bridge still exists to deliver it.
     */
    override fun onDestroy() {
        if (bridgeReady) {
            binding!!.webView.setWebPageLife("page/onUnload")
        } else {
            lifeStates.add("page/onUnload")
        }
        // destroy
        if (binding != null) {
            if (binding!!.webView.getParent() != null) {
                (binding!!.webView.getParent() as ViewGroup).removeView(binding!!.webView)
            }
            binding!!.webView.stopLoading()
            binding!!.webView.settings.javaScriptEnabled = false
            binding!!.webView.clearHistory() //历史记录也得清空
            binding!!.webView.clearView()
            binding!!.webView.removeAllViews()
            binding!!.webView.destroy()
        }
        // Reset so that no later callback tries to send through the destroyed web view.
        bridgeReady = false
        if (compositeDisposable != null) {
            compositeDisposable!!.dispose()
        }
        super.onDestroy()
    }

    override fun loadData(data: String) {}
    override fun onShowCustomView(view: View, callback: IX5WebChromeClient.CustomViewCallback) {}
    override fun onHideCustomView() {}

    //刷新动画开始
    fun startPullDownRefresh() {
        val activity = activity
        if (activity == null || activity.isFinishing) return
        binding!!.refreshLayout.autoRefresh()
    }

    //刷新结束，恢复内容视图到原始位置
    fun stopPullDownRefresh() {
        val activity = activity
        if (activity == null || activity.isFinishing) return
        binding!!.refreshLayout.finishRefresh()
    }

    fun enablePullRefresh(enable: Boolean) {
        val activity = activity
        if (activity == null || activity.isFinishing) return
        binding!!.refreshLayout.setEnableRefresh(enable)
    }

    /**
     * The close icon appears only when there is web history, meaning the user has moved past the
     * first page.
     */
    override fun finishProgress() {
        if (binding!!.webView.canGoBack()) {
            viewModel.setRightIconCloseVisible(View.VISIBLE)
        } else {
            viewModel.setRightIconCloseVisible(View.GONE)
        }
    }

    /**
     * Does nothing, and stores no callback, when there is no context; otherwise it replaces any
     * pending callback. The output goes to a millisecond-named .jpg file in an internal files
     * subfolder. Both aspects above 0 fix the ratio (1f, 1f gives a square); otherwise free-style
     * cropping is enabled. The result returns through onActivityResult.
     */
    fun startCrop(uri: Uri?, aspectX: Float, aspectY: Float, clipResultCallback: ClipResultCallback?) {
        val context = context ?: return
        clipCallback = clipResultCallback
        val tempPath: String = PathUtils.getInternalAppFilesPath() + File.separator + "acmeTemp"
        FileUtils.createOrExistsDir(tempPath)
        val file: File = File(tempPath + "/" + System.currentTimeMillis() + ".jpg")
        val options: UCrop.Options = UCrop.Options()
        options.setStatusBarColor(resources.getColor(BaseR.color.black))
        options.setHideBottomControls(true)
        val ucrop = UCrop.of(uri!!, Uri.fromFile(file))
        if (aspectX > 0f && aspectY > 0f) {
            ucrop.withAspectRatio(aspectX.toFloat(), aspectY.toFloat())
        } else {
            options.setFreeStyleCropEnabled(true)
        }
        ucrop.withOptions(options)
        ucrop.start(context,  this, CROP_REQUEST_CODE)
    }

    /**
     * resultCode is the raw activity result; uri is null unless it equals RESULT_OK.
     */
    fun interface ClipResultCallback {
        fun onClipResult(resultCode: Int, uri: Uri?)
    }

    companion object {
        private const val TAG = "WebAndToolbarFragment"
        /**
         * Shared by startCrop and onActivityResult to recognise a crop result.
         */
        const val CROP_REQUEST_CODE = 1
    }
}
