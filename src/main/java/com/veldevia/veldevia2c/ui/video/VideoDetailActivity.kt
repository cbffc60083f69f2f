/*
 * Hosts a video list fragment in detail mode for one request and styles the system bars. The
 * request arrives as a JSON string extra. getIntent builds the launch intent. onCreate sets the
 * layout, and initFragment then parses the extra into a VideoRequestInfo and puts the fragment
 * into the container.
 */
package com.veldevia.veldevia2c.ui.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.entity.VideoRequestInfo
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import unnamed.RequestParam
import unnamed.setLightStatusBar
import unnamed.setLightTransparentNavigationBar
import unnamed.setNavigationBarColorCompat

class VideoDetailActivity : BaseRxAppCompatActivity() {

    companion object {
        /**
         * The param is expected to be the JSON of a VideoRequestInfo, because initFragment parses
         * it with Gson.
         */
        fun getIntent(context: Context, videoParam: String?): Intent {
            val intent = Intent(context, VideoDetailActivity::class.java)
                .apply {
                    putExtra("param_video", videoParam)
                }
            return intent
        }
    }
    private fun initFragment() {
        val param = intent.getStringExtra("param_video")
        val requestInfo = GsonUtils.fromJson(param, VideoRequestInfo::class.java)
        val requestParam = RequestParam(param)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val videoListFragment = VideoListFragment(
            detailMode = true,
            requestInfo = requestInfo
        )
        // replace, not add: a list restored with the activity was rebuilt without its detail mode
        // and request, so it gives way to this one.
        fragmentTransaction.replace(R.id.fl_container, videoListFragment)
        // Commits synchronously, so the fragment is attached before onCreate goes on, and does not
        // throw if the state has already been saved.
        fragmentTransaction.commitNowAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first because it provides the fl_container that initFragment
        // fills.
        setContentView(R.layout.activity_video_detail)

        initFragment()

        // init status bar & navigation bar color
        val window = window
        if (null != window) {
            window.setLightStatusBar(false)
            window.setLightTransparentNavigationBar(false)
            window.setNavigationBarColorCompat(
                ContextCompat.getColor(
                    this,
                    com.veldevia.base.R.color.black
                )
            )
        }
    }
}
