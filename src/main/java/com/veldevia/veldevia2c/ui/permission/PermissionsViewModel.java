/*
 * Backs a permissions screen whose login button fires startLoginEvent for the view to handle.
 * startLoginActivity then logs the user out through LoginManager and finishes this page.
 */
package com.veldevia.veldevia2c.ui.permission;

import android.app.Application;

import com.veldevia.veldevia2c.utils.LoginManager;

import me.goldze.mvvmhabit.base.BaseViewModel;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class PermissionsViewModel extends BaseViewModel {
    public SingleLiveEvent<Boolean> startLoginEvent = new SingleLiveEvent<>();

    // 登录按钮的点击事件
    public BindingCommand loginClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startLoginEvent.call();
        }
    });

    public PermissionsViewModel(Application application) {
        super(application);
    }

    public PermissionsViewModel(Application application, BaseModel model) {
        super(application, model);
    }

    public void startLoginActivity() {
        // Logout runs before finish, so the session is already cleared when this page closes.
        LoginManager.Companion.logout();
        finish();
    }
}
