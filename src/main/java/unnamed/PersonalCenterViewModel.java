/*
 * Backs a profile screen with bindable fields for the user's name, work code, avatar, masked
 * mobile number and emergency-contact summary, plus click commands that open web pages in a
 * container activity or navigate to Flutter routes. Each resume calls getCurrent. Offline, it
 * builds the profile from the local worker database and cached picture files. Online, it requests
 * the current user and the emergency info from the repository. Any server result with code 3000
 * logs the user out instead of updating fields. The emergency count is kept in LoginManager, so
 * setEmergencyText can show it both on create and after each emergency response.
 */
package unnamed;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.veldevia.veldevia2c.R;
import com.veldevia.veldevia2c.app.AppApplication;
import com.veldevia.veldevia2c.database.VeldeviaDatabase;
import com.veldevia.veldevia2c.entity.VeldeviaRouterInfo;
import com.veldevia.veldevia2c.entity.HttpBaseResult;
import com.veldevia.veldevia2c.entity.UserInfo;
import com.veldevia.veldevia2c.entity.WorkInfo;
import com.veldevia.veldevia2c.ui.common.WebAndToolbarFragment;
import com.veldevia.veldevia2c.utils.LoginManager;
import com.veldevia.veldevia2c.utils.flutter.FlutterHelper;
import com.veldevia.veldevia2c.utils.flutter.RouterType;

import java.io.File;
import java.util.List;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.veldevia.veldevia2c.utils.VeldeviaUriManager;

public class PersonalCenterViewModel extends AppBaseViewModel<PersonalCenterRepository> {
    /**
     * Starts empty and is filled by setNameText from either the offline cache or the server
     * response.
     */
    public ObservableField<String> nameText = new ObservableField<>("");

    /**
     * Placeholder until setNumberText replaces it with the personal_number resource formatted
     * around the work code.
     */
    public ObservableField<String> numberText = new ObservableField<>("工号：");

    public ObservableField<Boolean> flag = new ObservableField<>(true);

    /**
     * Holds either the server's img value or, offline, the local path of a matching cached file,
     * and stays null until set.
     */
    public ObservableField<String> imgUrl = new ObservableField<>();

    /**
     * Holds the mobile number only after setMobileNumberText has masked its middle digits.
     */
    public ObservableField<String> mobileNumberText = new ObservableField<>("");

    public ObservableField<String> emergencyText = new ObservableField<>("");

    public ObservableField<String> healthReportText = new ObservableField<>("");

    /**
     * Hidden by default; setEmergencyIconVisible shows it only when the stored emergency count is
     * above zero.
     */
    public ObservableField<Integer> emergencyIconVisibility = new ObservableField<>(View.GONE);

    // ----------------------------个人信息----------------------------

    public ClickCommand emptyCommand = new ClickCommand(() -> {

    });

    /**
     * Each web command builds a URL from a path with getBaseUrl and a null second argument. It
     * then opens that URL through launchWebPage or openWebContainerActivity, which end in the same
     * container activity.
     */
    public ClickCommand editProfileCommand = new ClickCommand(() -> {
        launchWebPage(VeldeviaUriManager.getBaseUrl("/user_center/edit", null));
    });

    // 点击考勤
    public ClickCommand attendanceCommand = new ClickCommand(() -> {
        // Flutter routes are identified by the ordinal of a RouterType constant, so reordering
        // that enum changes which screen opens.
        FlutterHelper.Companion.navigateTo(RouterType.MY_ATTENDANCE.ordinal());
    });

    // 点击二维码
    public ClickCommand qrCodeCommand = new ClickCommand(() -> {
        FlutterHelper.Companion.navigateTo(RouterType.MY_QR_CODE.ordinal());
    });

    // 银行卡
    public ClickCommand bankCardCommand = new ClickCommand(() -> {
        launchWebPage(VeldeviaUriManager.getBaseUrl("/user_center/bank_card", null));
    });

