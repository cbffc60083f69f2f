/*
 * Connects WebView JavaScript requests to native UI on the current top activity. Each public
 * method parses its JSON argument with JsonParams, shows a loading dialog, toast, modal,
 * attendance dialog, action sheet or picker, and answers through the JsCallback with a JsResponse.
 * showPicker sends each request by its "mode" to a date, time, single-column or multi-column
 * handler. The multi-column handler is shared with updatePicker, which redraws the open picker
 * with new columns instead of opening a new one.
 */
package com.veldevia.veldevia2c.module

import android.util.Log
import android.view.View
import android.widget.AdapterView
import com.blankj.utilcode.util.ActivityUtils
import com.veldevia.base.view.AttendanceErrDialog
import com.veldevia.veldevia2c.entity.ActionSheet
import com.veldevia.veldevia2c.entity.JsResponse
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge
import com.veldevia.veldevia2c.ui.view.webview.WebViewJsBridge.JsCallback
import com.veldevia.veldevia2c.utils.VeldeviaDialogProvider
import com.veldevia.veldevia2c.utils.PickerViewUtil
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.JsonParams
import unnamed.LoadingDialogUtils
import unnamed.Logger
import unnamed.MaterialDialogUtil
import unnamed.ToastUtils

class Model_interact {

    /**
     * Only read by updatePicker, which passes it to showMultiSelector in update mode, where it is
     * never called; nothing in this class assigns it.
     */
    var multiPickerCallback: WebViewJsBridge.JsCallback? = null

    /**
     * Reads "title" and "mask" from the JSON and hands both to the loading dialog.
     */
    fun showLoading(jsonString: String?, callback: JsCallback) {
        Logger.t(TAG).d("showLoading: ")
        val params = JsonParams(jsonString)
        val title = params.key("title").stringValue()
        val mask = params.key("mask").booleanValue()
        LoadingDialogUtils.instance.showLoadingDialog(
            ActivityUtils.getTopActivity(),
            title,
            mask
        )
        // Success is reported as soon as the dialog is requested, not when it is dismissed.
        callback.callback(JsResponse("success"))
    }

    /**
     * The JSON argument is ignored; any open loading dialog is closed and success is reported.
     */
    fun hideLoading(jsonString: String?, callback: JsCallback) {
        LoadingDialogUtils.instance.hideLoadingDialog()
        callback.callback(JsResponse("success"))
    }

    /**
     * The PICKER_MODE values are matched against the "mode" field in showPicker.
     */
    companion object {
        private const val TAG = "Model_interact"
        const val PICKER_MODE_SELECTOR = "selector"
        const val PICKER_MODE_MULTI_SELECTOR = "multiSelector"
        const val PICKER_MODE_TIME = "time"
        const val PICKER_MODE_DATE = "date"
    }

    fun showToast(jsonString: String?, callback: JsCallback) {
        val params = JsonParams(jsonString)
        val text = params.key("title").stringValue()
        // A missing or empty title fails with a message meaning the text is empty, and no toast is
        // shown.
        if (text.isNullOrEmpty()) {
            callback.callback(JsResponse("fail", "{'msg':'文本为空'}"))
        } else {
            // A duration that reads as 0 becomes 1500; for example {"title":"Hi"} gets 1500, while
            // {"title":"Hi","duration":3000} keeps 3000.
            val duration = if (params.key("duration").intValue() == 0) {
                1500
            } else {
                params.key("duration").intValue()
            }
            unnamed.ToastUtils.showVeldeviaToast(text, duration)
            callback.callback(JsResponse("success"))
        }
    }


    /**
     * Opens a common dialog whose title, content, button texts and colours come from the JSON, and
     * replies only when a button is pressed.
     */
    fun showModal(
        params: String,
        callback: JsCallback
    ) {
        Log.d(TAG, "showModal: 显示ShowModal进来了,参数：${params},callback:${callback}")
        val jsonParams = JsonParams(params)
        val title = jsonParams.key("title").stringValue()

        val content = jsonParams.key("content").stringValue()

        val cancelText = jsonParams.key("cancelText").stringValue()
        val cancelColor = jsonParams.key("cancelColor").stringValue()

        // The cancel button is shown unless showCancel is given as false.
        val showCancel = jsonParams.key("showCancel").booleanValue(true)

        val confirmText = jsonParams.key("confirmText").stringValue()
        val confirmColor = jsonParams.key("confirmColor").stringValue()

        // content is forced non-null with !!, so a request whose content reads as null throws here
        // before any dialog opens.
        VeldeviaDialogProvider.instance.getCommonDialog(ActivityUtils.getTopActivity(),
            title, content!!, positiveButton = confirmText, negativeButton = cancelText,
            positiveColor = confirmColor, negativeColor = cancelColor,
            showNegative = showCancel, callback = object : VeldeviaDialogProvider.Callback {
                // Both buttons report "success"; the page tells them apart by the cancel or
                // confirm flag in the payload.
                override fun onNegativeClick() {
                    super.onNegativeClick()
                    callback.callback(JsResponse("success", "{'cancel':true}"))
                }

                override fun onPositiveClick() {
                    super.onPositiveClick()
                    callback.callback(JsResponse("success", "{'confirm':true}"))
                }
            }).show()
    }

