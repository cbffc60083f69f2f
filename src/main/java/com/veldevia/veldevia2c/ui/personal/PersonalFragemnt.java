/*
 * Sets up the personal page. The view model is built through the app-wide factory. initData then
 * fills in the navigation bar from the router info in the fragment's arguments: background colour,
 * back button, title and text style. It also tells the hosting activity which page path is shown,
 * and only after that calls viewModel.getCurrent().
 */
package com.veldevia.veldevia2c.ui.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.veldevia.veldevia2c.R;
import com.veldevia.veldevia2c.app.AppViewModelFactory;
import com.veldevia.veldevia2c.databinding.FragmentPersonalBinding;
import com.veldevia.veldevia2c.entity.VeldeviaRouterInfo;
import com.veldevia.veldevia2c.utils.VeldeviaUriManager;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseRxAppCompatActivity;

public class PersonalFragemnt extends BaseFragment<FragmentPersonalBinding, PersonalViewModel> {

    @Override
    public PersonalViewModel initViewModel() {
        // getActivity() must be non-null here, so the view model can only be created while the
        // fragment is attached; ViewModelProviders.of(this, ...) scopes it to this fragment.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication()) ;
        return ViewModelProviders.of(this,factory).get(PersonalViewModel.class) ;
    }

    @Override
    public void initData() {
        super.initData();
        initPageConfig() ;
        viewModel.getCurrent() ;
    }

    private void initPageConfig() {
        // With no arguments, or no router info under "bundle_veldevia_router", none of the
        // navigation bar setters below run.
        Bundle bundle = getArguments() ;
        if (bundle != null){
            VeldeviaRouterInfo routerInfo = bundle.getParcelable("bundle_veldevia_router") ;
            if (routerInfo != null){
                String targetPath = routerInfo.getUrl() ;
                // Each getReadKeyConfig call looks up one key for targetPath and falls back to the
                // given default: white background, the router's own title, black text style.
                String navigationBarBackgroundColor = VeldeviaUriManager.getReadKeyConfig("navigationBarBackgroundColor", targetPath, "#FFFFFF");
                viewModel.setNavigationBarBackgroundColor(navigationBarBackgroundColor);
                viewModel.setLeftBackMenuVisible(routerInfo.isShowBlack()?View.VISIBLE:View.GONE);
                String navigationBarTitleText = VeldeviaUriManager.getReadKeyConfig("navigationBarTitleText", targetPath, routerInfo.getTitle()) ;
                viewModel.setTitleText(navigationBarTitleText);
                String navigationBarTextStyle = VeldeviaUriManager.getReadKeyConfig("navigationBarTextStyle", targetPath, "black") ;
                viewModel.setTitleColor(navigationBarTextStyle);

                //为当前Activity设置targetPath
                if (getActivity() != null && getActivity() instanceof  BaseRxAppCompatActivity){
                    BaseRxAppCompatActivity baseRxAppCompatActivity = (BaseRxAppCompatActivity) getActivity() ;
                    baseRxAppCompatActivity.setTargetPage(targetPath);
                }
            }
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_personal;
    }

    /**
     * 布局中绑定ViewModel的变量id
     */
    @Override
    public int initVariableId() {
        return 4;
    }
}
