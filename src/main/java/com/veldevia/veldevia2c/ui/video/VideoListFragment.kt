/*
 * Shows a vertically paged video feed in which each item is a VideoPageFragment built from one
 * VideoInfo, with batches fetched through VideoViewModel by request type. onViewCreated wires
 * observers and click handlers, and onResume checks certification; only when certificationLiveData
 * reports true does the pager get its adapter and the first page load start. Each batch from
 * videoListLiveData is appended or put in front of two index-aligned lists, with prevPage and
 * nextPage tracking the loaded page range, and page selection asks for more at either end.
 * Watch-recording actions from child pages wait in a queue until a five-second timer after resume
 * drains them, and onPause cancels and empties it.
 */
package com.veldevia.veldevia2c.ui.video

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.base.extension.withUI
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.VideoInfo
import com.veldevia.veldevia2c.entity.VideoRequestInfo
import com.veldevia.veldevia2c.event.RedPacketEvent
import com.veldevia.veldevia2c.event.RefreshCacheEvent
import com.veldevia.veldevia2c.event.VideoPageEvent
import com.veldevia.veldevia2c.module.Model_router
import com.veldevia.veldevia2c.ui.view.dialog.RedPacketTipsDialog
import com.veldevia.veldevia2c.utils.VeldeviaDialogProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.veldevia.veldevia2c.utils.VeldeviaUriManager
import io.reactivex.disposables.CompositeDisposable
import me.goldze.mvvmhabit.bus.RxBus
import unnamed.Logger
import unnamed.NativeRouter
import unnamed.SpHelper
import unnamed.VideoListBinding
import unnamed.VideoPageListener
import unnamed.clickWithTrigger
import unnamed.setVisible

/**
 * detailMode swaps the top icon between back and search, hides the task card and is passed to
 * every page; a null requestInfo falls back to page 1, page size 3 and the recommended feed.
 */
