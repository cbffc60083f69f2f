/*
 * Shows an attendance group's clock-in range as one or two pages in a ViewPager2, built from a
 * JSON `LocationRangeRequest` passed in the "param_json" extra. `onCreate` inflates the binding
 * before `initView` parses the request, and a null result toasts and closes the screen. Otherwise
 * `initVP` fills the fragment list and adapter, and then `switchTab` picks the starting page and
 * tab highlight. When `showTab` equals YES, the pages are a native `AttendanceRangeFragment` and a
 * web fragment for the pre-locate beacon path, with the tab bar shown; otherwise only one of them
 * is created.
 */
package com.veldevia.veldevia2c.ui.location

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.attendance.VeldeviaSimpleCondition
import com.veldevia.veldevia2c.databinding.ActivityAttendanceRangeBinding
import com.veldevia.veldevia2c.entity.VeldeviaRouterInfo
import com.veldevia.veldevia2c.entity.LocationRangeRequest
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import unnamed.clickWithTrigger
import com.veldevia.veldevia2c.utils.VeldeviaUriManager
import unnamed.ToastUtils
import unnamed.setVisible
import com.blankj.utilcode.util.GsonUtils

/**
 * @Description 考勤区域管理
 */
class AttendanceRangeActivity:BaseRxAppCompatActivity() {
    /**
     * Assigned in onCreate before initView runs; because it is lateinit, any earlier access
     * throws.
     */
    private lateinit var mBinding: ActivityAttendanceRangeBinding

    /**
     * Backs the pager adapter, so list order fixes page indices: the native fragment comes first
     * and the web page second when both exist.
     */
    private val fragments = arrayListOf<Fragment>()

    private fun initVP(request: LocationRangeRequest){
        // Every request field goes into the query, so the web page gets the same group,
        // coordinates and tab state as the native fragment.
        val url = "/attendance/pre_locate/beacon?" +
                "attendanceGroupId=${request.attendanceGroupId}" +
                "&latitude=${request.latitude}" +
                "&longitude=${request.longitude}" +
                "&showTab=${request.showTab}" +
                "&crtTab=${request.crtTab}"
        // Page order here matches the tabs: tvTab1 switches to index 0 and tvTab2 to index 1.
        if (request.showTab == VeldeviaSimpleCondition.YES.value){
            //显示tab 初始化两个Fragment
            fragments.add(AttendanceRangeFragment(request))
            fragments.add(VeldeviaUriManager.createFragment(VeldeviaRouterInfo(VeldeviaUriManager.getBaseUrl(url, null),false).apply {
                isShowToolbar = false
            }))
        }else{
            // With tabs hidden only one page exists; crtTab "1" picks the web page, and any other
            // value picks the native fragment.
            if (request.crtTab == "1"){
                //显示WebView
                fragments.add(VeldeviaUriManager.createFragment(VeldeviaRouterInfo(VeldeviaUriManager.getBaseUrl(url, null),false).apply {
                    isShowToolbar = false
                }))
            }else{
                fragments.add(AttendanceRangeFragment(request))
            }
        }
        // Swiping is disabled, so the page changes only through switchTab.
        mBinding.vpContent.isUserInputEnabled = false
        mBinding.vpContent.adapter =  object  : FragmentStateAdapter(this){
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
               return fragments[position]
            }

        }
    }

    private fun initView(){
        findViewById<View>(R.id.iv_back).clickWithTrigger { finish() }
        findViewById<TextView>(R.id.tv_title).text = "打卡区域查看"
        val request = GsonUtils.fromJson(intent.getStringExtra("param_json"), LocationRangeRequest::class.java)
        if (request == null){
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        // Must run before switchTab, which reads the pager this call configures; crtTab "1" then
        // starts at index 1, and anything else at index 0.
        initVP(request)
        //默认的Tab
        switchTab(if (request.crtTab =="1")1 else 0)
        mBinding.llTab.setVisible( request.showTab == VeldeviaSimpleCondition.YES.value)
        mBinding.tvTab1.clickWithTrigger {
            switchTab(0)
        }
        mBinding.tvTab2.clickWithTrigger {
            switchTab(1)
        }
    }

    private fun switchTab(pos:Int){
        // The requested index is compared with the pager's child view count, and a larger index
        // returns before any page or tab change.
        val size = mBinding.vpContent.childCount
        if (pos > size)return
        mBinding.vpContent.setCurrentItem(pos,false)
        mBinding.tvTab1.isSelected = pos == 0
        mBinding.tvTab2.isSelected = pos == 1
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAttendanceRangeBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        initView()
    }

    companion object{
        /**
         * Callers pass the request already serialized to JSON, stored under the same key initView
         * reads.
         */
        fun getIntent(context: Context,params:String):Intent{
            val intent = Intent(context,AttendanceRangeActivity::class.java)
            intent.putExtra("param_json",params)
            return intent
        }
    }
}
