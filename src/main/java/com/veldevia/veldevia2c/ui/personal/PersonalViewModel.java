/*
 * Drives the personal center screen. Bound fields hold the name, work number, avatar, masked phone
 * number, emergency contact summary and health status, and bound commands open web pages, Flutter
 * routes or log the user out. On each resume getCurrent refreshes the profile, from the repository
 * when the network is up or from the local database and cached picture folder when it is not; when
 * online it also refreshes the emergency contact count. Web entries build a URL with
 * VeldeviaUriManager and open WebAndToolbarFragment in a container activity. A result code of 3000
 * from any repository call logs the user out and skips the rest of that handler.
 */
package com.veldevia.veldevia2c.ui.personal;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;

import com.veldevia.veldevia2c.R;
import com.veldevia.veldevia2c.app.AppApplication;
import com.veldevia.veldevia2c.database.VeldeviaDatabase;
import com.veldevia.veldevia2c.entity.VeldeviaRouterInfo;
import com.veldevia.veldevia2c.entity.HttpBaseResult;
import com.veldevia.veldevia2c.entity.UserInfo;
import com.veldevia.veldevia2c.entity.WorkInfo;
import com.veldevia.veldevia2c.ui.base.viewmodel.ToolbarViewModel;
import com.veldevia.veldevia2c.ui.common.WebAndToolbarFragment;
import com.veldevia.veldevia2c.utils.LoginManager;
import com.veldevia.veldevia2c.utils.flutter.FlutterHelper;
import com.veldevia.veldevia2c.utils.flutter.RouterType;

import java.io.File;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.observers.DisposableObserver;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import unnamed.JsonParams;
import io.reactivex.Observable;
import com.blankj.utilcode.util.PathUtils;
import com.veldevia.veldevia2c.data.VeldeviaRepository;
import me.goldze.mvvmhabit.utils.RxUtils;
import unnamed.ToastUtils;
import com.veldevia.veldevia2c.utils.VeldeviaUriManager;

public class PersonalViewModel extends ToolbarViewModel<VeldeviaRepository> {
    //名字
    public ObservableField<String> nameText = new ObservableField<>("");
    //工号
    public ObservableField<String> numberText = new ObservableField<>("工号：");
    public ObservableField<Boolean> visible = new ObservableField<>(true);
    //头像地址
    public ObservableField<String> imgUrl = new ObservableField<>();
    //手机号
    public ObservableField<String> mobileNumberText = new ObservableField<>("");
    //紧急联系人
    public ObservableField<String> emergencyText = new ObservableField<>("");
    //健康
    public ObservableField<String> healthReportText = new ObservableField<>("");
    // emergency icon
    public ObservableField<Integer> emergencyIconVisible = new ObservableField<>(View.GONE);

    public PersonalViewModel(Application application) {
        super(application);

    }

    public PersonalViewModel(Application application, VeldeviaRepository model) {
        super(application, model);
    }

    public void setNumberText(String number) {
        // String.format substitutes the number into the placeholder of the
        // R.string.string_person_work_id_ resource.
        this.numberText.set(String.format(getApplication().getResources().getString(R.string.string_person_work_id_), number));
    }