    // 展示考勤异常反馈框
    fun showAttendanceErrModal(
        jsonString: String?,
        callback: JsCallback
    ) {
        val params = JsonParams(jsonString)
        // type defaults to -1 and assist defaults to true, and assist is passed on as isShouYou.
        val type = params.key("type").intValue(-1)
        val isAssist = params.key("assist").booleanValue(true)

        // With no top activity, the elvis returns from the whole method after sending a failure
        // that names the type, so no dialog is built.
        val dialog = AttendanceErrDialog(
            ActivityUtils.getTopActivity()
                ?: return callback.callback(JsResponse.getFailedResponse("no activity with $type")),
            type,
            false,
            isShouYou = isAssist,
            callback = object : AttendanceErrDialog.Callback {
                override fun onNegativeClick() {
                    super.onNegativeClick()
                    callback.callback(JsResponse("success", "{'cancel':true}"))
                }

                override fun onPositiveClick() {
                    super.onPositiveClick()
                    callback.callback(JsResponse("success", "{'confirm':true}"))
                }
            })
        dialog.show()
    }

    //展示 ActionSheet
    fun showActionSheet(
        jsonString: String?,
        callback: JsCallback
    ) {
        // Each item gets id -1 and its string as the label.
        val item = mutableListOf<ActionSheet>()
        val params = JsonParams(jsonString)
        val itemJsonArray = params.key("itemList").jsonArray
        for (i in 0 until itemJsonArray.length()) {
            try {
                item.add(ActionSheet(-1,itemJsonArray.getString(i)))
            } catch (e: JSONException) {
                // An entry that getString rejects is logged and skipped, so later items move up
                // and tapIndex counts positions in the shown list, not in itemList.
                e.printStackTrace()
            }
        }
        val itemColor = params.key("itemColor").stringValue()
        val dialog =
            MaterialDialogUtil.instance.showBottomDialog(ActivityUtils.getTopActivity(), item, itemColor,
                object : MaterialDialogUtil.BottomDialogListener {
                    // Cancelling is reported as "fail" with an errMsg meaning cancelled.
                    override fun onCancelClick() {
                        callback.callback(JsResponse("fail", "{'errMsg':'取消'}"))
                    }

                    override fun onItemClick(
                        adapterView: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // tapIndex is the zero-based row tapped in the shown list.
                        callback.callback(JsResponse("success", "{'tapIndex':$position}"))
                    }
                })
        dialog.show()
    }

    //展示 Picker
    fun showPicker(jsonString: String?, callback: JsCallback) {
        val params = JsonParams(jsonString)
        // A missing mode means the single-column selector; a mode matching no branch sends no
        // reply at all.
        when (params.key("mode").stringValue(PICKER_MODE_SELECTOR)) {
            PICKER_MODE_DATE -> {
                val date = params.key("value").stringValue()
                val start = params.key("start").stringValue()
                val end = params.key("end").stringValue()
                // fields defaults to "day"; value, start and end have no default and are forced
                // with !!, so a null read for any of them throws.
                val dateFields = params.key("fields").stringValue("day")
                PickerViewUtil.instance.showDatePicker(
                    ActivityUtils.getTopActivity(),
                    date!!,
                    start!!,
                    end!!,
                    dateFields!!
                ) { s, change ->
                    val type = if (change) {
                        "change"
                    } else {
                        "cancel"
                    }
                    // The picker's change flag becomes "change" when true and "cancel" otherwise,
                    // and the reply has the form {type, obj:{value}}, with the picker's string as
                    // the value.
                    val objMap = mapOf("value" to s)
                    val result = mapOf("type" to type, "obj" to objMap)
                    callback.callback(JsResponse("success", result))
                }
            }
            PICKER_MODE_MULTI_SELECTOR -> {
                showMultiSelector(jsonString, callback)
            }

            PICKER_MODE_SELECTOR -> {
                //单列
                showSingleSelector(jsonString, callback)
            }
            PICKER_MODE_TIME -> {
                // Without values the time picker starts at 00:00 and allows 00:00 to 23:59.
                val value = params.key("value").stringValue("00:00")
                val start = params.key("start").stringValue("00:00")
                val end = params.key("end").stringValue("23:59")
                PickerViewUtil.instance.showTimePicker(
                    ActivityUtils.getTopActivity(),
                    value!!,
                    start!!,
                    end!!
                ) { s, change ->
                    val type = if (change) {
                        "change"
                    } else {
                        "cancel"
                    }
                    // Same reply shape as the date picker, with the picked time string as the
                    // value.
                    val result = mapOf("type" to type, "obj" to mapOf("value" to s))
                    callback.callback(JsResponse("success", result))
                }
            }
        }
    }