    // 实名认证
    public ClickCommand authenticationCommand = new ClickCommand(() -> {
        // Opens no page directly; the target page depends on whether the server returns an idCard
        // value.
        getAuthenticationInfo();
    });

    // ----------------------------工作----------------------------
    public ClickCommand redEnvelopesCommand = new ClickCommand(() -> {
        openWebContainerActivity(VeldeviaUriManager.getBaseUrl("/user_center/red_envelopes", null));
    });

    public ClickCommand payrollCommand = new ClickCommand(() -> {
        openWebContainerActivity(VeldeviaUriManager.getBaseUrl("user_center/payroll", null));
    });

    public ClickCommand approveSubmitCommand = new ClickCommand(() -> {
        openWebContainerActivity(VeldeviaUriManager.getBaseUrl("/user_center/approve/submit", null));
    });

    public ClickCommand phoneCommand = new ClickCommand(() -> {
        launchWebPage(VeldeviaUriManager.getBaseUrl("/user_center/phone", null));
    });
    public ClickCommand emergencyContactCommand = new ClickCommand(() -> {
        launchWebPage(VeldeviaUriManager.getBaseUrl("/user_center/emergency_contact", null));
    });

    public ClickCommand dangersReportCommand = new ClickCommand(() -> {
        launchWebPage(VeldeviaUriManager.getBaseUrl("/dangers_report", null));
    });

    public ClickCommand workersComplaintsCommand = new ClickCommand(() -> {
        launchWebPage(VeldeviaUriManager.getBaseUrl("/workers_complaints", null));
    });

    public ClickCommand myPointsCommand = new ClickCommand(() -> {
        // Requests the points-platform URL first, so a page opens only after that request returns
        // a usable URL.
        getMyPointInfoAndJump();
    });

    public ClickCommand medicalReportCommand = new ClickCommand(() -> {
        launchWebPage(VeldeviaUriManager.getBaseUrl("/user_center/medical_report", null));
    });
    // ----------------------------卡包----------------------------

    public ClickCommand myCardCommand = new ClickCommand(() -> {
        launchWebPage(VeldeviaUriManager.getBaseUrl("/user_center/my_card", null));
    });

    // ----------------------------系统----------------------------

    public ClickCommand settingCommand = new ClickCommand(() -> {
        FlutterHelper.Companion.navigateTo(RouterType.SETTING.ordinal());
    });

    public PersonalCenterViewModel(Application application) {
        super(application);
    }

    /**
     * Supplies the repository used as model by every network request below.
     */
    public PersonalCenterViewModel(Application application, PersonalCenterRepository model) {
        super(application, model);
    }

    /**
     * Plain alias for openWebContainerActivity; both put a router info holding only the URL into
     * the bundle.
     */
    private void launchWebPage(String url) {
        openWebContainerActivity(url);
    }

    /**
     * Shared failure toast for each way the points lookup can fail: a request error, non-string
     * data or an empty URL.
     */
    private void showErrorWithGetMyPointInfoAndJump() {
        ToastUtils.showVeldeviaToast("获取获取积分平台地址失败", Toast.LENGTH_SHORT);
    }

