/*
 * Drives a login screen. One command starts WeChat authorization, and login exchanges the returned
 * code through the repository for a session. The protocol text gets two tappable ranges that open
 * agreement pages in a web container. Spinner commands save the chosen server and environment
 * values under debugStatus and enviType in SPUtils. getData fills the spinner lists and reads
 * those saved choices back with defaults. A successful login stores the encoded session id, opens
 * MainActivity, posts 200 on RxBus and finishes this screen.
 */
package com.veldevia.veldevia2c.wxapi;

import android.app.Application;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.veldevia.veldevia2c.R;
import com.veldevia.veldevia2c.data.VeldeviaRepository;
import com.veldevia.veldevia2c.entity.VeldeviaRouterInfo;
import com.veldevia.veldevia2c.entity.LoginInfo;
import com.veldevia.veldevia2c.entity.SpinnerItemData;
import com.veldevia.veldevia2c.entity.HttpBaseResult;
import com.veldevia.veldevia2c.ui.common.WebAndToolbarFragment;
import com.veldevia.veldevia2c.ui.main.MainActivity;
import com.veldevia.veldevia2c.utils.VeldeviaEncryptUtils;
import com.veldevia.veldevia2c.utils.WechatOpenSdkHelper;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.binding.viewadapter.spinner.IKeyAndValue;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class WxEntryViewModel extends BaseViewModel<VeldeviaRepository> {

    /**
     * initProtocolText styles this same builder in place. The welcome string must be at least 17
     * characters long, or the span offsets used there make setSpan throw.
     */
    public ObservableField<SpannableStringBuilder> protocolText = new ObservableField<>(new SpannableStringBuilder(getApplication().getString(R.string.welcome_protocol_tips)));

    //单项绑定
    public ObservableInt debugMenuVisiableObservable = new ObservableInt(View.GONE);//调试按钮的观察者对象
    public ObservableField<String> editTextVisiable = new ObservableField<String>(SPUtils.getInstance().getString("",""));//编辑框

    public String serviceKey;
    public String enviType;
    //环境参数
    public List<IKeyAndValue> enviTypeData = new ArrayList<>();
    //服务器
    public List<IKeyAndValue> spinnerData = new ArrayList<>();

    public BindingCommand wechatCliPermissionClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //调用wechatSDK 微信登录拉取微信界面
            WechatOpenSdkHelper.INSTANCE.sendAuthLogin(getApplication());
        }
    });

    public BindingCommand spinnerItemSelectedClick = new BindingCommand<>(new BindingConsumer<IKeyAndValue>() {
        @Override
        public void call(IKeyAndValue o) {
            // Choosing test_server while the edit field is empty only shows a toast. The value is
            // saved to debugStatus in every case.
            if (o.getValue().equals("test_server")) {
                if ("".equals(editTextVisiable.get()))
                    ToastUtils.showShort("请输入测试服IP端口");
            }
            SPUtils.getInstance().put("debugStatus", o.getValue());
        }
    });

    public BindingCommand spinnerEnviTypeSelectedClick = new BindingCommand<>(new BindingConsumer<IKeyAndValue>() {
        @Override
        public void call(IKeyAndValue o) {
            // Saves the raw value of the chosen item, which is "0", "1" or "2" for the entries
            // getData adds.
            SPUtils.getInstance().put("enviType", o.getValue());
        }
    });

    public WxEntryViewModel(@NonNull Application application) {
        super(application);
    }

    public WxEntryViewModel(@NonNull Application application, VeldeviaRepository repository) {
        super(application, repository);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Meant to run once, because each call adds another set of spans to the same builder.
     * Characters 7 to 15 and 17 to the end each get the protocol colour and a click handler. For a
     * 20-character string, those are 8 and 3 characters, and the two characters between them stay
     * plain.
     */
    public void initProtocolText() {
        //制作文本模版
        SpannableStringBuilder style = protocolText.get();
        //设置文本前景色
        style.setSpan(new ForegroundColorSpan(getApplication().getResources().getColor(R.color.protocol_color)), 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //注册用户协议
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) { //设置个性化点击事件
                openWebContainerActivity("https://h5.company.example/service-landing#/register_agreement");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the default link look on every redraw: protocol colour, no underline.
                ds.setColor(getApplication().getResources().getColor(R.color.protocol_color));
                ds.setUnderlineText(false);
            }
        }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文本前景色
        style.setSpan(new ForegroundColorSpan(getApplication().getResources().getColor(R.color.protocol_color)), 17, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置保密协议
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebContainerActivity("https://h5.company.example/service-landing#/privacy_agreement");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getApplication().getResources().getColor(R.color.protocol_color));
                ds.setUnderlineText(false);
            }
        }, 17, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocolText.set(style);
    }

    /**
     * Sends the authorization code as the only request parameter. The call goes through RxUtils'
     * scheduler and exception transformers, and the view model is handed the subscription through
     * doOnSubscribe.
     */
    public void login(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        model.LoginInfo(params)
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())   //网络错误的异常转换
                .doOnSubscribe(this)
                .subscribe(new DisposableObserver<HttpBaseResult<LoginInfo>>() {
                    @Override
                    public void onNext(HttpBaseResult<LoginInfo> loginInfoHttpBaseResult) {
                        // Code 0 means success. Any other code only shows a failure toast and
                        // keeps the screen open.
                        if (loginInfoHttpBaseResult.getCode() == 0) {
                            ToastUtils.showShort("登录成功");
                            Log.i("登录测试", "login:sessionId received");
                            // The session id goes through VeldeviaEncryptUtils before saving, so
                            // anything that reads sessionId must decode it with the matching
                            // helper.
                            SPUtils.getInstance().put("sessionId", VeldeviaEncryptUtils.stringEncryptAES2Base64(loginInfoHttpBaseResult.getData().getSessionId()));
                            // The main activity starts before the 200 event is posted and before
                            // this screen finishes.
                            startActivity(MainActivity.class);
                            RxBus.getDefault().post(200);
                            finish();
                        } else {
                            ToastUtils.showShort("登录失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors print the stack trace and show a failure message. The screen
                        // stays open.
                        e.printStackTrace();
                        ToastUtils.showShort("登录失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Saved choices default to "0" and official_server when nothing is stored. Neither list is
     * cleared, so a second call appends duplicate entries.
     */
    private void getData() {
        enviTypeData.add(new SpinnerItemData("发布", "0"));
        enviTypeData.add(new SpinnerItemData("调式", "1"));
        enviTypeData.add(new SpinnerItemData("待发布", "2"));
        enviType = SPUtils.getInstance().getString("enviType", "0");

        spinnerData.add(new SpinnerItemData("本地服", "local_server"));
        spinnerData.add(new SpinnerItemData("测试服", "test_server"));
        spinnerData.add(new SpinnerItemData("正式服", "official_server"));
        serviceKey = SPUtils.getInstance().getString("debugStatus", "official_server");
    }

    /**
     * Both agreement spans open through here, so changing how pages open affects both.
     */
    private void openWebContainerActivity(String url) {
        Bundle bundle = new Bundle();
        // The page opens inside WebAndToolbarFragment, with the URL passed under the
        // bundle_veldevia_router key.
        bundle.putParcelable("bundle_veldevia_router", new VeldeviaRouterInfo(url, null, true, true));
        startContainerActivity(WebAndToolbarFragment.class.getCanonicalName(), bundle);
    }
}
