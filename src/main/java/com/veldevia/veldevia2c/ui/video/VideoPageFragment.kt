/*
 * Shows one study item inside a list of pages, either a video played with ExoPlayer or a document
 * opened in a separate file browser, and turns the time spent on it into study credit. The
 * lifecycle drives it: onResume resumes playback, starts the per-second progress loop and closes
 * any document timing session, while onPause reports watch time and stops playback. Progress per
 * item is kept in the shared companion map, so a recreated page seeks back to the furthest point
 * reached. Completion from the midway timer, the end of playback or the document time calls
 * finishStudy, and the view model's LiveData results then open the red packet, face sign, safe
 * education or task-completed dialogs. While any of the three blocking dialogs is showing,
 * videoPlay keeps the video paused.
 */
package com.veldevia.veldevia2c.ui.video

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.base.extension.launchWithExceptionCatch
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.app.AppApplication
import com.veldevia.veldevia2c.entity.HttpListResult
import com.veldevia.veldevia2c.entity.LocationProjectEntity
import com.veldevia.veldevia2c.entity.VideoInfo
import com.veldevia.veldevia2c.entity.VideoType
import com.veldevia.veldevia2c.entity.VideoUser
import com.veldevia.veldevia2c.event.RedPacketEvent
import com.veldevia.veldevia2c.event.VideoPageEvent
import com.veldevia.veldevia2c.ui.file.FileBrowserActivity
import com.veldevia.veldevia2c.ui.view.dialog.FaceSignDialog
import com.veldevia.veldevia2c.ui.view.dialog.Level3SafeEducationStudyFinishDialog
import com.veldevia.veldevia2c.ui.view.dialog.RedPacketReceiveDialog
import com.veldevia.veldevia2c.ui.view.dialog.RedPacketResult
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import kotlin.random.Random

import me.goldze.mvvmhabit.bus.RxBus
import unnamed.ImageLoader
import unnamed.LoadingDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.NativeRouter
import unnamed.RedPacketBinding
import unnamed.SoundPlayer
import unnamed.SpHelper
import unnamed.ToastUtils
import unnamed.VideoPageBinding
import unnamed.VideoPageListener
import androidx.core.animation.addListener
import unnamed.appScreenWidth
import unnamed.clickWithTrigger
import unnamed.completeDecimal
import unnamed.dp2px
import unnamed.logger
import unnamed.setVisible
import unnamed.sp2px

/**
 * Each page is built around one VideoInfo, which it changes in place: like state and count, study
 * status, watch start point and the midway-report flag. videoListFragment is read only for
 * needRecordWatchVideo. showRedPacket decides whether a red packet check follows a finished study.
 * fromProjectId is passed URL-encoded to the face sign route.
 */
