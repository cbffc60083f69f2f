/*
 * Builds the app's dialogs on top of the base dialog utilities. The confirm dialog comes in two
 * forms: one takes raw button callbacks, and the other turns button clicks into JSON replies for a
 * web bridge callback. The bottom sheet inflates a list of actions plus a cancel row, shows it
 * full width at the bottom of the screen, and dismisses itself after any choice.
 */
package com.veldevia.veldevia2c.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.veldevia.veldevia2c.R;
import com.veldevia.veldevia2c.entity.ActionSheet;
import com.veldevia.veldevia2c.entity.JsResponse;
import com.veldevia.veldevia2c.ui.base.adapter.BottomDialogListAdapter;
import com.veldevia.veldevia2c.ui.view.webview.WVJBWebViewClient;

import java.util.List;

import me.goldze.mvvmhabit.utils.MaterialDialogUtils;

public class VeldeviaMaterialDialogUtils extends MaterialDialogUtils {

    private final static String TAG = "VeldeviaMaterialDialogUti";

    // 自定义确认框
    public static MaterialDialog.Builder showCustomDialog(Context context, String title, String msg,
                                                          boolean isNegative, String negativeText, String negativeTextColor,
                                                          String positiveText, String positiveTextColor,
                                                          WVJBWebViewClient.WVJBResponseCallback callback) {
        // Each click is translated into a success JsResponse whose JSON says which button was
        // pressed. The callback must be non-null, since it is dereferenced without a check.
        return showCustomDialog(context, title, msg, isNegative, negativeText, negativeTextColor, positiveText, positiveTextColor, (dialog, which) -> {
            Log.d(TAG, "onClick: 点击确定");
            callback.callback(new JsResponse("success", "{'confirm':true}"));
        }, (dialog, which) -> {
            Log.d(TAG, "onClick: 点击取消");
            callback.callback(new JsResponse("success", "{'cancel':true}"));
        });
    }

    // 自定义确认框
    public static MaterialDialog.Builder showCustomDialog(Context context, String title, String msg,
                                                          boolean isNegative, String negativeText, String negativeTextColor,
                                                          String positiveText, String positiveTextColor,
                                                          MaterialDialog.SingleButtonCallback onPositive,
                                                          MaterialDialog.SingleButtonCallback onNegative) {
        // The dialog is not cancelable, so it closes only through a button. Empty labels fall back
        // to default text. An empty colour falls back to a fixed hex value, and any other colour
        // string goes through Color.parseColor, which throws on input it cannot parse.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(title)
                .content(msg)
                .contentGravity(GravityEnum.CENTER)
                .cancelable(false)
                .positiveText(TextUtils.isEmpty(positiveText) ? "确定" : positiveText)
                .positiveColor(TextUtils.isEmpty(positiveTextColor) ? Color.parseColor("#576B95") : Color.parseColor(positiveTextColor))
                .onPositive(onPositive);
        // The negative button is added only when isNegative is true; otherwise onNegative and the
        // negative label and colour are ignored.
        if (isNegative) {
            builder.negativeText(TextUtils.isEmpty(negativeText) ? "取消" : negativeText)
                    .negativeColor(TextUtils.isEmpty(negativeTextColor) ? Color.parseColor("#000000") : Color.parseColor(negativeTextColor))
                    .onNegative(onNegative);
        }
        // The builder is returned without being shown, so the caller must still build or show it.
        return builder;
    }

    /**
     * 底部弹出框
     *
     * @param context  上下文
     * @param list     底部选项列表
     * @param cancel   退出按钮显示文字
     * @param listener 点击监听
     */
    public static Dialog showBottomDialog(Context context, List<ActionSheet> list,
                                          String cancel, final OnItemClickListener listener) {
        // Inflating with a null parent leaves the root without layout params until setContentView
        // attaches it below.
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.layout_bottom_dialog, null);
        ListView mListView = root.findViewById(R.id.listview);

        // The adapter receives the cancel text along with the action list.
        BottomDialogListAdapter adapter = new BottomDialogListAdapter(context, R.layout.item_bottom_dialog, list, cancel);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
                // The listener runs before the dismiss. A null listener still lets a tap close the
                // dialog.
                dialog.dismiss();
            }
        });

        TextView mTextView = root.findViewById(R.id.tv_cancel);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick();
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        // This has to come after setContentView. Before that call the root has no parent, so
        // getLayoutParams would return null and setting the width would throw.
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        root.setLayoutParams(layoutParams);

        //底部弹出
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        //弹出动画
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        return dialog;
    }

    /**
     * Reports either the list position that was tapped or a tap on the cancel row, but never both
     * for the same dismissal.
     */
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        void onCancelClick();
    }
}
