/*
 * The home screen: a bottom bar of four tabs whose fragments are added to one container on first
 * selection and then shown or hidden, with each tab's index doubling as its fragment tag. onCreate
 * builds the binding, tabs, upload bar and observers, starts the view model's jobs and the version
 * check, then dispatches any route the intent carries; onNewIntent dispatches again. RxBus events
 * and HomeViewModel's LiveData drive the upload bar, the update dialog, the video tab's visibility
 * and a queue of location projects. Each project is shown in a LocationProjectDialog until
 * answered, and answered ids persist in SpHelper.
 */
package com.veldevia.veldevia2c.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.attendance.VeldeviaAttendanceNotifyType
import com.veldevia.veldevia2c.attendance.upload.UploadRecordActivity
import com.veldevia.veldevia2c.attendance.upload.UploadRecordController
import com.veldevia.veldevia2c.databinding.ActivityHomeBinding
import com.veldevia.veldevia2c.entity.AttendanceGroupInfo
import com.veldevia.veldevia2c.entity.CheckVersion
import com.veldevia.veldevia2c.entity.LocationProjectEntity
import com.veldevia.veldevia2c.entity.VeldeviaRouterInfo
import com.veldevia.veldevia2c.event.AppNoticeEvent
import com.veldevia.veldevia2c.event.RecordSizeEvent
import com.veldevia.veldevia2c.event.RecordUploadEvent
import com.veldevia.veldevia2c.event.UpdateVersionEvent
import com.veldevia.veldevia2c.ui.common.WebAndToolbarFragment
import com.veldevia.veldevia2c.ui.scheme.SchemeRouter
import com.veldevia.veldevia2c.ui.video.VideoListFragment
import com.veldevia.veldevia2c.ui.view.BottomTabView
import com.veldevia.veldevia2c.ui.view.dialog.LocationProjectDialog
import com.veldevia.veldevia2c.utils.VeldeviaDialogProvider
import com.veldevia.veldevia2c.utils.VeldeviaUriManager
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import me.goldze.mvvmhabit.bus.RxBus
import unnamed.BuildUtils
import unnamed.HomeModel
import unnamed.Logger
import unnamed.NativeRouter
import unnamed.SpHelper
import java.util.LinkedList

/**
 * 主页: the tab host (attendance and projects web pages, the video list, the user centre), plus
 * the upload bar for offline attendance records, the location-project prompts and the version
 * check. Push routes ("router_api"/"router_param") and scheme links ("schemeUrl" + data) that
 * start it are dispatched once it is up.
 */
class HomeActivity : BaseRxAppCompatActivity() {

    /**
     * Set first in onCreate, before initTabs adds tab views to its bottom bar.
     */
    lateinit var mBinding: ActivityHomeBinding

    /**
     * Created in onCreate. Every use goes through ?., and initObservers returns early while it is
     * null.
     */
    var viewModel: HomeViewModel? = null

    /** The notice shown while offline records wait for upload; removed once they are uploaded. */
    var offlineUploadNotice: String? = null

    /**
     * At most one project dialog is kept. showLocationProjectDialog dismisses this one before
     * showing the next, and onDestroy dismisses and clears it.
     */
    var locationProjectDialog: LocationProjectDialog? = null

    /** Projects still waiting for the worker's answer on location sharing, shown one by one. */
    var pendingLocationProjects: LinkedList<LocationProjectEntity> = LinkedList()

    /** The fragment of the selected tab. */
    var currentFragment: Fragment? = null
        /**
         * Only selectTab sets it, so the toolbar setters below always act on the selected tab.
         */
        private set

    /**
     * A tab's index in this list is also its child position in the bottom bar and its fragment
     * tag. TAB_VIDEO is correct only while the video tab is the third one added.
     */
    private val tabs = ArrayList<HomeTab>()
    /**
     * Starts at -1 so the first selectTab(0) is not treated as a repeat and ignored.
     */
    private var currentIndex = -1
    private var stopped = false
    /**
     * Set while the bar shows the uploading state. This makes the end of an upload handled once;
     * later events with no upload running do nothing.
     */
    private var uploadShown = false
    private val disposables = CompositeDisposable()