class VideoPageFragment(
    val videoInfo: VideoInfo,
    val isDetail: Boolean = false,
    val showRedPacket: Boolean = false,
    val workerId: String?,
    val videoListFragment: VideoListFragment,
    val fromProjectId: String? = null
) : Fragment() {

    /**
     * Inflated only when a grab result arrives, then set as the content of the red packet dialog's
     * window; initRedPacketResultDialog fills it.
     */
    private var redPacketBinding: RedPacketBinding? = null
    /**
     * Set in onCreateView and never cleared. The UI methods dereference it with !!, so they are
     * meant to run only after the view has been created.
     */
    internal var binding: VideoPageBinding? = null
    private var viewModel: VideoViewModel? = null
    /**
     * The coroutine started for a single tap; a second touch within 250 ms cancels it and is
     * handled as a double-tap like instead.
     */
    private var singleTapJob: Job? = null
    /**
     * Time in milliseconds of the last handled touch, compared with the next touch to detect a
     * double tap.
     */
    private var lastClickTime: Long = 0

    /**
     * Receives the watch-time report as a callback when the list fragment is not yet ready to
     * record it.
     */
    var listener: VideoPageListener? = null

    /**
     * The per-second loop started by startProgressListener; replaced on each start so only one
     * loop runs.
     */
    private var progressJob: Job? = null

    /**
     * The dialog is reused to show the grab result: showNumStopAnim swaps its window content
     * instead of opening a new dialog.
     */
    private var redPacketDialog: RedPacketReceiveDialog? = null
    /**
     * The loop that shows rolling random amounts every 100 ms until a result arrives or the dialog
     * is dismissed.
     */
    private var redPacketJob: Job? = null
    /**
     * The latest watcher list from the view model, handed to the red packet dialog when it opens.
     */
    private var watchUserList: HttpListResult<VideoUser>? = null


    /**
     * True between onResume and onPause; the red packet and safe education dialogs open only while
     * it is true.
     */
    private var resumed: Boolean = false

    /**
     * Created lazily for the red packet music and released in onDestroyView.
     */
    private var audioPlayer: ExoPlayer? = null

    /**
     * True until the first STATE_READY. While it is true, touches on a video are ignored, and the
     * first ready state seeks to the stored progress.
     */
    private var needSeekOnReady = true

    /**
     * The running loading-bar animator, kept so stopLoadingAnim can cancel it before a new one
     * starts.
     */
    private var loadingAnimator: ValueAnimator? = null

    /**
     * Long.MAX_VALUE means no document session is running. With it, now minus this value is
     * negative, so updateDocumentStudyDuration counts nothing until the download broadcast sets a
     * real start time.
     */
    private var documentStartMillis: Long = Long.MAX_VALUE

    private var faceSignDialog: FaceSignDialog? = null
    private var safeEducationDialog: Level3SafeEducationStudyFinishDialog? = null
    /**
     * Holds the finishStudy follow-up when completeStudyTask takes its second callback; onResume
     * runs it only if hasPendingAction is true.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Cleared on every onResume, whether or not a pending action ran.
     */
    internal var hasPendingAction: Boolean = false

    /**
     * A one-second ticker with effectively no end (Long.MAX_VALUE) that watches for the midway
     * finish point of a video.
     */
    private var midwayTimer: CountDownTimer? = null

    /**
     * Registered on the first toggleDocument call and unregistered only in onDestroy, so it
     * outlives view recreation.
     */
    private var fileDownloadReceiver: BroadcastReceiver? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without a parent and kept for later use by every UI method.
        binding = VideoPageBinding.inflate(LayoutInflater.from(context))
        return binding!!.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViewModel must come first: initView reaches checkNeedFaceSign through
        // initPlayerView, and initData calls the view model, and both use viewModel!!.
        initViewModel()
        initView()
        initData()
    }

    /**
     * The order matters: updateDocumentStudyDuration closes the timing session that began in the
     * file browser before the pending finishStudy follow-up runs. The progress loop and the
     * document animation restart on every resume.
     */
    override fun onResume() {
        logger("VideoPageFragment").d("onResume: videoId:${videoInfo.id}")
        super.onResume()
        resumed = true
        resumeVideo()
        updateDocumentStudyDuration()
        startProgressListener()
        documentStartAnime()
        // If the flag is false, pendingAction is kept and may run on a later resume once the flag
        // is set.
        if (hasPendingAction) {
            pendingAction?.invoke()
            pendingAction = null
        }
        hasPendingAction = false
    }

    /**
     * Watch time is reported first, from the position at which the user left, and then the video,
     * the progress loop and the red packet music are paused.
     */
    override fun onPause() {
        logger("VideoPageFragment").d("onPause: videoId:${videoInfo.id}")
        resumed = false
        recordWatchTimes()
        pauseVideo()
        stopProgressListener()
        audioPlayer?.pause()
        super.onPause()
    }

    /**
     * Releases the player attached to playerView and the audio player, and cancels the midway
     * timer so its ticks stop reading the player.
     */
    override fun onDestroyView() {
        logger("VideoPageFragment").d("onDestroyView: videoId:${videoInfo.id}")
        binding!!.playerView.player?.release()
        audioPlayer?.release()
        audioPlayer = null
        midwayTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * The receiver belongs to the fragment, not the view, so it is unregistered here rather than
     * in onDestroyView.
     */
    override fun onDestroy() {
        fileDownloadReceiver?.let {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it)
        }
        fileDownloadReceiver = null
        super.onDestroy()
    }


    /**
     * Only requestCode 1 together with resultCode 1 is handled: the face sign dialog is dismissed
     * and a success toast is shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == 1) {
            faceSignDialog?.dismiss()
            ToastUtils.showVeldeviaToast("签到成功")
        }
    }

    /**
     * No check is made when studyCategory is null or "00". Otherwise the view model answers
     * through needFaceSignLiveData, which opens the face sign dialog.
     */
    private fun checkNeedFaceSign() {
        if(videoInfo.studyCategory == null || videoInfo.studyCategory == "00"){
            return
        }
        viewModel!!.checkNeedFaceSign()
    }

    /**
     * Does nothing when detached, not resumed or already showing. It pauses the video, and the
     * dismiss listener calls videoPlay, which still keeps playback paused if another blocking
     * dialog is open.
     */
    private fun showLevel3SafeEducationStudyFinishDialog(locationProjectEntity: LocationProjectEntity) {
        context ?: return
        if (!resumed) {
            return
        }

        if (safeEducationDialog != null && safeEducationDialog!!.isShowing) {
            return
        }

        videoPause()

        // Reads safeEducationDialog when called, so it closes whichever instance is current.
        val dismiss: () -> Unit? = {
            safeEducationDialog?.dismiss()
        }
        safeEducationDialog = Level3SafeEducationStudyFinishDialog(
            requireContext(),
            locationProjectEntity.projectName ?: "",
            {
                // Opens the exam route with the project, scene check and scene check event ids,
                // then dismisses, which resumes playback through the dismiss listener.
                NativeRouter.startNativeContainerActivity("/worker_edu/exam?projectId=${locationProjectEntity.projectId}&SceneCheckId=${locationProjectEntity.sceneCheckId}&SceneCheckEventId=${locationProjectEntity.sceneCheckEventId}")
                dismiss()
            },
            {
                dismiss()
            }
        )
        safeEducationDialog!!.show()
        // The listener is set after show, and every dismissal, from either button or elsewhere,
        // tries to resume playback.
        safeEducationDialog?.setOnDismissListener { dialog ->
            videoPlay()
        }
    }

    /**
     * Unlike the safe education dialog, this one does not check resumed. A second request while it
     * is showing is ignored.
     */
    private fun showFaceSignDialog() {
        context ?: return
        if (faceSignDialog != null && faceSignDialog!!.isShowing) {
            return
        }

        videoPause()

        val submitAction: () -> Unit? = {
            faceSignDialog?.dismiss()
        }

        // The first callback opens the face sign route without closing the dialog. The dismiss
        // action wraps submitAction with this fragment in FaceSignDismissAction.
        faceSignDialog = FaceSignDialog(
            requireContext(),
            {
                // The project id comes from the stored "currentProjectId" preference, and
                // fromProjectId is URI-encoded because it sits inside a query string.
                NativeRouter.startNativeContainerActivity("/worker_worker/facetoface?projectId=${SpHelper.getInstance().getString("currentProjectId")}&from=${Uri.encode(fromProjectId)}")
            },
            FaceSignDismissAction({ submitAction.invoke() }, this)
        )
        faceSignDialog!!.show()
        // Any dismissal resumes playback, unless another blocking dialog is still open.
        faceSignDialog?.setOnDismissListener { dialog ->
            videoPlay()
        }
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they stop delivering when the view is
     * destroyed.
     */
    private fun initViewModel() {
        // The view model is scoped to this fragment, so each page has its own request state and
        // workerId.
        viewModel = ViewModelProviders.of(this).get(VideoViewModel::class.java)
        viewModel!!.workerId = workerId
        // Like results are observed but ignored; the UI was already updated optimistically in
        // likeAction.
        viewModel!!.videoLikeLiveData.observe(viewLifecycleOwner) {
        }

        // Watchers are mapped to avatar URLs, with a default image for a missing headImg. Up to
        // three avatars and the total count are shown. A null or empty list leaves the views
        // unchanged.
        viewModel!!.watchVideoListLiveData.observe(viewLifecycleOwner) {
            watchUserList = it
            val userList = it.list?.map { // 观看的人员列表
                it.headImg ?: "https://cdn.example/static/img/default-face.png"
            }
            if (!userList.isNullOrEmpty()) {
                // For example, with two users the placeholder and the first two avatars are shown
                // and the third is hidden.
                binding!!.viewAvatarPlaceholder.setVisible(userList.isNotEmpty())
                binding!!.ivRedAvatar1.setVisible(userList.isNotEmpty())
                binding!!.ivRedAvatar2.setVisible(userList.size >= 2)
                binding!!.ivRedAvatar3.setVisible(userList.size >= 3)
                ImageLoader.loadImage(userList[0], binding!!.ivRedAvatar1, true)
                if (userList.size >= 2) ImageLoader.loadImage(
                    userList[1],
                    binding!!.ivRedAvatar2,
                    true
                )
                if (userList.size >= 3) ImageLoader.loadImage(
                    userList[2],
                    binding!!.ivRedAvatar3,
                    true
                )
                binding!!.tvStudyCount.text = "${it.total}人在一起学习 抢红包"
            }
        }

        // isFirst is computed before the flag is written, so the first positive result still
        // counts as first and shows the bottom tips. Only an amount above zero sets the flag.
        viewModel!!.redPacketResultLiveData.observe(viewLifecycleOwner) {
            RxBus.getDefault().post(RedPacketEvent())
            it.isFirst = !SpHelper.getInstance().getBoolean("hasRedPacketMoney", false)
            if ((it.amount ?: 0.0) > 0.0) {
                SpHelper.getInstance().put("hasRedPacketMoney", true)
            }
            showNumStopAnim(it!!)
        }

        // False means the packet is still available, so the grab dialog opens. True posts the same
        // FLAG_VIDEO_END event that closing that dialog would post.
        viewModel!!.hasReceiveRedPacketLiveData.observe(viewLifecycleOwner) {
            if (!it) {
                showReceiveRedPacketDialog()
            } else {
                RxBus.getDefault().post(VideoPageEvent(VideoPageEvent.FLAG_VIDEO_END))
            }
        }

        viewModel!!.taskCompletedLiveData.observe(viewLifecycleOwner) {
            if (it!!) {
                showTaskCompletedDialog()
            }
        }

        // Acts only while the grab dialog is showing. Dismissing it runs its listener, which posts
        // FLAG_VIDEO_END and resumes playback.
        viewModel!!.redPacketErrLiveData.observe(viewLifecycleOwner) {
            if (redPacketDialog != null && redPacketDialog!!.isShowing) {
                ToastUtils.showShort("网络异常")
                redPacketDialog?.dismiss()
            }
        }

        // Any emitted value opens the face sign dialog.
        viewModel!!.needFaceSignLiveData.observe(viewLifecycleOwner) {
            showFaceSignDialog()
        }

        // The emitted project entity supplies the name and the ids for the exam route.
        viewModel!!.needSignConfirmLiveData.observe(viewLifecycleOwner) {
            showLevel3SafeEducationStudyFinishDialog(it!!)
        }
    }

    /**
     * Fills the static page content and starts the watcher-list request, whose result reaches the
     * observer set up in initViewModel.
     */
    private fun initData() {
        viewModel!!.getWatchVideoWorkerList(videoInfo.id)
        val userHead =
            videoInfo.publisher?.headImg
                ?: "https://cdn.example/static/img/default-face.png"
        ImageLoader.loadCircleImageWithBorder(userHead, binding!!.ivAvatar)

        binding!!.tvPublisherName.text = videoInfo.publisher?.name


        binding!!.tvLikeCount.text = videoInfo.likeNum.toString()
        binding!!.tvViewCount.text = videoInfo.viewCounts.toString()

        // studyDescription wins whenever it is non-empty; otherwise the plain description is
        // shown.
        setDesc(
            if (videoInfo.studyDescription.isNullOrEmpty()) videoInfo.description
            else videoInfo.studyDescription!!
        )

        setTags()

        setLike(videoInfo.likeVideo)

        // Only warns; loading continues while offline.
        if (!AppApplication.networkConnected) {
            ToastUtils.showLong("网络不给力")
        }
    }


    /**
     * Wires the page controls and switches the layout to document mode for document items.
     */
    private fun initView() {
        binding!!.ivBack.clickWithTrigger {
            ActivityUtils.getTopActivity().finish()
        }
        // The more button has an empty handler.
        binding!!.ivMore.clickWithTrigger {
        }
        // Exactly one placeholder is visible: the tab one in list mode and the detail one in
        // detail mode.
        binding!!.viewPlaceholderTab.setVisible(isDetail.not())
        binding!!.viewPlaceholderDetail.setVisible(isDetail)

        binding!!.ivLike.clickWithTrigger {
            likeAction()
        }

        binding!!.rlPublisher.clickWithTrigger {
            NativeRouter.startNativeContainerActivity("/worker_edu/user?userId=${videoInfo.publisher?.userId}")
        }

        // Needed so the ClickableSpans in the tag text receive touches.
        binding!!.tvTags.movementMethod = LinkMovementMethod.getInstance()

        initPlayerView()

        // Documents hide the player, play icon and progress. The area image and hint stay hidden
        // until documentStartAnime runs on resume.
        if (typeDocumentCheck()) {
            binding!!.playerView.setVisible(false)
            binding!!.ivControllerPlay.setVisible(false)
            binding!!.flProgress.setVisible(false)
            binding!!.ivDocumentLogo.setVisible(true)
            binding!!.rlDocumentContent.setVisible(true)
            binding!!.ivDocumentArea.setVisible(false)
            binding!!.sivDocumentHint.setVisible(false)
            // Only "pdf" gets dedicated background and logo bitmaps; other extensions keep the
            // layout's images.
            if (videoInfo.extensionName == "pdf") {
                binding!!.ivDocumentArea.setImageBitmap(
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.pdf_bg
                    )
                )
                binding!!.ivDocumentLogo.setImageBitmap(
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.pdf_logo
                    )
                )
            }
        }
    }

    /**
     * Builds the player, wires touch handling and, for videos, starts playback and the midway
     * timer.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initPlayerView() {
        context ?: return

        // Returns false so the events continue to views underneath. A video ignores touches until
        // its first ready state has applied the saved seek.
        binding!!.touchArea.setOnTouchListener { v, event ->
            if (typeVideoCheck() && needSeekOnReady) {
                // ignore
            } else {
                // A touch within 250 ms of the previous one cancels the pending single tap and
                // likes with animeOnly. If the item is already liked, only the animation plays;
                // otherwise the like is toggled on.
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    logger("VideoPageFragment").d("initPlayerView: 双击点赞")
                    if (singleTapJob != null && singleTapJob!!.isActive) {
                        singleTapJob?.cancel()
                    }
                    likeAction(true)
                } else {
                    // The event is copied: the framework recycles it once this listener returns.
                    val tap = MotionEvent.obtain(event)
                    singleTapJob = lifecycleScope.launchWithExceptionCatch {
                        handlePlayerTouch(tap)
                    }
                }
                // Updated on both branches, so each handled touch is compared with the one before
                // it.
                lastClickTime = System.currentTimeMillis()
            }
            false
        }

        // A new player is built for each view creation and attached to playerView below, which is
        // where the helper methods read it from.
        var init = ExoPlayer.Builder(context!!).build()
        init.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                logger("VideoPageFragment").d("onPlaybackStateChanged() called with: state = [$playbackState]")
                when (playbackState) {
                    Player.STATE_BUFFERING -> {
                        showLoading()
                    }

                    // On the first ready state, playback seeks to the stored progress, and the
                    // watch start point is set if empty. For example, 40000 stored seeks to 40 s;
                    // pausing at 100000 then reports 60 s.
                    Player.STATE_READY -> {
                        hideLoading()
                        val key = videoKey
                        val seekTo = videoProgressMap[key]
                        logger("VideoPageFragment").d("VideoPageFragment", "onPlaybackStateChanged: seekTo:$seekTo")
                        if (needSeekOnReady) {
                            needSeekOnReady = false
                            if (videoInfo.videoWatchDurationStartPoint == null) {
                                videoInfo.videoWatchDurationStartPoint = seekTo
                            }
                            videoSeek(seekTo ?: 0L)
                        }
                        // Restarts the progress loop on each ready state. If the face sign dialog
                        // is open, playback that started anyway is paused again.
                        startProgressListener()
                        if (faceSignDialog != null && faceSignDialog!!.isShowing) {
                            videoPause()
                        }
                    }

                    // onVideoEnd reports the session and loops the video from the start.
                    Player.STATE_ENDED -> {
                        onVideoEnd()
                    }
                }
            }

            // Playback errors are only logged.
            override fun onPlayerError(error: PlaybackException) {
                logger("VideoPageFragment").d("onPlayerError() called with: error = [$error]")
            }

            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                logger("VideoPageFragment").d("VideoPageFragment", "onTimelineChanged() called with: timeline = [$timeline], reason = [$reason]")
            }
        })

        logger("VideoPageFragment").d("initPlayerView: videoUrl:${videoInfo.videoUrl}")
        // A null videoUrl leaves the player without a media item.
        videoInfo.videoUrl?.let {
            init.setMediaItem(MediaItem.fromUri(it))
        }

        // The "sp_video_controller" preference decides whether the controller is shown at start.
        if (typeVideoCheck()) {
            val workerVide = SpHelper.getInstance().getBoolean("sp_video_controller")
            if (workerVide) {
                binding!!.playerView.showController()
            }
        }

        binding!!.playerView.player = init

        // Videos are prepared and started at once; videoPlay still stays paused if a blocking
        // dialog is showing.
        if (typeVideoCheck()) {
            videoPrepare()
            videoPlay()
            midwayTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Only videos with planFinishSecond above zero, and only once per VideoInfo.
                    // For example, planFinishSecond 90 triggers once the position passes 90000 ms.
                    if (videoWatchingNeedReport() && !videoInfo.didVideoMidwayFinishReport) {
                        // Compares the playback position, not accumulated time, so seeking past
                        // the point also triggers completion.
                        val midway = videoCurrentPosition() > videoInfo.planFinishSecond * 1000L
                        if (midway) {
                            finishStudy()
                            recordWatchTimes()
                            // Stored on VideoInfo, so a page recreated with the same object does
                            // not report again.
                            videoInfo.didVideoMidwayFinishReport = true
                            midwayTimer?.cancel()
                        }
                    }
                }

                override fun onFinish() {
                }
            }.start()
        }

        // Runs for both videos and documents; checkNeedFaceSign filters by studyCategory.
        checkNeedFaceSign()
    }

    /**
     * These player helpers do nothing for non-video items and read the player from playerView, so
     * they return 0 or false when no player is attached.
     */
    private fun videoCurrentPosition(): Long {
        return if (typeVideoCheck()) {
            binding!!.playerView.player?.currentPosition ?: 0
        } else {
            0
        }
    }

    private fun videoSeek(position: Long) {
        if (typeVideoCheck()) {
            binding!!.playerView.player?.seekTo(position)
        }
    }

    private fun videoPause() {
        if (typeVideoCheck()) {
            binding!!.playerView.player?.pause()
        }
    }

    /**
     * Playback stays paused while the red packet, face sign or safe education dialog is showing;
     * each of those resumes through its dismiss listener.
     */
    private fun videoPlay() {
        if (typeVideoCheck()) {
            if (redPacketDialog != null && redPacketDialog!!.isShowing) {
                return
            }

            if (faceSignDialog != null && faceSignDialog!!.isShowing) {
                return
            }

            if (safeEducationDialog != null && safeEducationDialog!!.isShowing) {
                return
            }

            binding!!.playerView.player?.play()
        }
    }

    private fun videoPrepare() {
        if (typeVideoCheck()) {
            binding!!.playerView.player?.prepare()
        }
    }

    /**
     * Forwards the resume call to playerView; both pauseVideo and resumeVideo use it.
     */
    private fun videoOnResume() {
        if (typeVideoCheck()) {
            binding!!.playerView.onResume()
        }
    }

    private fun videoIsPlaying(): Boolean {
        if (typeVideoCheck()) {
            return binding!!.playerView.player?.isPlaying == true
        }
        return false
    }

    /**
     * The progress loop reads this and updates the bar only when the value is above zero.
     */
    private fun videoContentDuration(): Long {
        if (typeVideoCheck()) {
            return binding!!.playerView.player?.contentDuration ?: 0
        }
        return 0
    }

    // when video player end, and recorded not finish, record finish status
    private fun onVideoEnd() {
        // Finish is reported when planFinishSecond is negative, or when the required time exceeds
        // the content duration, so the midway point could never be reached. For example, a 300 s
        // plan on a 240000 ms video gives 300000 > 240000, so the study finishes.
        var status = false
        if (videoFinishNeedReport()) {
            status = true
        } else {
            val needFinishDuration = videoInfo.planFinishSecond * 1000L
            val int = binding!!.playerView.player?.contentDuration ?: 0L
            if (needFinishDuration > int) {
                status = true
            }
        }

        if (status) {
            finishStudy()
        }
        // Reports the session before looping. Once the report runs, the start point advances to
        // the end position, and the next report after the loop counts from 0.
        recordWatchTimes()

        // The video restarts from 0 and keeps playing in a loop.
        if (typeVideoCheck()) {
            videoSeek(0)
            videoPlay()
        }

    }

    /**
     * The progress bar and the loading bar swap places, so only one is visible at a time.
     */
    private fun hideLoading() {
        binding!!.pbProgress.setVisible(true)
        binding!!.viewLoading.setVisible(false)
        stopLoadingAnim()
    }

    private fun showLoading() {
        binding!!.pbProgress.setVisible(false)
        binding!!.viewLoading.setVisible(true)
        startLoadingAnim()
    }

    /**
     * With animeOnly on an already liked item, only the animation plays and no request is sent.
     * Otherwise the like is toggled, the count is adjusted and clamped, and the change is sent to
     * the view model.
     */
    private fun likeAction(animeOnly: Boolean = false) {
        if (animeOnly && videoInfo.likeVideo) {
            binding!!.ivLikeAnim.setVisible(true)
            binding!!.ivLikeAnim.resumeAnimation()
            return
        }
        videoInfo.likeVideo = videoInfo.likeVideo.not()
        // The count is clamped at zero; unliking with likeNum 0 gives -1, which becomes 0.
        videoInfo.likeNum = if (videoInfo.likeVideo) videoInfo.likeNum + 1 else videoInfo.likeNum - 1
        videoInfo.likeNum =
            if (videoInfo.likeNum < 0) 0 else videoInfo.likeNum

        setLike(videoInfo.likeVideo)

        viewModel!!.likeVideo(videoInfo.id, videoInfo.likeVideo)

        if (videoInfo.likeVideo) {
            binding!!.ivLikeAnim.setVisible(true)
            binding!!.ivLikeAnim.resumeAnimation()
        }
    }


    /**
     * Progress is keyed by studyId when present, so the same video in different studies keeps
     * separate progress.
     */
    private val videoKey: String
        get() {
            if (videoInfo.studyId.isNullOrEmpty()) {
                return videoInfo.id
            }
            return videoInfo.studyId!!
        }

    /**
     * The required study time in milliseconds. For example, planFinishSecond 45 gives 45000, and 0
     * or a negative value gives the 120000 default.
     */
    private val finishStudyNeedTimerWithModel: Long
        get() = if (videoInfo.planFinishSecond > 0L) videoInfo.planFinishSecond * 1000 else 120000L

    /**
     * Merges video types with categories (categories only when allCategory is false) into "#name "
     * tags, each with a span. If the tags are wider than one line, they are cut to fit and "..."
     * is added.
     */
    private fun setTags() {
        if (videoInfo.videoTypeList.isNullOrEmpty() && videoInfo.categories.isNullOrEmpty()) {
            return
        }
        val totalTagList = ArrayList<VideoType>()
        if (videoInfo.videoTypeList != null) {
            totalTagList.addAll(videoInfo.videoTypeList!!)
        }
        if (videoInfo.allCategory.not() && !videoInfo.categories.isNullOrEmpty()) {
            totalTagList.addAll(videoInfo.categories!!.map {
                VideoType(it.categoryCode, it.categoryName).apply {
                    this.isCategory = true
                }
            })
        }

        val builder = SpannableStringBuilder()

        val totalTagSpanList = totalTagList.map { videoType ->
            val start = builder.length
            // For example, "#Safety " starts at 0 and is 8 characters long, so end is 7 and the
            // span covers "#Safety" without the trailing space.
            builder.append("#").append(videoType.videoTypeName).append(" ")
            val end = builder.length - 1
            builder.setSpan(VideoTypeClickableSpan(videoType), start, end, SPAN_EXCLUSIVE_EXCLUSIVE)
            Pair(start, end)
        }

        val textPaint = Paint()
        textPaint.textSize = 15f.sp2px().toFloat()

        // The measured width includes 26dp, the same margin that is taken off the one-line width.
        val oneLineWidth = appScreenWidth - 26f.dp2px()


        val measureWidth = textPaint.measureText(builder.toString()) + 26f.dp2px()
        val oneLinePercent = oneLineWidth.toFloat() / measureWidth
        logger("VideoPageFragment").d("VideoPageFragment", "setTags: oneLineWidth:$oneLineWidth measureWidth:$measureWidth oneLinePercent:$oneLinePercent")
        if (measureWidth / oneLineWidth > 1) {
            // Keeps a share of characters equal to the width ratio, minus 4 for the ellipsis. For
            // example, a 1000 px line against 1250 px measured gives 0.8; 50 characters keep 40 -
            // 4 = 36.
            val expandIndex = (builder.length * oneLinePercent).toInt() - 4
            val cuttedDesc = builder.subSequence(0, expandIndex)
            binding!!.tvTags.text = SpannableStringBuilder(cuttedDesc).append("...")
        } else {
            binding!!.tvTags.text = builder
        }
    }


    /**
     * Called from outside the class. The play icon is shown while paused and hidden after a play
     * request.
     */
    internal fun toggleVideo() {
        if (typeVideoCheck().not()) return
        if (videoIsPlaying()) {
            videoPause()
            binding!!.ivControllerPlay.setVisible(true)
        } else {
            videoPlay()
            binding!!.ivControllerPlay.setVisible(false)
        }
    }

    /**
     * Opens the file browser with the url, the finished flag and the required seconds. Timing
     * starts only when a "FILE_DID_DOWNLOAD" broadcast arrives, and updateDocumentStudyDuration
     * ends it on the next resume.
     */
    internal fun toggleDocument() {
        val intent = Intent(ActivityUtils.getTopActivity(), FileBrowserActivity::class.java)
        intent.putExtra("param_url", videoInfo.videoUrl)
        intent.putExtra("study_status_switch", true)
        // 已学完(任务已完成)，再次进入  studyStatus 01
        intent.putExtra("study_finish", videoInfo.studyStatus == "01")
        // Sent in seconds; for example, the 120000 ms default becomes 120.
        intent.putExtra("study_need_time", finishStudyNeedTimerWithModel / 1000)
        ActivityUtils.getTopActivity().startActivity(intent)

        // Registered once; later calls reuse the same receiver.
        if (fileDownloadReceiver == null) {
            fileDownloadReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // Each broadcast restarts the session clock, so only the time since the latest
                    // download counts.
                    documentStartMillis = System.currentTimeMillis()
                }
            }

            val intentFilter = IntentFilter()
            intentFilter.addAction("FILE_DID_DOWNLOAD")
            LocalBroadcastManager.getInstance(ActivityUtils.getTopActivity())
                .registerReceiver(fileDownloadReceiver!!, intentFilter)
        }
    }

    /**
     * On every resume, the document area scales from 0 to full size over 500 ms, and when that
     * ends the hint is shown and animated.
     */
    private fun documentStartAnime() {
        if (typeDocumentCheck()) {
            binding!!.ivDocumentArea.setVisible(true)
            binding!!.sivDocumentHint.setVisible(false)

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(binding!!.ivDocumentArea, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(binding!!.ivDocumentArea, "scaleY", 0f, 1f)
            )
            animatorSet.addListener(
                onEnd = {
                    binding!!.sivDocumentHint.startAnimation()
                    binding!!.sivDocumentHint.setVisible(true)
                },
                onCancel = {
                }
            )

            // Set animation duration and interpolator
            animatorSet.interpolator = DecelerateInterpolator()
            animatorSet.duration = 500

            // Start the animation
            animatorSet.start()
        }
    }

    private fun typeVideoCheck(): Boolean {
        return videoInfo.fileType == "video"
    }

    /**
     * A video with negative planFinishSecond finishes only when playback ends.
     */
    private fun videoFinishNeedReport(): Boolean {
        return videoInfo.fileType == "video" && videoInfo.planFinishSecond < 0
    }

    private fun videoWatchingNeedReport(): Boolean {
        // planFinishSecond = 0 判断为不需要上报视频任务进度
        return videoInfo.fileType == "video" && videoInfo.planFinishSecond > 0
    }

    /**
     * Cancels any previous loop, so only one runs. Each second it saves the furthest position and
     * updates the bar. It is called on resume and on every ready state.
     */
    private fun startProgressListener() {
        if (!typeVideoCheck()) return
        stopProgressListener()
        // 每秒记录视频播放进度并刷新进度条
        progressJob = lifecycleScope.launchWithExceptionCatch {
            while (isActive) {
                delay(1000)
                val currentPosition = videoCurrentPosition()
                val duration = videoContentDuration()
                recordLocalVideoProgress(currentPosition)
                if (duration > 0) {
                    binding!!.pbProgress.max = duration.toInt()
                    binding!!.pbProgress.progress = currentPosition.toInt()
                }
            }
        }
    }

    /**
     * Only moves the stored value forward. For example, with 50000 stored and a current position
     * of 20000, 50000 is kept, so a recreated page still seeks to the furthest point.
     */
    private fun recordLocalVideoProgress(currentPosition: Long) {
        logger("VideoPageFragment").d("VideoPageFragment", "recordLocalVideoProgress() called with: videoId:${videoInfo.id} currentPosition = [$currentPosition]")
        val key = videoKey
        val value = videoProgressMap[key]
        if (currentPosition > (value ?: 0L)) {
            videoProgressMap[key] = currentPosition
        }
    }

    /**
     * Ends a document session on resume. For example, a download at T and a resume at T+150000
     * with 120000 required stores 150000, finishes the study, reports 150 s and sets status "01".
     * The start time is then reset so the same span is not counted twice.
     */
    private fun updateDocumentStudyDuration() {
        if (typeDocumentCheck()) {
            val duration = System.currentTimeMillis() - documentStartMillis
            if (duration > 0) {
                // Overwrites the value rather than adding to it, so each session is measured on
                // its own.
                videoInfo.documentStudyDuration = duration

                if (duration >= finishStudyNeedTimerWithModel) {
                    finishStudy()
                    recordWatchTimes()

                    videoInfo.studyStatus = "01"
                }

                documentStartMillis = Long.MAX_VALUE
            }
        }
    }

    /**
     * Reports the time of the current session in whole seconds: the stored document duration for
     * documents, or the position minus the start point for videos. Nothing is reported below one
     * second.
     */
    private fun recordWatchTimes() {
        // 记录播放时长
        var playTime = 0L
        if (typeDocumentCheck()) {
            playTime = videoInfo.documentStudyDuration
        } else {
            playTime = binding!!.playerView.player?.currentPosition ?: 0
        }
        // The position before subtraction is kept, because it becomes the next start point.
        val currentPosition = playTime

        // 扣除复习时长
        if (!typeDocumentCheck()) {
            // Subtracts the point where this watch session started. For example, a start of 30000
            // and a position of 95000 report 65 s, and the next session starts from 95000. A
            // position below the start means the video looped back to 0, so all of it is new.
            val startPoint = videoInfo.videoWatchDurationStartPoint ?: 0L
            if (playTime >= startPoint) {
                playTime -= startPoint
            }
        }

        // Integer division truncates; for example, 65999 ms reports 65 s.
        playTime /= 1000
        if (playTime > 0) {
            val finalPlayTime = playTime
            // The start point advances only when the report actually runs, so a deferred report
            // keeps the old start until the listener invokes it.
            val resultProducer: () -> Unit = {
                viewModel!!.recordWatchVideo(videoInfo.id, finalPlayTime, videoInfo.studyId)
                if (typeVideoCheck()) {
                    videoInfo.videoWatchDurationStartPoint = currentPosition
                }
            }
            // When the list fragment is not ready, the report is handed to the listener to run
            // later.
            if (videoListFragment.needRecordWatchVideo) {
                resultProducer.invoke()
            } else {
                listener?.recordWatchDurationNotReady(resultProducer)
            }
        }
    }

    /**
     * Public. It resets the start point to the current position, so time played before this call
     * is not reported.
     */
    fun videoListFragmentOnResume() {
        if (typeVideoCheck()) {
            videoInfo.videoWatchDurationStartPoint = binding!!.playerView.player?.currentPosition
        }
    }

    /**
     * Returns when there is no job or it has already ended or been cancelled; otherwise it cancels
     * the running loop.
     */
    private fun stopProgressListener() {
        if (progressJob != null && progressJob!!.isCancelled || (progressJob == null || progressJob!!.isCompleted)) return

        progressJob?.cancel()
    }

    internal fun typeDocumentCheck(): Boolean {
        return videoInfo.fileType == "document"
    }

    /**
     * Stops any previous animator first. The loading bar's width grows from 1 px to the screen
     * width every 500 ms, repeating 10000 times, which is about 83 minutes.
     */
    private fun startLoadingAnim() {
        stopLoadingAnim()
        loadingAnimator = ValueAnimator.ofInt(1, appScreenWidth).apply {
            addUpdateListener {
                val animatedValue = it.animatedValue as Int
                binding!!.viewLoading.layoutParams =
                    (binding!!.viewLoading.layoutParams as? FrameLayout.LayoutParams)?.apply {
                        width = animatedValue
                    }
            }
            repeatCount = 10000
            duration = 500
            start()
        }
    }

    /**
     * Update listeners are removed before cancelling, so no late frame changes the width after the
     * bar is hidden.
     */
    private fun stopLoadingAnim() {
        loadingAnimator?.removeAllUpdateListeners()
        loadingAnimator?.cancel()
        loadingAnimator = null
    }


    /**
     * Runs only when both studyId and id are non-empty. completeStudyTask either runs the
     * follow-up now or stores it as pendingAction for a later resume.
     */
    private fun finishStudy() {
        // The red packet check runs only when showRedPacket is set; the check for today's tasks
        // always runs.
        val block: () -> Unit = {
            if (showRedPacket) {
                // 检查抢红包状态，继续
                viewModel!!.checkRedPacket(videoInfo.studyId, videoInfo.id)
            }

            // 检查是否完成所有任务
            viewModel!!.checkTodayTask()
        }
        if (!videoInfo.studyId.isNullOrEmpty() && videoInfo.id.isNotEmpty()) {
            viewModel!!.completeStudyTask(videoInfo.studyId, videoInfo.id, {
                // 开始检查是否播放红包动画
                block()
            }) {
                pendingAction = block
            }
        }
    }

    /**
     * Does nothing when detached, not resumed or already showing. It pauses the video, opens the
     * grab dialog, starts the looping music and the number roll, and sets up cleanup on dismiss.
     */
    private fun showReceiveRedPacketDialog() {
        context ?: return
        if (!resumed) {
            return
        }

        if (redPacketDialog != null && redPacketDialog!!.isShowing) {
            return
        }

        // 停止播放视频
        videoPause()

        val grabProduct: () -> Unit = {
            viewModel!!.grabRedPacket(videoInfo.studyId, videoInfo.id)
        }
        redPacketDialog = RedPacketReceiveDialog(requireContext(), watchUserList, grabProduct)
        redPacketDialog!!.show()

        playRedPacketReadyMusic()
        // 红包金额数字滚动
        redPacketJob = lifecycleScope.launchWithExceptionCatch {
            delay(100)
            while (true) {
                val number = Random.nextDouble(0.0, 60.0)
                redPacketDialog?.setNumber(number)
                delay(100)
            }
        }

        // On dismissal it posts FLAG_VIDEO_END, stops the number roll and resumes playback.
        redPacketDialog?.setOnDismissListener {
            RxBus.getDefault().post(VideoPageEvent(VideoPageEvent.FLAG_VIDEO_END))
            if (redPacketJob != null && redPacketJob!!.isActive) {
                redPacketJob?.cancel()
            }
            // 继续播放视频
            videoPlay()
        }
    }

    /**
     * Reuses one audio player and loops the raw resource, loaded through an android.resource URI.
     * showNumStopAnim and onPause pause it.
     */
    private fun playRedPacketReadyMusic() {
        context ?: return
        if (audioPlayer == null) {
            audioPlayer = SimpleExoPlayer.Builder(context!!).build()
        }
        audioPlayer!!.repeatMode = Player.REPEAT_MODE_ONE
        audioPlayer!!.setMediaItem(
            MediaItem.fromUri(
                Uri.parse(
                    "android.resource://${AppApplication.instance.packageName}/${R.raw.red_packet_runing}"
                )
            )
        )
        audioPlayer!!.prepare()
        audioPlayer!!.play()
    }

    /**
     * The dialog closes itself after 3000 ms; closing it earlier cancels the timer job.
     */
    private fun showTaskCompletedDialog() {
        context ?: return
        val loadingDialog =
            LoadingDialog(requireContext(), "恭喜您已完成今日任务", "继续上滑为您推荐更多视频")

        val job = lifecycleScope.launchWithExceptionCatch {
            delay(3000)
            loadingDialog.dismiss()
        }

        loadingDialog.setOnDismissListener {
            if (!job.isCancelled && !job.isCompleted) {
                job.cancel()
            }
        }

        loadingDialog.show()
    }

    /**
     * Stops the music and the number roll, disables the grab button, plays a sound only for a
     * positive amount, and replaces the dialog content with the result layout.
     */
    private fun showNumStopAnim(result: RedPacketResult) {
        audioPlayer?.pause()

        // 动画结束
        val btnRedPacket =
            redPacketDialog?.window?.findViewById<View>(R.id.iv_red_packet)
        btnRedPacket?.isEnabled = false

        redPacketJob?.apply {
            if (isActive) {
                cancel()
            }
        }

        if ((result.amount ?: 0.0) > 0.0) {
            SoundPlayer.ring(AppApplication.instance, R.raw.amount_recevied)
        }

        // The result layout replaces the window content in place, so the dismiss listener set in
        // showReceiveRedPacketDialog still applies.
        redPacketBinding = RedPacketBinding.inflate(LayoutInflater.from(getContext()))
        redPacketDialog?.window?.setContentView(redPacketBinding!!.root)

        initRedPacketResultDialog(result)
    }

    /**
     * Returns if no dialog is showing a result. A null or zero amount gets the empty layout with a
     * 48dp title margin; otherwise the amount is shown with a 68dp margin.
     */
    private fun initRedPacketResultDialog(result: RedPacketResult) {
        val dialog = redPacketDialog ?: return
        if ((result.amount ?: 0.0) == 0.0) {
            redPacketBinding!!.ivRedPacketBg.setImageResource(R.mipmap.bg_red_packet_got_nothing)
            (redPacketBinding!!.tvTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                48f.dp2px()
            redPacketBinding!!.tvTitle.text = "再接再厉"
            redPacketBinding!!.btnOpen.text = "继续观看视频"
            redPacketBinding!!.tvAmount.text = "抢光了"
        } else {
            redPacketBinding!!.ivRedPacketBg.setImageResource(R.mipmap.bg_red_packet_got)
            (redPacketBinding!!.tvTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                68f.dp2px()
            redPacketBinding!!.tvTitle.text = "收获颇丰"
            redPacketBinding!!.btnOpen.text = "收下红包"
            // The tips appear only on the first win. The button's bottom margin is then 15dp
            // instead of 30dp to make room.
            redPacketBinding!!.tvBottomTips.setVisible(result.isFirst)
            (redPacketBinding!!.btnOpen.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                if (!result.isFirst) 30f.dp2px() else 15f.dp2px()
            // Reached only when the amount is non-null and non-zero.
            redPacketBinding!!.tvAmount.text = result.amount!!.toDouble().completeDecimal()
        }

        // Closing the dialog runs its dismiss listener, which posts FLAG_VIDEO_END and resumes
        // playback.
        redPacketBinding!!.btnOpen.clickWithTrigger {
            dialog.dismiss()
        }
    }

    /**
     * Estimates the line count from the text width at 15sp plus twice 30dp of padding. Text longer
     * than two lines is cut, and an expand button restores the full text.
     */
    private fun setDesc(desc: String) {
        val textPaint = Paint()
        textPaint.textSize = 15f.sp2px().toFloat()

        val padding = 30f.dp2px()
        val descWidth = textPaint.measureText(desc) + padding * 2
        val oneLineWidth = appScreenWidth - padding

        logger("VideoPageFragment").d("setDesc: descWidth:$descWidth oneLineWidth:$oneLineWidth")

        // 最多超过两行简介
        if (descWidth / oneLineWidth > 2) {
            if (descWidth / oneLineWidth > 2) {
                // Keeps a share of characters equal to two lines over the measured width, minus 5.
                // For example, 1000 px lines and 2500 px measured give 0.8; 100 characters keep
                // 75.
                val expandIndex =
                    (desc.length * (2 * oneLineWidth.toFloat().div(descWidth))).toInt() - 5
                val substring = desc.subSequence(0, expandIndex)
                binding!!.tvDesc.text = substring
                binding!!.tvDesc.append("...")
                binding!!.ivExpand.setVisible(true)
                binding!!.ivExpand.clickWithTrigger {
                    binding!!.tvDesc.text = desc
                    binding!!.ivExpand.setVisible(false)
                }
            }
        } else {
            binding!!.ivExpand.setVisible(false)
            binding!!.tvDesc.text = desc
        }
    }

    /**
     * The count always comes from videoInfo.likeNum, so callers update it before calling.
     */
    private fun setLike(like: Boolean) {
        binding!!.ivLike.setImageResource(if (like) R.mipmap.icon_like else R.mipmap.icon_unlike)
        binding!!.tvLikeCount.text = videoInfo.likeNum.toString()
    }

    /**
     * Public and a no-op for documents. It pauses, forwards the resume call to playerView and
     * hides the loading bar.
     */
    fun pauseVideo() {
        if (typeVideoCheck().not()) {
            return
        }
        videoPause()
        videoOnResume()
        hideLoading()
    }

    /**
     * Public and a no-op for documents. It requests playback, hides the play icon and forwards the
     * resume call to playerView.
     */
    fun resumeVideo() {
        if (typeVideoCheck().not()) {
            return
        }
        videoPlay()
        binding!!.ivControllerPlay.setVisible(false)
        videoOnResume()
    }

    /**
     * Click does nothing; only the drawing style is changed.
     */
    private class VideoTypeClickableSpan(private val item: VideoType) : ClickableSpan() {
        override fun onClick(widget: View) {
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.WHITE
            // The span draws at 15dp, while setTags measures the text at 15sp.
            ds.textSize = 15f.dp2px().toFloat()
            ds.isFakeBoldText = true
        }
    }

    companion object {
        /**
         * Shared by all pages for the life of the process. It maps videoKey to the furthest
         * position in milliseconds, and the first ready state seeks back to that position.
         */
        val videoProgressMap: HashMap<String, Long> = HashMap()
    }
}
