/*
 * Asks the user for location, storage, camera and phone-state permissions, then hands off to the
 * login flow. The request starts only when the view model fires its start-login event. Once the
 * permission dialog finishes, the view model's login method runs. While initialising, the activity
 * saves a status string in shared preferences. Pressing back closes every activity the app manager
 * tracks.
 */
package com.veldevia.veldevia2c.ui.permission;

import android.Manifest;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.veldevia.veldevia2c.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseActivity;

import unnamed.ActivityPermissionsBinding;
import me.goldze.mvvmhabit.base.AppManager;
import unnamed.SpHelper;

public class PermissionsActivity extends BaseActivity<ActivityPermissionsBinding, PermissionsViewModel> {

    private void requestVeldeviaPermissions() {
        // The request emits one Boolean, which is true only if every listed permission is granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE
                ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Proceeds to login regardless of the grant result
                viewModel.startLoginActivity();
            }
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_permissions;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        super.initData();
        // Writes "permission" under this key each time the activity initialises its data.
        SpHelper.getInstance().put("SPActivityIndexStatus_140", "permission");
    }

    @Override
    public void initViewObservable() {
        viewModel.startLoginEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The event's Boolean value is ignored, so any emission starts the request.
                requestVeldeviaPermissions();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling finishes only this activity, so this call closes the remaining
        // tracked activities too.
        AppManager.getAppManager().finishAllActivity();
    }
}
