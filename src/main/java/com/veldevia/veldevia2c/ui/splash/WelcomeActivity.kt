/*
 * Shows a swipeable two-page onboarding carousel with a dot indicator, then leads into
 * HomeActivity. The pages list is the single source for the adapter items, the number of dots and
 * the last-page test. Each page change redraws the dots and shows the confirm button only on the
 * final page. Confirming forwards the launching intent's extras and data to HomeActivity, and
 * stores "login" under SPActivityIndexStatus_140 so the launcher skips this screen next time.
 */
package com.veldevia.veldevia2c.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.databinding.ActivityWelcomeBinding
import com.veldevia.veldevia2c.ui.main.HomeActivity
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.drakeet.multitype.ItemViewDelegate
import unnamed.ItemViewHolder
import unnamed.Logger
import unnamed.SpHelper
import unnamed.setVisible
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity

class WelcomeActivity: BaseRxAppCompatActivity() {
    companion object

    /**
     * Holds the page text and the drawable resource id used as that page's background.
     */
    data class SplashEntity(val title: String, val bg: Int)

    /**
     * List order is page order; with two entries the last index is 1.
     */
    private val pages = arrayListOf(
        SplashEntity("实名打卡\n工资有保障", R.mipmap.splash_bg),
        SplashEntity("开启人员实时定位\n保障你我安全", R.mipmap.splash_location_bg)
    )

    /**
     * Assigned in onCreate before initView, so any earlier access throws.
     */
    lateinit var mBinding: ActivityWelcomeBinding


    inner class SplashItemBinder: ItemViewDelegate<SplashEntity, ItemViewHolder>() {

        override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_splash, parent, false)
            // ViewPager2 requires its pages to fill the pager, hence MATCH_PARENT in both
            // directions.
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            return ItemViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: ItemViewHolder,
            item: SplashEntity
        ) {
            val view = holder.itemView
            view.findViewById<TextView>(R.id.tv_title).text = item.title
            // Applied as a background, so the image is stretched to the view's bounds.
            view.findViewById<View>(R.id.iv_splash).setBackgroundResource(item.bg)
        }
    }

    /**
     * Rebuilds every dot on each call: old views are removed and one 10dp View is added per page.
     * For example, with position 1 of 2 pages, the first dot is gray with a 10dp right margin and
     * the second is blue.
     */
    private fun changeIndicator(position: Int) {
        Logger.t("Splash").d("changeIndicator() called with: position = [$position] ${pages.size}")
        mBinding.llIndicator.removeAllViews()
        pages.forEachIndexed { index, splashEntity ->
            Logger.t("Splash").d("changeIndicator: drawPoint")
            val point = View(this)
            val drawableRes = if (position == index) {
                R.drawable.circle_indicator_blue
            } else {
                R.drawable.circle_indicator_gray
            }
            point.setBackgroundResource(drawableRes)
            val layoutParams = LinearLayout.LayoutParams(SizeUtils.dp2px(10F), SizeUtils.dp2px(10F),)
            // The last dot gets no right margin, so the row is n*10 + (n-1)*10 dp wide (30dp for
            // two pages).
            layoutParams.rightMargin = if (index != (pages.size -1)) SizeUtils.dp2px(10F) else 0
            mBinding.llIndicator.addView(point, layoutParams)
        }
    }

    private fun initView() {
        val adapter = MultiTypeAdapter(pages)
        adapter.register(SplashEntity::class.java, SplashItemBinder())
        mBinding.viewPager.adapter = adapter
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 末尾屏幕显示跳转
                mBinding.tvConfirm.setVisible(position == pages.size - 1, View.INVISIBLE)
                mBinding.tvConfirm.isEnabled = position == pages.size - 1
                changeIndicator(position)
            }
        })
        // Posting defers the first indicator draw until after the current layout pass instead of
        // running it inside onCreate.
        mBinding.viewPager.post {
            changeIndicator(0)
        }
    }


    fun experienceNowClick(view: View) {
        val mainIntent = Intent(this, HomeActivity::class.java)
        // Extras are copied only when present; the data uri is copied as-is, null included.
        intent.extras?.let {
            mainIntent.putExtras(it)
        }
        mainIntent.data = intent.data
        startActivity(mainIntent)
        // 过了欢迎页之后记录状态，下次启动不再进入欢迎页
        SpHelper.getInstance().put("SPActivityIndexStatus_140", "login")
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the normal back handling, every open activity is finished, so Back leaves the app
        // instead of returning to an earlier screen.
        ActivityUtils.finishAllActivities()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set as the content view before initView, which uses mBinding.
        mBinding = ActivityWelcomeBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        initView()
    }
}
