/*
 * Holds the observable state and click commands for a shared toolbar layout, so view models that
 * extend it can drive the title, colors and button visibility through data binding. Each bound
 * command forwards its click to an overridable hook. Only the back hook does anything here,
 * finishing the page; the more and close hooks are empty for subclasses to fill. Setters write
 * straight into the observable fields, and the bound views pick up the new values.
 */
package com.veldevia.veldevia2c.ui.base.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.base.BaseViewModel;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import android.graphics.Color;

public class ToolbarViewModel<M extends BaseModel> extends BaseViewModel<M> {
    // 标题文字 (layout_toolbar binds it)
    public ObservableField<String> titleText = new ObservableField<>("");
    // 导航栏背景色
    public ObservableInt navigationBarColor = new ObservableInt(Color.parseColor("#FFFFFF"));
    // 标题文字颜色
    public ObservableInt titleColor = new ObservableInt(Color.parseColor("#000000"));
    // 标题栏标题文字颜色是否为白色
    public ObservableBoolean titleWhite = new ObservableBoolean(false);
    // 标题栏是否显示
    public ObservableInt toolBarVisible = new ObservableInt(View.VISIBLE);
    // 返回按钮是否显示
    public ObservableInt leftBackMenuVisible = new ObservableInt(View.VISIBLE);
    // 更多按钮是否显示
    public ObservableInt rightIconMoreVisible = new ObservableInt(View.GONE);
    // 关闭按钮是否显示
    public ObservableInt rightIconCloseVisible = new ObservableInt(View.GONE);

    /**
     * Exposes the view model itself as a public field, so binding expressions can reach it through
     * this reference.
     */
    public ToolbarViewModel self = this;

    public ToolbarViewModel(Application application) {
        // Passes a null model, so a page that needs only the toolbar can be built without one.
        this(application, null);
    }

    public ToolbarViewModel(Application application, M model) {
        super(application, model);
    }

    // 返回按钮的点击事件
    public BindingCommand backClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            onBackClick();
        }
    });

    // 更多按钮的点击事件
    public BindingCommand moreClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            onMoreClick();
        }
    });

    // 关闭按钮的点击事件
    public BindingCommand closeClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            onCloseClick();
        }
    });

    public void onBackClick() {
        finish();
    }

    public void onMoreClick() {
    }

    public void onCloseClick() {
    }

    public void setToolBarVisible(int visible) {
        toolBarVisible.set(visible);
    }

    public void setLeftBackMenuVisible(int visible) {
        leftBackMenuVisible.set(visible);
    }

    public void setRightIconMoreVisible(int visible) {
        rightIconMoreVisible.set(visible);
    }

    public void setRightIconCloseVisible(int visible) {
        rightIconCloseVisible.set(visible);
    }

    public void setNavigationBarBackgroundColor(String navigationBarBackgroundColor) {
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, such as
        // "red5"; the catch keeps the previous background color.
        try {
            navigationBarColor.set(Color.parseColor(navigationBarBackgroundColor));
        } catch (IllegalArgumentException e) {
            // 颜色格式无效时保持原有颜色
        }
    }

    public void setTitleText(String titleText) {
        this.titleText.set(titleText);
    }

    public void setTitleColor(String titleColor) {
        // equals is case-sensitive, so only the exact string "white" gives white text and sets
        // titleWhite to true; any other value, for example "White" or "#FFFFFF", gives black text
        // and false.
        this.titleColor.set(Color.parseColor(titleColor.equals("white") ? "#FFFFFF" : "#000000"));
        titleWhite.set(titleColor.equals("white"));
    }
}