    private void getMyPointInfoAndJump() {
        model.getMyPointInfo()
                .compose(RxTransformers.schedulersTransformer())
                .compose(RxTransformers.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResultObserver<HttpBaseResult<Object>>() {
                    @Override
                    public void onNext(HttpBaseResult<Object> result) {
                        // A code of 3000 logs the user out and skips the rest of the handler.
                        if (result.getCode() == 3000) {
                            LoginManager.instance.logout();
                            return;
                        }
                        Object data = result.getData();
                        // Only a non-empty String payload is used as the target URL; any other
                        // type, null included, or an empty string shows the failure toast.
                        if (data instanceof String) {
                            String url = (String) data;
                            if (!url.isEmpty()) {
                                Bundle bundle = new Bundle();
                                // Unlike openWebContainerActivity, this router info is built with
                                // two extra true arguments after the URL.
                                bundle.putParcelable("bundle_veldevia_router", new VeldeviaRouterInfo(url, true, true));
                                startContainerActivity(WebAndToolbarFragment.class.getCanonicalName(), bundle);
                            } else {
                                showErrorWithGetMyPointInfoAndJump();
                            }
                        } else {
                            showErrorWithGetMyPointInfoAndJump();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showErrorWithGetMyPointInfoAndJump();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Wraps the URL in a parcelable router info under the key bundle_veldevia_router, then starts
     * a container activity hosting WebAndToolbarFragment with that bundle.
     */
    private void openWebContainerActivity(String url) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_veldevia_router", new VeldeviaRouterInfo(url));
        startContainerActivity(WebAndToolbarFragment.class.getCanonicalName(), bundle);
    }

    /**
     * ( 个人信息 ) 实名认证，根据是否已有身份证号码跳转到对应页面
     */
    public void getAuthenticationInfo() {
        // doOnSubscribe(this) hands each subscription's Disposable to this view model, the same as
        // in every request chain here.
        model.getAuthenticationInfo()
                .compose(RxTransformers.schedulersTransformer())
                .compose(RxTransformers.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResultObserver<HttpBaseResult<Object>>() {
                    @Override
                    public void onNext(HttpBaseResult<Object> result) {
                        if (result.getCode() == 3000) {
                            LoginManager.instance.logout();
                            return;
                        }
                        // Round-trips the untyped data through Gson so fields can be read by key,
                        // whatever object the data was parsed into.
                        JsonParams json = new JsonParams(GsonUtils.toJson(result.getData()));
                        String idCard = json.key("idCard").stringValue();
                        // A null or empty idCard opens the real-name entry page, and any other
                        // value opens the detail page.
                        if (TextUtils.isEmpty(idCard)) {
                            launchWebPage(VeldeviaUriManager.getBaseUrl("/user_center/real-name", null));
                        } else {
                            launchWebPage(VeldeviaUriManager.getBaseUrl("/user_center/real-name/detail", null));
                        }
                    }

                    // Failures are dropped silently, so a failed lookup opens no page and shows no
                    // message.
                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取当前用户信息
     */
    public void getCurrent() {
        // Offline, the profile comes from the local database and picture files, and the method
        // returns before any network request, so the emergency count is not refreshed either.
        if (!AppApplication.companion.getNetworkConnected()) {
            // 异步处理耗时操作
            RxObservable.create(it -> {
                WorkInfo info = VeldeviaDatabase.Companion.get().getWorkerDao().getWorkerInfo(LoginManager.instance.getWorkerCode());
                // Cached pictures are looked for in the veldeviaPic folder under the app's
                // internal files directory.
                List<File> fileList = FileLister.listFilesInDir(PathUtils.getInternalAppFilesPath() + File.separator + "veldeviaPic");
                // The cache is used only when the worker row exists and the picture folder has at
                // least one file. Otherwise the observer gets an error that is only printed, and
                // the fields keep their old values.
                if (info != null && fileList != null && fileList.size() != 0) {
                    String imgUrl = null;
                    // Picks the first file whose name appears inside the stored headImg string,
                    // e.g. a headImg ending in /a1.jpg matches a local a1.jpg. imgUrl stays null
                    // when no file matches or headImg is null.
                    for (File file : fileList) {
                        if (info.getHeadImg() != null && info.getHeadImg().contains(file.getName())) {
                            imgUrl = file.getPath();
                            break;
                        }
                    }
                    // The sixth UserInfo argument is null; onNext below reads only the name, work
                    // code, image and mobile.
                    it.onNext(new UserInfo(
                            info.getUserId(),
                            imgUrl,
                            info.getUserName(),
                            info.getWorkerCode(),
                            info.getMobileNumber(),
                            null
                    ));
                    it.onComplete();
                    return;
                }
                it.onError(new Exception("数据未缓存"));
                it.onComplete();
            }).compose(RxTransformers.schedulersTransformer())
                    .doOnSubscribe(this)
                    .subscribe(new ResultObserver<UserInfo>() {
                        @Override
                        public void onError(Throwable t) {
                            t.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(UserInfo info) {
                            setNameText(info.getUserName());
                            setNumberText(info.getWorkCode());
                            setImgUrl(info.getImg());
                            setMobileNumberText(info.getMobile());
                        }
                    });
            return;
        }
        // Online, the user request and the emergency request below start independently, so either
        // may finish first and a failure in one does not stop the other.
        model.getCurrent()
                .compose(RxTransformers.schedulersTransformer())
                .compose(RxTransformers.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResultObserver<HttpBaseResult<UserInfo>>() {
                    @Override
                    public void onNext(HttpBaseResult<UserInfo> model) {
                        if (model.getCode() == 3000) {
                            LoginManager.instance.logout();
                            return;
                        }
                        // Reads each field by key from the re-serialised data rather than through
                        // the typed UserInfo getters.
                        JsonParams json = new JsonParams(GsonUtils.toJson(model.getData()));
                        String img = json.key("img").stringValue();
                        String userName = json.key("userName").stringValue();
                        String workCode = json.key("workCode").stringValue();
                        String mobile = json.key("mobile").stringValue();

                        setImgUrl(img);
                        setNameText(userName);
                        setNumberText(workCode);
                        setMobileNumberText(mobile);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        model.getEmergencyInfo()
                .compose(RxTransformers.schedulersTransformer())
                .compose(RxTransformers.exceptionTransformer())
                .doOnSubscribe(this)
                .subscribe(new ResultObserver<HttpBaseResult<Object>>() {
                    @Override
                    public void onNext(HttpBaseResult<Object> result) {
                        if (result.getCode() == 3000) {
                            LoginManager.instance.logout();
                            return;
                        }
                        JsonParams json = new JsonParams(GsonUtils.toJson(result.getData()));
                        // total is read as a float and truncated, e.g. 2.0 becomes 2. The value is
                        // stored in LoginManager so that onCreate can show it before the next
                        // response arrives.
                        Integer count = (int) json.key("total").floatValue();
                        LoginManager.instance.setEmergencyCount(count);
                        setEmergencyText();
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Shows the last stored emergency count at once, before getCurrent's request refreshes it.
        setEmergencyText();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile and emergency count every time this view model resumes, not just
        // once on create.
        this.getCurrent();
    }

    public void setEmergencyIconVisible() {
        Integer count = LoginManager.instance.getEmergencyCount();
        // For example, a stored count of 0 hides the icon, while 1 or more shows it.
        emergencyIconVisibility.set(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setEmergencyText() {
        Integer count = LoginManager.instance.getEmergencyCount();
        // For example, a count of 2 gives 已设置2个, and 0 or less gives 未设置. The icon visibility is
        // then updated from the same stored count.
        emergencyText.set((count > 0) ? "已设置" + count + "个" : "未设置");
        setEmergencyIconVisible();
    }

    public void setHealthReportStatusText() {
        boolean healthReportStatus = LoginManager.instance.getHealthReportStatus();
        // Maps the stored boolean from LoginManager to 已上报 when true and 未上报 when false.
        healthReportText.set(healthReportStatus ? "已上报" : "未上报");
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl.set(imgUrl);
    }

    public void setMobileNumberText(String mobileNumber) {
        // Masks the middle four digits of an 11-digit run, e.g. 13812345678 becomes 138****5678. A
        // string with no run of 11 digits is stored unchanged.
        this.mobileNumberText.set(mobileNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    public void setNameText(String nameText) {
        this.nameText.set(nameText);
    }

    public void setNumberText(String numberText) {
        // Formats the personal_number string resource with the work code, replacing the initial
        // placeholder text.
        this.numberText.set(String.format(getApplication().getResources().getString(R.string.personal_number), numberText));
    }

}