    private fun showSingleSelector(
        jsonString: String?,
        callback: JsCallback
    ) {
        val params = JsonParams(jsonString)
        // value is the index first selected and defaults to 0.
        val value = params.key("value").intValue(0)
        val range = params.key("range").jsonArray
        val idKey = params.key("range-key").stringValue()

        val list = mutableListOf<String>()
        for (i in 0 until range.length()) {
            when (val item = range.opt(i)) {
                is JSONObject -> {
                    // For object entries the label is the field named by range-key, or the literal
                    // "name" when that field is absent; with range [{"label":"A"}], range-key
                    // "label" gives "A" and range-key "title" gives "name".
                    list.add(item.optString(idKey, "name"))
                }
                else -> list.add(item.toString())
            }
        }
        PickerViewUtil.instance.showSinglePicker(ActivityUtils.getTopActivity(),
            value, list, object : (Int, Boolean) -> Unit {
            override fun invoke(data: Int, isOKClick: Boolean) {
                val type = if (isOKClick) {
                    "change"
                } else {
                    "cancel"
                }
                // The value sent back is the chosen index, not its label.
                val result = mapOf("type" to type, "obj" to mapOf("value" to data))
                callback.callback(JsResponse("success", result))
            }
        })
    }

    private fun showMultiSelector(
        jsonString: String?,
        callback: JsCallback?,
        isUpdate: Boolean = false
    ) {
        // value holds the starting row for each column, and range holds one array per column.
        val params = JsonParams(jsonString)
        //初始位置
        val value = params.key("value").jsonArray

        //[[1,2,3],[4,5,6]]结构
        val range = params.key("range").jsonArray
        val idKey = params.key("range-key").stringValue()

        val list = mutableListOf<List<String>>()
        for (i in 0 until range.length()) {
            // A column that is not an array is skipped, so later columns move left and column
            // numbers in replies follow the kept columns.
            val item = range.get(i) as? JSONArray ?: continue
            val data = mutableListOf<String>()
            for (d in 0 until item.length()) {
                when (val value1 = item.opt(d)) {
                    is JSONObject -> {
                        // Object cells are labelled the same way as in showSingleSelector, falling
                        // back to "name".
                        val name = value1.optString(idKey, "name")
                        data.add(name)
                    }
                    else -> data.add(value1.toString())
                }
            }
            list.add(data)
        }
        // Each starting position is read with optInt, so a non-numeric entry becomes 0; for
        // example [1,"x"] gives [1,0].
        val iniPos = value.let { it ->
            (0 until it.length()).map { index ->
                it.optInt(index)
            }
        }
        // In update mode only the columns and positions of the picker already shown are replaced;
        // no listeners are attached and the callback is not used.
        if (isUpdate) {
            PickerViewUtil.instance.updateMultiPicker(
                ActivityUtils.getTopActivity(),
                iniPos,
                list
            )
        } else {
            // The first listener gives the final position list on confirm or cancel; the second
            // fires on each column scroll while the picker is open.
            PickerViewUtil.instance.showMultiPicker(ActivityUtils.getTopActivity(),
                iniPos, list, { positionList, isOKClick ->
                    val type = if (isOKClick) {
                        "change"
                    } else {
                        "cancel"
                    }
                    val result = mapOf("type" to type, "obj" to mapOf("value" to positionList))
                    callback?.callback(JsResponse("success", result))
                }, { columnNum, index ->
                    val resultObj = mapOf("column" to columnNum, "value" to index)
                    // A column change is sent as "columnchange" with the column number and its new
                    // row index, and may arrive many times before the final reply.
                    val result = mapOf("type" to "columnchange", "obj" to resultObj)
                    callback?.callback(JsResponse("success", result))
                })
        }

    }

    fun updatePicker(
        jsonString: String?,
        callback: JsCallback?
    ) {
        // The callback argument is ignored; the field is passed in its place, together with the
        // update flag.
        showMultiSelector(jsonString, multiPickerCallback, true)
    }
}