    private class HomeTab(val url: String, val fragment: Fragment, val view: BottomTabView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // HomeViewModel takes the app and a HomeModel, so a custom factory builds it.
        viewModel = ViewModelProvider(this, HomeViewModelFactory())[HomeViewModel::class.java]

        // initTabs runs before initObservers because the video observer indexes tabs[TAB_VIDEO].
        initTabs()
        initUploadBar()
        initDebugEntry()
        initObservers()
        initEvents()
        checkProtocol()

        UploadRecordController.init()
        viewModel?.apply {
            readPagesConfig()
            refreshAttendanceCache()
            checkConnectSocket()
            checkVideoVersion()
            activeEngine()
            getServiceOpenStatus()
            getPositionAuthorizationStatusList()
            updateWorkerLocationAuthorized()
            startTodoListCheckJob()
        }
        checkUpdateVersion()
        lifecycleScope.launch {
            loadAndRegisterClockRemindTimer()
        }

        // Routes are dispatched last, once tabs and observers are in place.
        handleRouteIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the intent just delivered before it is
        // dispatched.
        setIntent(intent)
        handleRouteIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        stopped = false
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposables ends the RxBus subscriptions from initEvents, so no handler runs on
        // a destroyed page.
        disposables.clear()
        locationProjectDialog?.dismiss()
        locationProjectDialog = null
        viewModel?.stopTodoListCheckJob()
        UploadRecordController.release()
    }

    /** True between onStop and the next onStart. */
    fun isStop(): Boolean = stopped

    // region tabs

    private fun initTabs() {
        // Both web tabs use placeholder router infos and the user-centre tab a titled one. The url
        // passed to addTab is what switchTab later matches.
        val attendanceUrl = VeldeviaUriManager.getBaseUrl(VeldeviaUriManager.ATTENDANCE_URL, null)
        val projectsUrl = VeldeviaUriManager.getBaseUrl(VeldeviaUriManager.PROJECTS_URL, null)
        addTab(
            attendanceUrl,
            VeldeviaUriManager.createFragment(VeldeviaRouterInfo(attendanceUrl, false).apply { isTabPlaceHolder = true }),
            BottomTabView.BottomTabParams("考勤", R.mipmap.tab_attendance, R.mipmap.tab_attendance_h_p)
        )
        addTab(
            projectsUrl,
            VeldeviaUriManager.createFragment(VeldeviaRouterInfo(projectsUrl, false).apply { isTabPlaceHolder = true }),
            BottomTabView.BottomTabParams("项目", R.mipmap.tab_message, R.mipmap.tab_message_h)
        )
        addTab(
            VIDEO_LIST_URL,
            VideoListFragment(),
            BottomTabView.BottomTabParams("学习", R.mipmap.tab_video, R.mipmap.tab_video_h)
        )
        addTab(
            VeldeviaUriManager.USER_CENTER_URL,
            VeldeviaUriManager.createFragment(
                VeldeviaRouterInfo(VeldeviaUriManager.USER_CENTER_URL, "个人中心", false)
            ),
            BottomTabView.BottomTabParams("我的", R.mipmap.tab_profile, R.mipmap.tab_profile_h)
        )
        // The video tab is shown only once the education module is known to be open.
        tabs[TAB_VIDEO].view.visibility = View.GONE
        // Selects the attendance tab, which adds its fragment as the first one in the container.
        selectTab(0)
    }

    private fun addTab(url: String, fragment: Fragment, params: BottomTabView.BottomTabParams) {
        // Captured before the add, so each click listener selects its own position. Weight 1 with
        // width 0 gives every visible tab equal width.
        val index = tabs.size
        val view = BottomTabView(this, params)
        view.setOnClickListener { selectTab(index) }
        mBinding.llBottomTab.addView(
            view,
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        )
        tabs.add(HomeTab(url, fragment, view))
    }

    private fun selectTab(index: Int) {
        if (index == currentIndex || index !in tabs.indices) {
            return
        }
        // Each fragment is added only on its first selection, tagged with its index, and
        // afterwards shown or hidden. Looking fragments up by tag prefers one the fragment manager
        // already holds, such as a restored one, over the instance kept in tabs.
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEachIndexed { i, tab ->
            val added = supportFragmentManager.findFragmentByTag(i.toString())
            if (i == index) {
                if (added != null) {
                    transaction.show(added)
                } else {
                    transaction.add(R.id.fl_container, tab.fragment, i.toString())
                }
            } else if (added != null) {
                transaction.hide(added)
            }
            tab.view.setChecked(i == index)
        }
        // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing, though
        // such a change may then be lost.
        transaction.commitAllowingStateLoss()
        currentIndex = index
        // The commit runs later, so a fragment added just now is not yet found by tag. The
        // fallback is the instance that was added.
        currentFragment = supportFragmentManager.findFragmentByTag(index.toString()) ?: tabs[index].fragment
        setTargetPage(tabs[index].url)
    }

