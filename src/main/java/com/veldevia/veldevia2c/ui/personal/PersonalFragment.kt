/*
 * Sets up the personal center screen from route info passed in the fragment arguments, and asks
 * the view model to reload on every resume. initData reads a VeldeviaRouterInfo and uses
 * VeldeviaUriManager to pull the navigation bar colour, title and text style out of its url, each
 * with a fixed fallback argument. The colours and back-button visibility are stored on the view
 * model, and the title is written straight into tv_title. The view model comes from
 * AppViewModelFactory and is scoped to this fragment.
 */
package com.veldevia.veldevia2c.ui.personal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.databinding.FragmentPersonalBinding
import com.veldevia.veldevia2c.entity.VeldeviaRouterInfo
import com.veldevia.veldevia2c.utils.VeldeviaUriManager
import com.veldevia.veldevia2c.app.AppViewModelFactory
import io.reactivex.disposables.CompositeDisposable
import me.goldze.mvvmhabit.base.BaseFragment
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity
import unnamed.PersonalCenterViewModel

class PersonalFragment: BaseFragment<FragmentPersonalBinding, PersonalCenterViewModel>() {

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * 页面配置信息初始化
     * */
    private fun initPageConfig() {
        val bundle = arguments
        // If there are no arguments or no router entry, the whole page setup is skipped, so the
        // view model keeps its own values and the title is left unchanged.
        val veldeviaRouter = bundle?.getParcelable<VeldeviaRouterInfo>("bundle_veldevia_router") ?: return
        veldeviaRouter.run {
            viewModel.navigationBarBackgroundColor = VeldeviaUriManager.getReadKeyConfig("navigationBarBackgroundColor", url,"#FFFFFF")
            // When isShowBlack is false the back menu is GONE, not INVISIBLE, so it takes no space
            // in the bar.
            viewModel.leftBackMenuVisible = if (isShowBlack) View.VISIBLE else View.GONE
            // 设置toolbar
            setToolBarTitle(VeldeviaUriManager.getReadKeyConfig("navigationBarTitleText", url,title))
            viewModel.titleColor =  VeldeviaUriManager.getReadKeyConfig("navigationBarTextStyle", url,"black")
            (activity as? BaseRxAppCompatActivity)?.setTargetPage(url)
        }
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_personal
    }

    override fun initVariableId(): Int {
        return 2
    }

    override fun initViewModel(): PersonalCenterViewModel {
        // 通过工厂获取PersonalCenterViewModel
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(activity!!.application)).get(
            PersonalCenterViewModel::class.java)
    }

    override fun initData() {
        super.initData()
        initPageConfig()
        view
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes any held subscriptions but leaves the container reusable.
        compositeDisposable.clear()
    }

    override fun onResume() {
        super.onResume()
        // This runs on the first show and again each time the fragment returns to the foreground.
        viewModel?.getCurrent()
    }

    fun setToolBarTitle(text: String?) {
        val rootView = view ?: return
        rootView.findViewById<TextView>(R.id.tv_title).text = text
    }
}