    public void setMobileNumberText(String mobileNumber) {
        // 隐藏手机号中间四位
        this.mobileNumberText.set(mobileNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    //空点击事件
    public BindingCommand emptyClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    //个人信息页面 - （/user_center/edit）
    public BindingCommand editInfoClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Web entries pass a path and null to VeldeviaUriManager.getBaseUrl, then go through
            // openWebPage to the web container.
            openWebPage(PersonalViewModel.this, VeldeviaUriManager.getBaseUrl("/user_center/edit", null));
        }
    });


    //个人中心 - 考勤
    public BindingCommand attendanceClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flutter routes are chosen by the enum ordinal, so reordering the RouterType
            // constants changes which page each button opens.
            FlutterHelper.Companion.navigateTo(RouterType.MY_ATTENDANCE.ordinal());
        }
    });

    //个人中心 - 二维码
    public BindingCommand qrCodeClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FlutterHelper.Companion.navigateTo(RouterType.MY_QR_CODE.ordinal());
        }
    });


    //支付方式 - （/user_center/bank_card）
    public BindingCommand bankCardClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openWebPage(PersonalViewModel.this, VeldeviaUriManager.getBaseUrl("/user_center/bank_card", null));
        }
    });


    //实名认证 - （/user_center/real-name）
    public BindingCommand authClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The real-name entry needs a server lookup before a page is picked; see
            // getAuthenticationInfo.
            getAuthenticationInfo();
        }
    });


    //个人中心 - 红包
    public BindingCommand redEnvelopesClick = new BindingCommand(() -> openRedEnvelopes());

    //个人中心 - 工资单（该命令未被保存）
    {
        new BindingCommand(() -> openPayroll());
    }


    //个人中心 - 审批
    public BindingCommand complaintsClick = new BindingCommand(() -> openApproveSubmit());


    //手机号
    public BindingCommand phoneClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openWebPage(PersonalViewModel.this, VeldeviaUriManager.getBaseUrl("/user_center/phone", null));
        }
    });

    //紧急联系人
    public BindingCommand emergencyContactClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openWebPage(PersonalViewModel.this, VeldeviaUriManager.getBaseUrl("/user_center/emergency_contact", null));
        }
    });


    //危险隐患
    public BindingCommand dangersReportClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openWebPage(PersonalViewModel.this, VeldeviaUriManager.getBaseUrl("/dangers_report", null));
        }
    });


    //投诉建议
    public BindingCommand complaintsClick1 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openWebPage(PersonalViewModel.this, VeldeviaUriManager.getBaseUrl("/workers_complaints", null));
        }
    });


    //跳转积分平台
    public BindingCommand pointsClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The points page URL is not built locally; jumpToPointsPage fetches it from the
            // repository first.
            jumpToPointsPage(PersonalViewModel.this);
        }
    });

    //健康调查填写
    public BindingCommand medicalReportClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openWebPage(PersonalViewModel.this, VeldeviaUriManager.getBaseUrl("/user_center/medical_report", null));
        }
    });

    //我的卡包
    public BindingCommand myCardClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            openWebPage(PersonalViewModel.this, VeldeviaUriManager.getBaseUrl("/user_center/my_card", null));
        }
    });


    //setting
    public BindingCommand settingClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            FlutterHelper.Companion.navigateTo(RouterType.SETTING.ordinal());
        }
    });

    //退出登录
    public BindingCommand logoutClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only logs out through LoginManager; this view model does not finish the page itself.
            LoginManager.Companion.logout();
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills the emergency text and icon once from the locally stored count; the network
        // refresh in getCurrent may replace them later.
        setEmergencyText();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so edits made on pages opened from here show up when the user
        // returns.
        getCurrent();
    }

    public void setImgUrl(String url) {
        this.imgUrl.set(url);
    }

    public void setNameText(String name) {
        this.nameText.set(name);
    }

    public void setEmergencyIconVisible() {
        Integer emergency = LoginManager.Companion.getEmergencyCount();
        // The stored Integer is unboxed; a count above zero shows the icon, and zero or less hides
        // it.
        this.emergencyIconVisible.set(emergency > 0 ? View.VISIBLE : View.GONE);
    }

    public void setEmergencyText() {
        Integer emergency = LoginManager.Companion.getEmergencyCount();
        // For a count of 2 the text reads 已设置2个, and zero gives 未设置. The icon is updated right
        // after, and it reads the count again from LoginManager.
        String emergencyText = emergency > 0 ? ("已设置" + emergency + "个") : "未设置";
        this.emergencyText.set(emergencyText);
        setEmergencyIconVisible();
    }

    public void setHealthReportStatusText() {
        boolean status = LoginManager.Companion.getHealthReportStatus();
        // Picks one of two fixed labels from the boolean health report status stored in
        // LoginManager.
        String statusText = status ? ("已上报") : "未上报";
        this.healthReportText.set(statusText);
    }

    //获取用户信息
    public void getCurrent() {
        // Offline path: builds a UserInfo from the cached worker record, emits it through an
        // Observable, and returns before any network request.
        if (!AppApplication.Companion.getNetworkConnected()) {
            //没有网络，使用数据库中的内容
            Observable.<com.veldevia.veldevia2c.entity.UserInfo>create(emitter -> {
                // Looks up the worker by the stored worker code; a null result means no record was
                // cached.
                WorkInfo info = VeldeviaDatabase.Companion.get().getWorkerDao().getWorkerInfo(LoginManager.Companion.getWorkerCode());
                // Cached head images live in the "veldeviaPic" folder under the internal app files
                // path.
                List<File> fileList = FileUtils.listFilesInDir(PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic");
                // Needs both a cached record and a non-empty picture folder. A cached record with
                // no saved pictures still ends in the not-cached error, so no field is updated.
                if (info != null && fileList != null && fileList.size() != 0) {
                    String imgUrl = null;
                    for (File file : fileList) {
                        // Takes the first file whose name appears anywhere in the stored headImg
                        // string; for a headImg ending in "/a1.png", a file named "a1.png"
                        // matches. If no file matches, imgUrl stays null and the avatar is set to
                        // null.
                        if (info.getHeadImg() != null && info.getHeadImg().contains(file.getName())) {
                            imgUrl = file.getPath();
                            break;
                        }
                    }
                    // The cached mobile number still goes through setMobileNumberText, so it is
                    // masked the same way as online data.
                    emitter.onNext(new com.veldevia.veldevia2c.entity.UserInfo(info.getUserId(), imgUrl,
                            info.getUserName(), info.getWorkerCode(), info.getMobileNumber(), null));
                    emitter.onComplete();
                } else {
                    // onError ends the stream, so RxJava ignores the onComplete after it. The
                    // observer only prints the stack trace and leaves the fields as they were.
                    emitter.onError(new Exception("数据未缓存"));
                    emitter.onComplete();
                }
            }).compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(this).subscribe(new DisposableObserver<com.veldevia.veldevia2c.entity.UserInfo>() {
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(com.veldevia.veldevia2c.entity.UserInfo userInfoResult) {
                    setNameText(userInfoResult.getUserName());
                    setNumberText(userInfoResult.getWorkCode());
                    setImgUrl(userInfoResult.getImg());
                    setMobileNumberText(userInfoResult.getMobile());
                }
            });
            return;
        }

        // Online path issues two independent requests, one for the profile and one for the
        // emergency count; their results can arrive in either order, and each updates only its own
        // fields.
        model
                .getCurrent()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new DisposableObserver<HttpBaseResult<com.veldevia.veldevia2c.entity.UserInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(HttpBaseResult<UserInfo> stringHttpBaseResult) {
                        // Code 3000 logs the user out and leaves the profile fields untouched.
                        if (stringHttpBaseResult.getCode() == 3000) {
                            LoginManager.Companion.logout();
                            return;
                        }
                        // The data is serialized back to JSON with Gson and read by key, so the
                        // fields are taken by their JSON names img, userName, workCode and mobile
                        // rather than through UserInfo getters.
                        JsonParams userInfoJson = new JsonParams(GsonUtils.toJson(stringHttpBaseResult.getData()));
                        String img = userInfoJson.key("img").stringValue();
                        String userName = userInfoJson.key("userName").stringValue();
                        String workerNumber = userInfoJson.key("workCode").stringValue();
                        String mobileNumber = userInfoJson.key("mobile").stringValue();

                        setImgUrl(img);
                        setNameText(userName);
                        setNumberText(workerNumber);
                        setMobileNumberText(mobileNumber);
                    }
                });

        model
                .getEmergencyInfo()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new DisposableObserver<HttpBaseResult<Object>>() {


                    @Override
                    public void onNext(HttpBaseResult<Object> info) {
                        if (info.getCode() == 3000) {
                            LoginManager.Companion.logout();
                            return;
                        }
                        JsonParams emergencyJson = new JsonParams(GsonUtils.toJson(info.getData()));
                        // Numbers in untyped Gson data can come back as values like 3.0, so the
                        // total is read as a float and cast; 3.0 becomes 3.
                        int total = (int) emergencyJson.key("total").floatValue();
                        // The count is stored in LoginManager first because setEmergencyText reads
                        // it back from there rather than taking a parameter.
                        LoginManager.Companion.setEmergencyCount(total);
                        setEmergencyText();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    /**
     * 获取积分平台地址失败提示
     */
    public static void showPointsError(PersonalViewModel self) {
        // These static helpers take the view model as an argument and forward to its private
        // methods.
        self.showErrorWithGetMyPointInfoAndJump();
    }

    /**
     * 跳转积分平台
     */
    public static void jumpToPointsPage(PersonalViewModel self) {
        self.getMyPointInfoAndJump();
    }

    public static void openWebPage(PersonalViewModel self, String targetUrl) {
        self.openWebContainerActivity(targetUrl);


    }

    /**
     * Fetches the points platform URL and opens it in WebAndToolbarFragment. The router info is
     * built with two true flags, unlike openWebContainerActivity, which uses the one-argument
     * constructor.
     */
    private void getMyPointInfoAndJump() {
        model
                .getMyPointInfo()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new DisposableObserver<HttpBaseResult<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        showErrorWithGetMyPointInfoAndJump();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(HttpBaseResult<Object> objectHttpBaseResult) {
                        if (objectHttpBaseResult.getCode() == 3000) {
                            LoginManager.Companion.logout();
                            return;
                        }
                        Object data = objectHttpBaseResult.getData();

                        // Only a non-empty String payload opens the page; null data, a non-string
                        // payload, an empty string or a request error each show the failure toast
                        // instead.
                        if (data instanceof String) {
                            String url = (String) data;
                            if (!url.isEmpty()) {

                                Bundle bundle = new Bundle();
                                VeldeviaRouterInfo veldeviaRouterInfo = new VeldeviaRouterInfo(url, true, true);
                                bundle.putParcelable("bundle_veldevia_router", veldeviaRouterInfo);
                                startContainerActivity(WebAndToolbarFragment.class.getCanonicalName(), bundle);

                            } else {
                                showErrorWithGetMyPointInfoAndJump();
                            }
                        } else {
                            showErrorWithGetMyPointInfoAndJump();
                        }
                    }
                });
    }

    private void openRedEnvelopes() {
        String targetUrl = VeldeviaUriManager.getBaseUrl("/user_center/red_envelopes", null);
        openWebContainerActivity(targetUrl);
    }

    private void openPayroll() {
        String targetUrl = VeldeviaUriManager.getBaseUrl("user_center/payroll", null);
        openWebContainerActivity(targetUrl);
    }

    private void openApproveSubmit() {
        String targetUrl = VeldeviaUriManager.getBaseUrl("/user_center/approve/submit", null);
        openWebContainerActivity(targetUrl);
    }

    /**
     * Every web entry opens WebAndToolbarFragment in the container, with the route stored under
     * "bundle_veldevia_router".
     */
    private void openWebContainerActivity(String targetUrl) {

        Bundle bundle = new Bundle();
        VeldeviaRouterInfo veldeviaRouterInfo = new VeldeviaRouterInfo(targetUrl);
        bundle.putParcelable("bundle_veldevia_router", veldeviaRouterInfo);
        startContainerActivity(WebAndToolbarFragment.class.getCanonicalName(), bundle);
    }

    private void showErrorWithGetMyPointInfoAndJump() {
        ToastUtils.showVeldeviaToast("获取获取积分平台地址失败", 0);
    }

    //实名认证
    public void getAuthenticationInfo() {
        // Asks the server for the identity record before choosing a page; the error handler is
        // empty, so a failed request opens nothing.
        model
                .getAuthenticationInfo()
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new DisposableObserver<HttpBaseResult<Object>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(HttpBaseResult<Object> httpBaseResult) {
                        if (httpBaseResult.getCode() == 3000) {
                            LoginManager.Companion.logout();
                            return;
                        }
                        //成功
                        JsonParams userInfo = new JsonParams(GsonUtils.toJson(httpBaseResult.getData()));
                        //有没有认证，key都为"idCard"，有代表已经认证
                        String idCard = userInfo.key("idCard").stringValue();

                        // TextUtils.isEmpty treats null and "" alike, so a missing or empty idCard
                        // opens the real-name form, and any non-empty value opens the detail page.
                        if (TextUtils.isEmpty(idCard)) {
                            PersonalViewModel.openWebPage(PersonalViewModel.this, VeldeviaUriManager.getBaseUrl("/user_center/real-name", null));
                        } else {
                            PersonalViewModel.openWebPage(PersonalViewModel.this, VeldeviaUriManager.getBaseUrl("/user_center/real-name/detail", null));

                        }
                    }
                });
    }


}