class VideoListFragment constructor(
    private val detailMode: Boolean = false,
    private val requestInfo: VideoRequestInfo? = null
) : Fragment(), VideoPageListener {

    private lateinit var binding: VideoListBinding
    /**
     * Holds the RxBus subscriptions; onDestroyView calls clear, which disposes them but keeps the
     * container usable for the subscriptions a new view adds.
     */
    private var disposables: CompositeDisposable? = CompositeDisposable()
    /**
     * fragments and videoInfos stay parallel: the same index is the same video, both are inserted
     * at the same index and both are emptied together in onDestroyView.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val videoInfos: ArrayList<VideoInfo> = ArrayList()
    /**
     * prevPage is the lowest page loaded and nextPage the next page to fetch. Starting at page 3,
     * both are 3, the first batch arrives with loadingMore true and nextPage becomes 4; loadPre
     * then requests page 2 and prevPage becomes 2 when it arrives.
     */
    private var prevPage = 1
    private var nextPage = 1
    private var pageSize = 3
    /**
     * Actions handed in through recordWatchDurationNotReady, run by handleRecordWatchDurationCache
     * and dropped in onPause.
     */
    private val pendingWatchActions = ArrayList<() -> Unit>()

    private lateinit var viewModel: VideoViewModel
    private var listType = 0 // 2 任务 3 个人 4 搜索 5 三级文件 其余 推荐
    private var loadingMore = true // 确定此次加载是加载更多还是加载上一页
    /**
     * Once true, checkCertification skips the request, so the pager and data setup run once per
     * view; onDestroyView resets it so a recreated view sets up again.
     */
    private var certified = false
    /**
     * Set by RedPacketEvent; while true, the back button in detail mode skips the quit dialog.
     */
    private var redPacketGranted = false
    private var coroutineJob: Job? = null

    fun getVideoRequestInfo(): VideoRequestInfo? {
        return requestInfo
    }

    fun isDetail(): Boolean {
        return detailMode
    }

    /**
     * Set true five seconds after onResume and false in onPause.
     */
    var needRecordWatchVideo: Boolean = false

    private fun checkCertification() {
        if (certified) return
        viewModel.checkCertification()
    }

    private fun checkLoadData(position: Int) {
        Logger.t("VideoListFragment").d(
            "VideoListFragment",
            "checkLoadData() called with: position = [" + position + "] page:"
                    + (nextPage - 1) * pageSize
        )
        // Loads the next page when the user reaches the last loaded item. With pageSize 3,
        // prevPage 1 and nextPage 2 after the first load, the threshold is (2 - 1) * 3 - 1 = 2,
        // the third item.
        if (position >= (nextPage - prevPage) * pageSize - 1) {
            loadMore()
        } else if (prevPage > 1 && position <= 1) {
            loadPre()
        }
    }

    private fun checkScrollToNextVideo() {
        if (videoInfos.size <= 0) return
        // Wraps to the first video after the last: with 5 videos and item 4 shown, the next index
        // is 0.
        val nextIndex = if (binding.viewPager.currentItem >= videoInfos.size - 1) {
            0
        } else {
            binding.viewPager.currentItem + 1
        }
        binding.viewPager.setCurrentItem(nextIndex, false)
    }

    private fun checkVideoPosition() {
        Logger.t("VideoListFragment").d("checkVideoPosition: ")
        var scrollIndex = 0
        // With a non-empty studyId, a video matches only if both id and studyId match; otherwise
        // the first id match wins. With no match the pager stays on item 0.
        val isSearch = !requestInfo?.studyId.isNullOrEmpty()
        for ((index, videoInfo) in videoInfos.withIndex()) {
            if (videoInfo.id == requestInfo?.id) {
                if (isSearch) {
                    if (videoInfo.studyId == requestInfo?.studyId) {
                        scrollIndex = index
                        break
                    }
                } else {
                    scrollIndex = index
                    break
                }
            }
        }
        binding.viewPager.setCurrentItem(if (scrollIndex > 0) scrollIndex else 0, false)
    }

    private fun createVideoFragment(videoInfo: VideoInfo): Fragment {
        // The third argument is false only for request types 3 and 4, and true for the rest,
        // including a null requestInfo, since null compares unequal to both.
        return VideoPageFragment(
            videoInfo,
            detailMode,
            requestInfo?.type != 3 && requestInfo?.type != 4,
            requestInfo?.workerId,
            this,
            requestInfo?.projectId
        ).apply {
            this.listener = this@VideoListFragment
        }
    }

    fun handleRecordWatchDurationCache() {
        // Loops over a copy so an action that queues another does not change the list being
        // iterated.
        ArrayList(pendingWatchActions).iterator().forEach {
            it()
        }
        pendingWatchActions.clear()
    }

    private fun initData() {
        disposables?.add(RxBus.getDefault().toObservable(VideoPageEvent::class.java).subscribe {
            when (it.flag) {
                // Shows the smooth-scroll hint at most once, since the flag is saved before
                // showing it, only on the first item and not in detail mode; it hides itself after
                // three seconds.
                VideoPageEvent.FLAG_VIDEO_END -> {
                    val hasShown =
                        SpHelper.getInstance().getBoolean("videoSmoothTips", false)
                    val showTips =
                        binding.viewPager.currentItem == 0 && !hasShown && !isDetail()
                    binding.ivVideoSmoothTips.setVisible(showTips)
                    if (showTips) {
                        SpHelper.getInstance().put("videoSmoothTips", true)
                        lifecycleScope.launchWithExceptionCatch {
                            delay(3000)
                            binding.ivVideoSmoothTips.setVisible(false)
                        }
                        binding.ivVideoSmoothTips.resumeAnimation()
                    }
                }
            }
        })

        // Both page counters start at the requested page, so the first load serves as both the
        // lower and upper edge of the range.
        prevPage = requestInfo?.page ?: 1
        nextPage = requestInfo?.page ?: 1
        pageSize = requestInfo?.size ?: 3
        listType = requestInfo?.type ?: 0

        loadData(prevPage)
    }

    private fun initVP() {
        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL

        // Returns the fragments already built in the list rather than creating new ones, so list
        // order is pager order.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }

            // An item's id is its place in the whole feed, so it stays the same when earlier pages
            // are put in front; the first video of page 1 is 0.
            override fun getItemId(position: Int): Long {
                return ((prevPage - 1) * pageSize + position).toLong()
            }

            // Reverses getItemId: with prevPage 2 and pageSize 3, item id 5 gives position 5 - 3 =
            // 2, which is kept only if at least three fragments are loaded.
            override fun containsItem(itemId: Long): Boolean {
                val position = itemId - (prevPage - 1) * pageSize
                return position >= 0 && position < fragments.size
            }
        }

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Hides the hint once the user moves past the first item, except in detail mode.
                if (binding.ivVideoSmoothTips.visibility == View.VISIBLE) {
                    if (position > 0 && !isDetail()) {
                        binding.ivVideoSmoothTips.setVisible(false)
                    }
                }
                checkLoadData(position)
            }
        })
    }

    private fun initView() {
        binding.backView.clickWithTrigger {}

        if (detailMode) {
            binding.searchIcon.setImageResource(R.mipmap.icon_back_white)
            binding.cvTask.setVisible(false)
        } else {
            binding.searchIcon.setImageResource(R.mipmap.ic_video_search)
            binding.cvTask.setVisible(true)
        }

        // In detail mode with request type 1 or 2, the first back press shows a dialog unless a
        // red packet was granted. The flag is saved before showing, so the dialog appears once.
        // The video pauses while it is open; the negative button finishes the activity and the
        // positive one resumes whatever page is current. Outside detail mode the button opens
        // search.
        binding.searchIcon.clickWithTrigger {
            if (isDetail()) {
                if (getVideoRequestInfo()?.type == 1 || getVideoRequestInfo()?.type == 2) {
                    if (!SpHelper.getInstance().getBoolean("videoQuitTips", false) && !redPacketGranted) {
                        SpHelper.getInstance().put("videoQuitTips", true)

                        val context = context ?: return@clickWithTrigger
                        val currentFragment =
                            fragments[binding.viewPager.currentItem] as? VideoPageFragment
                        currentFragment?.pauseVideo()
                        val dialog = VeldeviaDialogProvider.getCommonDialog(
                            context, null, "坚持看完视频就有机会抢到红包喔", "继续观看视频",
                            "放弃红包", null, null, false,
                            object : VeldeviaDialogProvider.Callback {
                                override fun onNegativeClick() {
                                    super.onNegativeClick()
                                    activity?.finish()
                                }

                                override fun onPositiveClick() {
                                    super.onPositiveClick()
                                    val currentPageNow =
                                        fragments[binding.viewPager.currentItem] as? VideoPageFragment
                                    currentPageNow?.resumeVideo()
                                }
                            }
                        )
                        dialog.show()
                    } else {
                        activity?.finish()
                    }
                } else {
                    activity?.finish()
                }
            } else {
                NativeRouter.startNativeContainerActivity("/worker_edu/search")
            }
        }

        binding.cvTask.clickWithTrigger {
            NativeRouter.startNativeContainerActivity("/worker_edu/task")
        }
        binding.certifyView.clickWithTrigger {
            // The route argument is a single-quoted JSON-like string whose url field holds the
            // real-name page address.
            Model_router().navigateTo(
                "{'url':'" + VeldeviaUriManager.getBaseUrl("/user_center/real-name", null) + "'}",
                null
            )
        }

        binding.redPacketView.clickWithTrigger {
            showRedPacketTipsDialog()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this)[VideoViewModel::class.java]
        viewModel.workerId = requestInfo?.workerId
        viewModel.videoListLiveData.observe(viewLifecycleOwner, {
            // Captured before addAll so checkVideoPosition runs only for the first batch; later
            // pages must not change the video shown.
            val isEmpty = videoInfos.isEmpty()
            // Earlier pages go in front so the pager keeps the list order.
            val insertAt = if (loadingMore) videoInfos.size else 0
            videoInfos.addAll(insertAt, it)
            fragments.addAll(insertAt, it.map(this::createVideoFragment))

            // prevPage changes before notifyDataSetChanged, so getItemId already counts from the
            // new first page and existing items keep their ids.
            if (loadingMore) {
                nextPage++
            } else {
                prevPage--
            }
            binding.viewPager.adapter?.notifyDataSetChanged()
            if (isEmpty) {
                checkVideoPosition()
            } else if (!loadingMore) {
                // After n videos are put in front, the index moves by n to stay on the same video:
                // item 0 with 3 prepended becomes item 3.
                binding.viewPager.setCurrentItem(binding.viewPager.currentItem + it.size, false)
            }
        })

        viewModel.redPacketWorkerListLiveData.observe(viewLifecycleOwner, {
            val marqueeData = ArrayList<String>()
            // Each worker becomes one marquee line built from its name and amount.
            for (data in it) {
                marqueeData.add("${data.name} 领取了${data.packetMoney}元")
            }
            binding.marqueeView.setDatas(marqueeData)
            binding.marqueeView.startViewAnimator()
        })

        // A single video is appended and gets a page of its own, then the feed loads from prevPage
        // with the current loadingMore value.
        viewModel.videoInfoLiveData.observe(viewLifecycleOwner, {
            videoInfos.add(it)
            fragments.add(createVideoFragment(it))
            binding.viewPager.adapter?.notifyDataSetChanged()
            loadData(prevPage)
        })

        viewModel.certificationLiveData.observe(viewLifecycleOwner, {
            // A true result hides the banner, marks the view certified and starts the pager and
            // the first load; false leaves the banner shown.
            if (it) {
                binding.llCertification.setVisible(false)

                certified = true
                initVP()
                initData()
            } else {
                binding.llCertification.setVisible(true)
            }
        })

        disposables?.add(
            RxBus.getDefault().toObservable(RefreshCacheEvent::class.java).subscribe {
                // Re-checks certification, which sets up the feed if the user has since certified.
                checkCertification()
            }
        )

        disposables?.add(
            RxBus.getDefault().toObservable(RedPacketEvent::class.java).subscribe {
                redPacketGranted = true
            }
        )
    }

    private fun loadData(page: Int) {
        viewModel.apply {
            // Picks the ViewModel request from listType; every page load also refreshes the
            // red-packet worker list for the marquee.
            when (listType) {
                // 任务
                2 -> {
                    getTaskVideoList(page, pageSize)
                }
                // 个人
                3 -> {
                    getUserVideoList(requestInfo?.userId, page, pageSize)
                }
                // 搜索
                4 -> {
                    searchVideo(requestInfo?.searchText, requestInfo?.videoType, page, pageSize)
                }
                // 三级文件
                5 -> {
                    getLevel3VideoList(requestInfo?.projectId, requestInfo?.workerId, page, pageSize)
                }
                // 推荐
                else -> {
                    // The third argument is true only outside detail mode.
                    getRecommendVideoList(page, pageSize, !detailMode)
                }
            }
            getReceiveRedPacketWorkerList()
        }
    }

    private fun loadMore() {
        // The direction flag is set before the request because the videoListLiveData observer
        // reads it when the batch arrives to decide where to insert.
        loadingMore = true
        loadData(nextPage)
    }

    private fun loadPre() {
        loadingMore = false
        loadData(prevPage - 1)
    }

    private fun showRedPacketTipsDialog() {
        // Pauses the current page and, on dismiss, resumes whichever page is current then;
        // getOrNull keeps an empty list from throwing.
        val context = context ?: return
        val dialog = RedPacketTipsDialog(context)
        val currentFragment = fragments.getOrNull(binding.viewPager.currentItem) as? VideoPageFragment
        currentFragment?.pauseVideo()
        dialog.setOnDismissListener {
            val currentPageNow = fragments.getOrNull(binding.viewPager.currentItem) as? VideoPageFragment
            currentPageNow?.resumeVideo()
        }
        dialog.show()
    }

    override fun faceSignDidCloseCallback() {
        // Detail mode closes the activity; the feed instead moves to the next video.
        if (detailMode) {
            activity?.finish()
        } else {
            checkScrollToNextVideo()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = VideoListBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the lists and certified means a recreated view rebuilds the feed from the first
        // load.
        disposables?.clear()
        certified = false
        videoInfos.clear()
        fragments.clear()
    }

    override fun onPause() {
        super.onPause()
        // Drops keep-screen-on, stops the recording timer and discards actions still waiting on
        // it.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        coroutineJob?.cancel()
        needRecordWatchVideo = false
        pendingWatchActions.clear()
    }

    override fun onResume() {
        super.onResume()
        if (binding.marqueeView.dataSize > 0) {
            if (!binding.marqueeView.isStarted) {
                binding.marqueeView.startViewAnimator()
            }
        }
        checkCertification()
        // Keep-screen-on is added only if certification was already known; the check above does
        // not block.
        activity?.takeIf { certified }?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // After five seconds the flag is set and queued actions run inside withUI; onPause cancels
        // this job, so a pause before five seconds runs nothing.
        coroutineJob = GlobalScope.launch {
            delay(5000)
            withUI {
                needRecordWatchVideo = true
                handleRecordWatchDurationCache()
            }
        }
        // Tells the page currently shown that the list resumed, only if its index is inside the
        // loaded list.
        if (fragments.size > binding.viewPager.currentItem) {
            (fragments[binding.viewPager.currentItem] as? VideoPageFragment)?.videoListFragmentOnResume()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the marquee; onResume restarts it if it still holds lines.
        binding.marqueeView.stopViewAnimator()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before click handlers and before clearToken, so results from
        // those calls have somewhere to go.
        initViewModel()
        initView()
        if (requestInfo?.clearToken == true) {
            viewModel.clearToken()
        }
    }

    override fun recordWatchDurationNotReady(action: () -> Unit) {
        // Deferred until the five-second timer after resume drains the queue.
        pendingWatchActions.add(action)
    }

    companion object
}