    /**
     * Selects the tab whose page is [url], given in full or as its path after "#" (e.g.
     * "/attendance"). An unknown url leaves the current tab.
     */
    fun switchTab(url: String) {
        // A tab url without "#" is compared whole. For VIDEO_LIST_URL the part after "#" is
        // "/video_list", so either that path or the full url selects index 2.
        val index = tabs.indexOfFirst { it.url == url || it.url.substringAfter("#", it.url) == url }
        if (index < 0) {
            Logger.t(TAG).d("switchTab: no tab for $url")
            return
        }
        // A hidden tab, such as the video tab before its status arrives, is made visible when
        // switched to.
        tabs[index].view.visibility = View.VISIBLE
        selectTab(index)
    }

    fun setTabBarBadge(tabIndex: Int, text: String) {
        // getOrNull turns an unknown index into a no-op. removeTabBarBadge passes null to clear
        // the badge.
        tabs.getOrNull(tabIndex)?.view?.setMessage(text)
    }

    fun removeTabBarBadge(tabIndex: Int) {
        tabs.getOrNull(tabIndex)?.view?.setMessage(null)
    }

    /**
     * Only WebAndToolbarFragment tabs have a toolbar. For other tabs, such as the video list,
     * these three setters do nothing.
     */
    fun setCurrentFragmentToolbarTextStyle(style: String) {
        (currentFragment as? WebAndToolbarFragment)?.setNavigationBarTextStyle(style)
    }

    fun setCurrentFragmentToolbarBackgroundColor(color: String) {
        (currentFragment as? WebAndToolbarFragment)?.setupNavigationBarBackgroundColor(color)
    }

    fun setCurrentFragmentToolbarTitle(title: String) {
        (currentFragment as? WebAndToolbarFragment)?.setToolBarTitle(title)
    }

    // endregion

    // region upload bar

    private fun initUploadBar() {
        mBinding.llUploadRecord.setOnClickListener {
            startActivity(Intent(this, UploadRecordActivity::class.java))
        }
    }

    /**
     * Shows the bar while records upload; when an upload ends with nothing left, shows the
     * completed state briefly, otherwise hides the bar.
     */
    private fun refreshUploadStatus() {
        // Driven by RecordUploadEvent and RecordSizeEvent. While uploading with, for example, 3
        // records left, the text reads 考勤记录上报中(3) and the uploading animation replaces the done
        // icon.
        if (UploadRecordController.isUploading) {
            uploadShown = true
            mBinding.llUploadRecord.visibility = View.VISIBLE
            mBinding.tvUploadStatus.text = "考勤记录上报中(${UploadRecordController.recordListSize})"
            mBinding.ivUploadedRecord.visibility = View.GONE
            mBinding.ivUploadingRecord.visibility = View.VISIBLE
            mBinding.ivUploadingRecord.playAnimation()
        } else if (uploadShown) {
            uploadShown = false
            // If records are still left after an upload, the animation is paused and the bar
            // hidden. An empty list goes to showUploadCompleted instead.
            if (UploadRecordController.recordListSize <= 0) {
                lifecycleScope.launch { showUploadCompleted() }
            } else {
                mBinding.ivUploadingRecord.pauseAnimation()
                mBinding.llUploadRecord.visibility = View.GONE
            }
        }
    }

    // endregion

    private fun initDebugEntry() {
        if (!BuildUtils.isDebugBuild()) {
            return
        }
        val listener = DebugEntryClickListener(this)
        mBinding.tvDebug.visibility = View.VISIBLE
        mBinding.tvDebug.setOnClickListener { listener.invoke(mBinding.tvDebug) }
    }

    private fun initObservers() {
        val model = viewModel ?: return
        // Each new list replaces the queue with the projects that are not authorized, have a
        // non-empty id and were not already answered; a null list empties it. A dialog already
        // showing is not replaced.
        model.locationProjectListLiveData.observe(this) { list ->
            val handled = handledLocationProjects()
            pendingLocationProjects = LinkedList(list.orEmpty().filter {
                !it.authorized && !it.projectId.isNullOrEmpty() && it.projectId !in handled
            })
            if (locationProjectDialog?.isShowing != true) {
                showLocationProjectDialog(pendingLocationProjects)
            }
        }
        model.workerPositionSwitchLiveData.observe(this) { WorkerPositionSwitchHandler.invoke(it) }
        // null counts as closed, so the tab stays hidden until true arrives.
        model.videoVersionLiveData.observe(this) { open ->
            tabs[TAB_VIDEO].view.visibility = if (open == true) View.VISIBLE else View.GONE
        }
    }

