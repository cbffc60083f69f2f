/*
 * Ties a version-check service to the view model's lifecycle and turns RxBus events into work. Any
 * String on the bus starts a version request through the repository, and any Integer fires the
 * permission event that MainActivity observes. When the server answers with code 0 and reports a
 * new version, the view model builds update and UI settings and hands them to UpdateAppUtils to
 * show the custom update dialog. Both bus subscriptions are stored in fields so removeRxBus can
 * drop the same instances it registered.
 */
package com.veldevia.veldevia2c.ui.main;

import android.app.Application;
import android.util.Log;

import com.veldevia.veldevia2c.R;
import com.veldevia.veldevia2c.data.VeldeviaRepository;
import com.veldevia.veldevia2c.entity.CheckVersion;
import com.veldevia.veldevia2c.entity.HttpBaseResult;
import com.veldevia.veldevia2c.service.UpdateVersionService;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import listener.Md5CheckResultListener;
import listener.UpdateDownloadListener;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.RxUtils;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

public class MainViewModel extends BaseViewModel<VeldeviaRepository> {

    private static final String TAG = "MainViewModel";
    private Disposable mUpdateSubscription;
    /**
     * Fired with call(), which carries no meaningful value; the observer only reacts to the event
     * arriving.
     */
    public SingleLiveEvent<Boolean> requestExternalStoragePermissions = new SingleLiveEvent<>();

    /**
     * Kept so removeRxBus can remove this exact subscription, the same way as mUpdateSubscription.
     */
    private Disposable mRequestPermissionSubscription;

    public MainViewModel(Application application) {
        super(application);
    }

    public MainViewModel(Application application, VeldeviaRepository model) {
        super(application, model);
    }

    // 启动版本检查服务
    @Override
    public void onCreate() {
        super.onCreate();
        // The service is started with the Application context and stopped in onDestroy, so it runs
        // only while this view model exists.
        UpdateVersionService.actionStart(getApplication());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UpdateVersionService.actionStop(getApplication());
    }

    // 接受更新通知
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //订阅接收消息
        mUpdateSubscription = RxBus.getDefault().toObservable(String.class)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String bus) throws Exception {
                        Log.d("UpdateVersionService", "accept: " + bus);
                        checkUpdateVersion();
                    }
                });
        //将订阅者加入管理站
        RxSubscriptions.add(mUpdateSubscription);

        //接受权限申请
        mRequestPermissionSubscription = RxBus.getDefault().toObservable(Integer.class)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        Log.d(TAG, "accept: 权限申请：" + integer);
                        requestExternalStoragePermissions.call();
                    }
                });
        RxSubscriptions.add(mRequestPermissionSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the same two subscriptions that registerRxBus added.
        RxSubscriptions.remove(mUpdateSubscription);
        RxSubscriptions.remove(mRequestPermissionSubscription);
    }


    private void checkUpdateVersion() {
        // The request is subscribed again for every String bus event, so several events lead to
        // several separate checks.
        model.checkVersion()
                .compose(RxUtils.schedulersTransformer())//线程调度
                .compose(RxUtils.exceptionTransformer())// 网络错误的异常转换
                .doOnSubscribe(this)//请求与ViewModel周期同步
                .subscribe(new DisposableObserver<HttpBaseResult<CheckVersion>>() {
                    @Override
                    public void onNext(HttpBaseResult<CheckVersion> checkVersionHttpBaseResult) {
                        // Only code 0 together with newVersion true leads to the dialog. Any other
                        // code, or an existing version, produces no UI.
                        if (checkVersionHttpBaseResult.getCode() == 0) {
                            if (checkVersionHttpBaseResult.getData().isNewVersion()) {
                                showUpdateVersion(
                                        checkVersionHttpBaseResult.getData().isForceUpdate(),
                                        checkVersionHttpBaseResult.getData().getTitle(),
                                        checkVersionHttpBaseResult.getData().getContent(),
                                        checkVersionHttpBaseResult.getData().getDownloadLink());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showUpdateVersion(boolean isForceUpdate, String title, String content, String apkUrl) {
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setCheckWifi(true);
        updateConfig.setNeedCheckMd5(true);
        // Whether the user may dismiss the update comes from the server's forceUpdate flag.
        updateConfig.setForce(isForceUpdate);
        updateConfig.setNotifyImgRes(R.mipmap.ic_launcher_round);

        UiConfig uiConfig = new UiConfig();
        // The "CUSTOM" UI type is set together with the custom layout id, so the dialog is drawn
        // from view_update_dialog_custom.
        uiConfig.setUiType("CUSTOM");
        uiConfig.setCustomLayoutId(R.layout.view_update_dialog_custom);

        // update() comes last and uses the URL, text, configs and listeners set before it in this
        // chain.
        UpdateAppUtils.getInstance()
                .apkUrl(apkUrl)
                .updateTitle(title)
                .updateContent(content)
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                .setMd5CheckResultListener(new Md5CheckResultListener() {
                    @Override
                    public void onResult(boolean result) {
                        // 安装前检查结果回调：result= true ->MD5 比对成功 ，false -> MD5 比对失败
                    }
                })
                .setUpdateDownloadListener(new UpdateDownloadListener() {
                    @Override
                    public void onStart() {
                        // 下载开始
                    }

                    @Override
                    public void onDownload(int progress) {
                        // 下载进度条进度 0--100
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 下载出现异常。
                    }

                    @Override
                    public void onFinish() {
                        // 下载结束
                    }
                }).update();
    }
}
