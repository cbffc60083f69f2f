/*
 * Shows a single app-wide loading dialog with a tip message and hides it again. The dialog lives
 * in a static field, so every show first dismisses the previous one and any caller can hide it;
 * both methods are static and need no instance.
 */
package com.veldevia.veldevia2c.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldevia.veldevia2c.R;

/**
 * @Description 等待弹框
 */
public class LoadDialogUtil {

    /**
     * @Description 等待弹框实例
     */
    private static Dialog loadingDialog;

    private volatile static LoadDialogUtil instance;

    public static LoadDialogUtil getInstance() {
        if (instance == null) {
            synchronized (LocationUtil.class) {
                if (instance == null) {
                    instance = new LoadDialogUtil();
                }
            }
        }
        return instance;
    }

    private LoadDialogUtil() {
    }

    /**
     * 展示加载的等待框
     *
     * @param ctx
     */
    public static void showLoadingDialog(Context ctx, String tipMsg, boolean isBackShowTouch) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_loading_dialog, null);
        LinearLayout layout = view.findViewById(R.id.dialog_loading_view);
        TextView tipMsgTv = view.findViewById(R.id.tipTextView);
        tipMsgTv.setText(tipMsg);
        // Hiding before creating the new dialog ensures only one loading dialog is on screen at a
        // time.
        hideLoadingDialog();
        //创建Dialog
        loadingDialog = new Dialog(ctx, R.style.LoadingDialogStyle);
        //设置返回键可取消
        loadingDialog.setCancelable(true);
        //设置点击屏幕Dialog不消失
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window spans the full width but is only as tall as its content, centred vertically.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        //设置透明背景
        if (isBackShowTouch) {
            // When isBackShowTouch is true the dim amount is 0, so the screen behind the dialog is
            // not darkened.
            dialogWindow.setDimAmount(0);
        }
        //显示Dialog
        loadingDialog.show();
    }

    /**
     * 隐藏等待框
     */
    public static void hideLoadingDialog() {
        // Calling hide with no dialog or an already hidden one does nothing; the dismissed dialog
        // stays referenced until the next show.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

}