    private fun initEvents() {
        // UI work goes through runOnUiThread because events arrive on whatever thread posted them.
        // Notice events go to their handler on that same thread.
        disposables.add(RxBus.getDefault().toObservable(AppNoticeEvent::class.java).subscribe {
            AppNoticeEventHandler.invoke(it)
        })
        disposables.add(RxBus.getDefault().toObservable(UpdateVersionEvent::class.java).subscribe {
            // Only replies that report a newer version open the dialog.
            if (it.newVersion) {
                runOnUiThread { showUpdateDialog(it.model) }
            }
        })
        disposables.add(RxBus.getDefault().toObservable(RecordUploadEvent::class.java).subscribe {
            runOnUiThread { refreshUploadStatus() }
        })
        disposables.add(RxBus.getDefault().toObservable(RecordSizeEvent::class.java).subscribe {
            runOnUiThread { refreshUploadStatus() }
        })
    }

    /**
     * Asks again for the (updated) user and privacy agreement until version 211 is accepted. After
     * a login the agreement was already accepted on the login screen.
     */
    private fun checkProtocol() {
        // Arriving from login stores the current version at once, so this page does not ask.
        // Otherwise a stored value below 211, such as the default 0 on a first run, opens the
        // dialog.
        if (intent.getBooleanExtra("fromLogin", false)) {
            SpHelper.getInstance().put("protocolVersion", PROTOCOL_VERSION)
            return
        }
        if (SpHelper.getInstance().getInt("protocolVersion", 0) >= PROTOCOL_VERSION) {
            return
        }
        VeldeviaDialogProvider.getProtocolDialog(
            this,
            VeldeviaDialogProvider.getUpdateProtocolText(),
            "用户协议和隐私政策更新",
            PrivacyDialogListener()
        ).show()
    }

    // region version

    /** Asks the server for a newer app version and front-end resources (HomeViewModel.checkUpdateVersion). */
    fun checkUpdateVersion() {
        viewModel?.checkUpdateVersion(this)
    }

