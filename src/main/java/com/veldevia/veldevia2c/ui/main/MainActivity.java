/*
 * Hosts the signed-in home screen, or redirects to the splash, permission or login screen when no
 * session id is stored. On a normal start it builds three router-backed fragments and a bottom tab
 * bar whose item order matches the fragment list, then shows tab 0. Fragments are added to the
 * container lazily, tagged with their list index ("0", "1", "2"), so later lookups for hide and
 * show go through those tags. Each switch passes the shown fragment's router URL to setTargetPage,
 * and onPause reads it back. The view model's permission event triggers the storage permission
 * request here.
 */
package com.veldevia.veldevia2c.ui.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.veldevia.veldevia2c.R;
import com.veldevia.veldevia2c.app.AppApplication;
import com.veldevia.veldevia2c.app.AppViewModelFactory;
import com.veldevia.veldevia2c.databinding.ActivityMainBinding;
import com.veldevia.veldevia2c.entity.VeldeviaRouterInfo;
import com.veldevia.veldevia2c.ui.permission.PermissionsActivity;
import com.veldevia.veldevia2c.ui.splash.WelcomeActivity;
import com.veldevia.veldevia2c.utils.VeldeviaUriManager;
import com.veldevia.veldevia2c.utils.RxManager;
import com.veldevia.veldevia2c.wxapi.WXEntryActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {

    /**
     * Position i in this list is tab i and fragment tag String.valueOf(i), so the list order must
     * follow the addItem order in initBottomTab.
     */
    private List<Fragment> mFragments;
    private NavigationController navigationController;
    private int lastIndex = -1;

    @Override
    public void initParam() {
        super.initParam();
        // The redirect check runs first; when it starts another screen it also finishes this
        // activity.
        swicthOpenActivity();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        // 数据绑定中 ViewModel 变量的 id
        return 2;
    }

    @Override
    public MainViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(MainViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The Boolean payload is ignored; each time the event fires, the permission dialog is
        // requested again.
        viewModel.requestExternalStoragePermissions.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                requestExternalStoragePermissions();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // 初始化Fragment
        initFragment();
        initBottomTab();
    }

    // 未登录时跳转到对应页面
    private void swicthOpenActivity() {
        //是否登录
        String sessionId = SPUtils.getInstance().getString("sessionId", "");

        if (TextUtils.isEmpty(sessionId)) {
            // A missing status falls back to "splash", so a first launch with no session opens the
            // welcome screen. An unrecognised value hits the empty default branch, and the main
            // screen stays open even without a session.
            String currentActivity = SPUtils.getInstance().getString("ActivityIndexStatus", "splash");
            switch (currentActivity) {

                case "splash":
                    this.startActivity(WelcomeActivity.class);
                    finish();
                    break;
                case "permission":
                    startActivity(new Intent(MainActivity.this, PermissionsActivity.class));
                    finish();
                    break;
                case "login":
                    startActivity(new Intent(MainActivity.this, WXEntryActivity.class));
                    finish();
                    break;
                default:

            }
        }
    }

    //请求权限
    private void requestExternalStoragePermissions() {
        // RxPermissions emits a single Boolean that is true only when both storage permissions are
        // granted, so one denial counts as refusal.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ToastUtils.showShort("权限已经打开");
                            // The X5 browser is initialised only after storage access is granted.
                            AppApplication.getInstance().initX5Browser();
                        } else {
                            ToastUtils.showShort("权限已被拒绝");
                        }
                    }
                });
    }

    //初始化Fragment
    private void initFragment() {
        mFragments = new ArrayList<>();
        // The three router entries are built in tab order: attendance, projects, then the personal
        // centre, whose entry also carries a title.
        VeldeviaRouterInfo info1 = new VeldeviaRouterInfo(VeldeviaUriManager.getBaseUrl("/attendance", null), false);
        Fragment contractFragment1 = VeldeviaUriManager.createFragment(info1);
        mFragments.add(contractFragment1);
        VeldeviaRouterInfo info2 = new VeldeviaRouterInfo(VeldeviaUriManager.getBaseUrl("/projects", "file:///android_asset/Demo.html"), false);
        Fragment contractFragment2 = VeldeviaUriManager.createFragment(info2);
        mFragments.add(contractFragment2);
        VeldeviaRouterInfo info3 = new VeldeviaRouterInfo(VeldeviaUriManager.getBaseUrl("emodornative://app.example/dist/#/user_center", null), "个人中心", false);
        Fragment contractFragment3 = VeldeviaUriManager.createFragment(info3);
        mFragments.add(contractFragment3);
        // The first tab is shown directly, because the tab bar, and so its selection listener,
        // does not exist until initBottomTab runs after this.
        commitAllowingStateLoss(0);
    }

    private void clearFragment() {
        //记住要删除的Fragment使用的是remove，而不是hide
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        //删除
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(i + "");
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
            }
        }
        //提交状态的改变
        fragmentTransaction.commitAllowingStateLoss();
    }

    //切换Tab
    public void switchTab(String url) {
        // Index starts at 0, so a URL that matches no fragment selects the first tab. The match is
        // exact string equality on the router URL stored in each fragment's arguments. For
        // example, passing info2's URL stops the loop at i = 1.
        int index = 0;
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            Bundle bundle = fragment.getArguments();
            VeldeviaRouterInfo info = bundle.getParcelable("bundle_veldevia_router");
            if (info != null && info.getUrl().equals(url)) {
                index = i;
                break;
            }
        }

        if (navigationController != null) {
            // navigationController is null until initBottomTab has run, and in that case only the
            // activity below is finished.
            navigationController.setSelect(index);
        }
        // Finishes whichever activity sits at the top of AppManager's stack, its last index, after
        // the tab change has been made.
        AppManager.getAppManager().finishActivity(AppManager.getActivityStack().size() - 1);
    }

    //初始化底部Tab
    private void initBottomTab() {
        // Three items in the same order as mFragments. All use the same selected colour, and icons
        // are not tinted, so each selected state uses its own "_h" image.
        navigationController = binding.pagerBottomTab.material()
                .addItem(R.mipmap.tab_attendance, R.mipmap.tab_attendance_h, "考勤", ContextCompat.getColor(this, R.color.light_blue))
                .addItem(R.mipmap.tab_project, R.mipmap.tab_project_h, "项目", ContextCompat.getColor(this, R.color.light_blue))
                .addItem(R.mipmap.tab_profile, R.mipmap.tab_profile_h, "个人中心", ContextCompat.getColor(this, R.color.light_blue))
                .setDefaultColor(ContextCompat.getColor(this, R.color.tab_text_default_color))
                .dontTintIcon()
                .build();

        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                // The tab index is used directly as the fragment list position and tag.
                commitAllowingStateLoss(index);
            }

            @Override
            public void onRepeat(int index) {

            }
        });
    }

    /**
     * 切换Fragment
     *
     * @param position
     */
    private void commitAllowingStateLoss(int position) {
        // Hiding runs in its own transaction, committed before the show/add transaction below is
        // built.
        hideAllFragment();

        //开启事物
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        //根据tag找到对应的fragment
        Fragment trueFragment = getSupportFragmentManager().findFragmentByTag(position + "");
        // The first visit to a position adds the list's fragment under tag position, and later
        // visits only show it. For example, the first tap on tab 2 finds no tag "2" and adds
        // mFragments.get(2); the next tap finds it and shows it.
        if (trueFragment != null) {
            fragmentTransaction.show(trueFragment);
        } else {
            trueFragment = mFragments.get(position);
            fragmentTransaction.add(R.id.frameLayout, trueFragment, position + "");
        }

        // 设置Url
        Bundle bundle = trueFragment.getArguments();
        // The arguments must hold "bundle_veldevia_router". Without router info, the target page is
        // left unchanged.
        VeldeviaRouterInfo info = bundle.getParcelable("bundle_veldevia_router");
        if (info != null) {
            // The URL recorded here is what getTargetPage returns in onPause.
            setTargetPage(info.getUrl());
        }
        //提交事物
        fragmentTransaction.commitAllowingStateLoss();
    }


    private void hideAllFragment() {
        //开启事物
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        for (int i = 0; i < mFragments.size(); i++) {
            // Only fragments already added under an index tag are hidden. Positions never visited
            // have no tag yet and are skipped.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(i + "");
            if (fragment != null) {
                fragmentTransaction.hide(fragment);
            }
        }
        //提交事物
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Reads the URL last recorded by commitAllowingStateLoss, which is the router URL of the
        // most recently shown tab.
        String url = getTargetPage();
        System.out.println(url);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.clear();
        mFragments = null;
        // Clears the shared RxManager singleton's subscriptions when the home screen is destroyed.
        RxManager.getInstance().clear();
    }
}