    private fun showUpdateDialog(version: CheckVersion) {
        // An event may arrive after the page has started finishing; no dialog is shown then.
        if (isFinishing || isDestroyed) {
            return
        }
        // A forced update has no negative button and is not cancelable. A null or empty download
        // link makes the positive button open nothing.
        VeldeviaDialogProvider.getCommonDialog(
            this,
            title = version.title ?: "发现新版本",
            desc = version.content ?: "",
            positiveButton = "立即更新",
            negativeButton = "以后再说",
            showNegative = !version.isForceUpdate,
            callback = object : VeldeviaDialogProvider.Callback {
                override fun onPositiveClick() {
                    val link = version.downloadLink
                    if (!link.isNullOrEmpty()) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                    }
                }
            },
            cancelable = !version.isForceUpdate
        ).show()
    }

    // endregion

    // region location projects

    /**
     * Shows the dialog for the next project of [projects] (taking it off the queue). With [cus]
     * the dialog only runs [cus] on agree; otherwise agreeing opens location sharing for the
     * project and cancelling moves on to [pendingLocationProjects].
     */
    fun showLocationProjectDialog(
        projects: LinkedList<LocationProjectEntity>,
        removeRealTimeNotice: Boolean = false,
        cus: (() -> Unit)? = null
    ) {
        if (isFinishing || isDestroyed) {
            return
        }
        // poll takes the head off the queue passed in, so each project is shown once. An empty
        // queue leaves the current dialog as it is.
        val entity = projects.poll() ?: return
        locationProjectDialog?.dismiss()
        locationProjectDialog = LocationProjectDialog(
            this,
            entity,
            LocationProjectCallback(cus != null, cus, this, removeRealTimeNotice)
        ).also { it.show() }
    }

    /** Remembers that the worker answered for [projectId], so it is not asked again. */
    fun saveHandledLocationProject(projectId: String) {
        // Removing the project from the pending queue first means the queue no longer offers it.
        // The ids persist as one comma-joined string: stored "p1,p2" plus "p3" writes "p1,p2,p3".
        // A duplicate id writes nothing, because add returns false.
        pendingLocationProjects.removeAll { it.projectId == projectId }
        val handled = handledLocationProjects()
        if (handled.add(projectId)) {
            SpHelper.getInstance().put(SP_HANDLED_LOCATION_PROJECTS, handled.joinToString(","))
        }
    }

    /**
     * Read fresh from SpHelper on each call. An empty stored string splits into one empty piece,
     * which the filter drops, giving an empty set.
     */
    private fun handledLocationProjects(): MutableSet<String> =
        SpHelper.getInstance().getString(SP_HANDLED_LOCATION_PROJECTS, "")
            .orEmpty()
            .split(",")
            .filter { it.isNotEmpty() }
            .toMutableSet()

    // endregion

    /**
     * Registers the clock reminders of [group]'s working times: ten minutes before and after each
     * start and end time.
     */
    fun internalRegisterClockRemindTimer(group: AttendanceGroupInfo) {
        // Up to eight reminders, two for each of the two starts and two ends; a time that
        // shiftClockTime cannot read adds nothing. For example, a start of "08:30" gives "08:20"
        // BEFORE_ON and "08:40" AFTER_ON. The date is recordDate, or currentDate when that is
        // null.
        val times = ArrayList<Pair<String, VeldeviaAttendanceNotifyType>>()
        listOf(group.workStartTime, group.workStartTime2).forEach { start ->
            shiftClockTime(start, -REMIND_MINUTES)?.let { times.add(it to VeldeviaAttendanceNotifyType.BEFORE_ON) }
            shiftClockTime(start, REMIND_MINUTES)?.let { times.add(it to VeldeviaAttendanceNotifyType.AFTER_ON) }
        }
        listOf(group.workEndTime, group.workEndTime2).forEach { end ->
            shiftClockTime(end, -REMIND_MINUTES)?.let { times.add(it to VeldeviaAttendanceNotifyType.BEFORE_OFF) }
            shiftClockTime(end, REMIND_MINUTES)?.let { times.add(it to VeldeviaAttendanceNotifyType.AFTER_OFF) }
        }
        UploadRecordController.registerClockRemindTimer(group.recordDate ?: group.currentDate, times)
    }

    /** "HH:mm" moved by [minutes]; hours past 24 stay as they are (next day), as the clock times do. */
    private fun shiftClockTime(time: String?, minutes: Int): String? {
        // Reads hours from chars 0–1 and minutes from chars 3–4, so only the "HH:mm" shape works.
        // Shorter or non-numeric input gives null.
        if (time == null || time.length < 5) {
            return null
        }
        val hour = time.substring(0, 2).toIntOrNull() ?: return null
        val minute = time.substring(3, 5).toIntOrNull() ?: return null
        val total = hour * 60 + minute + minutes
        // A shift to before midnight, such as "00:05" minus 10 = -5, gets no reminder.
        if (total < 0) {
            return null
        }
        // For example, "23:55" plus 10 is 1445 minutes, written as "24:05".
        return String.format("%02d:%02d", total / 60, total % 60)
    }

    private fun handleRouteIntent(intent: Intent?) {
        intent ?: return
        // Extras are removed once read, so this Intent object carries each route only once even if
        // it is handled again.
        val api = intent.getStringExtra("router_api")
        if (!api.isNullOrEmpty()) {
            val param = intent.getStringExtra("router_param")
            intent.removeExtra("router_api")
            intent.removeExtra("router_param")
            NativeRouter.dispatcherRouter(api, param) { data: Any? ->
                Logger.t(TAG).d("router $api result: $data")
            }
        }
        val uri = intent.data
        // A scheme link needs both the schemeUrl extra and a data Uri; the Uri is what gets
        // dispatched.
        if (intent.hasExtra("schemeUrl") && uri != null) {
            intent.removeExtra("schemeUrl")
            SchemeRouter.instance.dispatch(this, uri)
        }
    }

    /**
     * Ignores modelClass and always builds a HomeViewModel, hence the unchecked cast; it must be
     * asked only for that class.
     */
    private class HomeViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            HomeViewModel(com.blankj.utilcode.util.Utils.getApp(), HomeModel()) as T
    }

    companion object {
        private const val TAG = "HomeActivity"
        /**
         * Index of the video tab in tabs: the third addTab call in initTabs.
         */
        private const val TAB_VIDEO = 2
        /**
         * Stored by checkProtocol; any stored value below it brings the agreement dialog back.
         */
        const val PROTOCOL_VERSION = 211
        /**
         * Minutes before and after each working time at which reminders are set.
         */
        private const val REMIND_MINUTES = 10
        private const val SP_HANDLED_LOCATION_PROJECTS = "sp_handled_location_projects"

        /**
         * Also the video tab's key in tabs. Its part after "#" is the short path switchTab
         * matches.
         */
        const val VIDEO_LIST_URL = "emodornative://app-mp.veldevia.com/dist/#/video_list"
    }
}
