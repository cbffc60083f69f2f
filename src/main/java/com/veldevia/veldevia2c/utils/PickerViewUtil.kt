/*
 * Shows wheel pickers built with the pickerview library: one column, up to three linked columns,
 * hour and minute, and year/month/day dates. Each show method builds a picker with the same
 * styling and a custom layout, and then stores it in multiPickerView or timePickerView, because
 * the layout's cancel and confirm buttons act on whatever picker that field holds. The builder's
 * select callback records the choice and sets a confirm flag. The caller's block runs only from
 * the dismiss listener, and gets the result along with that flag. For multi-column pickers,
 * currentValues keeps the last known indexes, so a wheel change can be reported as a column and
 * its new index, and updateMultiPicker can swap data while the picker stays open.
 */
package com.veldevia.veldevia2c.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.veldevia.veldevia2c.R
import com.veldevia.veldevia2c.app.AppApplication
import java.util.Calendar
import java.util.Date
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.TimeUtils
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import unnamed.ZeroPadder
import unnamed.clearClockTime
import unnamed.clickWithTrigger

object PickerViewUtil {
    val instance get() = this

    /**
     * Holds the last options picker shown by any of the three options-picker methods, so only one
     * options picker is tracked at a time; the custom layout's buttons and updateMultiPicker act
     * on it.
     */
    var multiPickerView: OptionsPickerView<String>? = null//数字选择器
    /**
     * Holds the last date picker; only the date layout's cancel and confirm buttons use it.
     */
    var timePickerView: TimePickerView? = null//日期选择器

    /**
     * Column indexes last set by showMultiPicker or updateMultiPicker; the change listener
     * compares wheel positions against them to find the moved column.
     */
    private var currentValues = arrayListOf(0, 0, 0)

    /*-----------------------------↓↓↓↓ 以下是数字选择器 ↓↓↓↓ -------------------------------*/

    //展示单列选择器
    fun showSinglePicker(
        context: Context,
        selectedIndex: Int = 0,
        range: List<String>,
        block: (Int, isUpdate: Boolean) -> Unit
    ) {
        // Stays 0 if the picker closes without confirm, so block then receives 0 with false.
        var result = 0
        var isConfirm = false
        val pickerView = OptionsPickerBuilder(context) { options1, options2, options3, v ->
            Log.d(
                "PickerViewUtil",
                """showSinglePicker() called with: options1 = $options1, options2 = $options2, options3 = $options3, v = $v"""
            )
            // The confirm button calls returnData() before dismiss(), so this flag and result are
            // already set when the dismiss listener runs.
            isConfirm = true
            result = options1
        }.run {
            initMultiOptions()
        }.build<String>()
        pickerView.setPicker(range)
        pickerView.setSelectOptions(selectedIndex)
        // Runs on cancel as well as confirm; isConfirm tells the caller which one happened.
        pickerView.setOnDismissListener {
            block.invoke(result, isConfirm)
        }
        pickerView.show()
        multiPickerView = pickerView
    }

    //展示多列选择器
    fun showMultiPicker(
        context: Context,
        value: List<Int>,
        range: List<List<String>>,
        confirmBlock: (List<Int>, isUpdate: Boolean) -> Unit,
        updateBlock: (index: Int, newValue: Int) -> Unit
    ) {
        // With no columns nothing is shown and neither callback ever runs.
        if (range.isEmpty()) return
        var isConfirm = false
        var result: List<Int> = arrayListOf()
        // Missing entries are padded with 0, e.g. value [2] becomes [2, 0, 0].
        currentValues = arrayListOf(
            if (value.lastIndex >= 0) value[0] else 0,
            if (1 <= value.lastIndex) value[1] else 0,
            if (2 <= value.lastIndex) value[2] else 0
        )

        val pickerView = OptionsPickerBuilder(context) { options1, options2, options3, v ->
            Log.d(
                "PickerViewUtil",
                """showMultiPicker() called with: options1 = $options1, options2 = $options2, options3 = $options3, v = $v"""
            )
            val selectedIndexes = arrayListOf(options1, options2, options3)
            // Trims the result to the number of values the caller passed, e.g. value of size 2 and
            // a confirm at (1, 4, 0) gives [1, 4]; an empty value returns all three indexes.
            result = if (value.isNotEmpty()) {
                selectedIndexes.subList(0, minOf(value.size, selectedIndexes.size))
            } else selectedIndexes
            isConfirm = true
        }.run {
            initMultiOptions()
            setOptionsSelectChangeListener { options1, options2, options3 ->
                Log.d(
                    "PickerViewUtil",
                    """showMultiPicker() select change called with: options1 = $options1, options2 = $options2, options3 = $options3"""
                )
                // currentValues changes only through updateMultiPicker, so until that is called,
                // later changes are still compared with the old indexes.
                val checkMultiColumn = checkMultiColumn(currentValues, arrayListOf(options1, options2, options3))
                Log.d("PickerViewUtil", "showMultiPicker: 修改的列为:${checkMultiColumn.first} 修改的值为:${checkMultiColumn.second}")
                updateBlock.invoke(checkMultiColumn.first, checkMultiColumn.second)
            }
        }.build<String>()
        // The second and third columns are null when range has fewer lists.
        pickerView.setNPicker(range[0], range.getOrNull(1), range.getOrNull(2))
        pickerView.setSelectOptions(
            if (value.lastIndex >= 0) value[0] else 0,
            if (1 <= value.lastIndex) value[1] else 0,
            if (2 <= value.lastIndex) value[2] else 0
        )
        pickerView.setOnDismissListener {
            confirmBlock.invoke(result, isConfirm)
        }
        pickerView.show()
        multiPickerView = pickerView
    }

    //展示小时-分钟选择器
    fun showTimePicker(
        context: Context,
        value: String,
        start: String,
        end: String,
        block: (String, isUpdate: Boolean) -> Unit
    ) {
        val timePair = getTimeList(start, end)
        // Either index is -1 when value is not found in the lists.
        val selectOptions = getTimeSelectOptions(value, timePair)
        var isConfirm = false
        var result = ""
        val pickerView = OptionsPickerBuilder(context) { options1, options2, options3, v ->
            Log.d(
                "PickerViewUtil",
                """showTimePicker() called with: options1 = $options1, options2 = $options2, options3 = $options3, v = $v"""
            )
            isConfirm = true
            // options2 indexes the minute list of the chosen hour, so the minute string is read
            // from the same per-hour list the wheel showed.
            result = "${ZeroPadder.plusZero(timePair.first[options1])}:${ZeroPadder.plusZero(timePair.second[options1][options2])}"
        }.setLabels("时", "分", "").run {
            initMultiOptions()
        }.build<String>()
        // A linked two-level picker: the minute wheel shows the list belonging to the selected
        // hour.
        pickerView.setPicker(timePair.first, timePair.second)
        pickerView.setSelectOptions(selectOptions.first, selectOptions.second)
        pickerView.setOnDismissListener {
            block.invoke(result, isConfirm)
        }
        pickerView.show()
        multiPickerView = pickerView
    }

    // 更新多列数字选择器数据源（不关闭选择器）
    fun updateMultiPicker(context: Context, value: List<Int>, range: List<List<String>>) {
        // Replaced before the data is set, so the next change event is compared with these
        // indexes.
        currentValues = arrayListOf(
            if (value.lastIndex >= 0) value[0] else 0,
            if (1 <= value.lastIndex) value[1] else 0,
            if (2 <= value.lastIndex) value[2] else 0
        )
        // Does nothing if no options picker was shown. Because the field is shared, this may also
        // be the last single-column or time picker.
        multiPickerView?.let {
            if (range.isNotEmpty()) {
                it.setNPicker(range[0], range.getOrNull(1), range.getOrNull(2))
                it.setSelectOptions(currentValues[0], currentValues[1], currentValues[2])
            }
        }
    }
    /*-----------------------------↑↑↑↑ 以上是数字选择器 ↑↑↑↑ -------------------------------*/




    /*-----------------------------↓↓↓↓ 以下是时间选择器 ↓↓↓↓ -------------------------------*/

    /**
     * 展示时间选择器
     * @param value 当前值
     * @param start 起始值 默认1900-01-01，格式 2019-7-4
     * @param end 结束值 默认当前时间往后50年，格式 2019-7-4
     * @param fields 显示年月日的选择器的field，可选参数为 year、month、day
     */
    fun showDatePicker(
        context: Context,
        value: String,
        start: String,
        end: String,
        fields: String,
        block: (String, isUpdate: Boolean) -> Unit
    ) {
        // An empty start falls back to 1900-01-01 and an empty end to fifty years after now.
        val startValue = if (TextUtils.isEmpty(start)) {
            "1900-01-01"
        } else {
            start
        }
        val endValue = if (TextUtils.isEmpty(end)) {
            //如果不传，默认往后50年
            val endCalendar = Calendar.getInstance()
            endCalendar.add(Calendar.YEAR, 50)
            val endYear = endCalendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, hence +1; month and day are left unpadded, matching
            // the documented format.
            val endMonth = endCalendar.get(Calendar.MONTH) + 1
            val endDay = endCalendar.get(Calendar.DAY_OF_MONTH)
            "$endYear-$endMonth-$endDay"
        } else {
            end
        }
        var isConfirm = false
        var result = ""
        val pickerView = getTimePickerBuilder(context) { date, v ->
            Log.d("PickerViewUtil", "showDatePicker() called with: date = $date, v = $v")
            isConfirm = true
            result = TimeUtils.date2String(date, "yyyy-MM-dd")
        }.setLayoutRes(R.layout.timepicker_custom_options) {
            it?.let {
                it.findViewById<View>(R.id.tv_cancel).clickWithTrigger {
                    timePickerView?.dismiss()
                }
                it.findViewById<View>(R.id.tv_confirm).clickWithTrigger {
                    timePickerView?.returnData()
                    timePickerView?.dismiss()
                }
            }
        }.setType(
            booleanArrayOf( //只支持年月日
                true,
                fields == "month" || fields == "day",
                fields == "day",
                false,
                false,
                false
            )
        ).setDate(getCalendar(value)).setRangDate(getCalendar(startValue), getCalendar(endValue))
            .build()
        pickerView.setOnDismissListener {
            block.invoke(result, isConfirm)
        }
        pickerView.show()
        timePickerView = pickerView
    }

    /*-----------------------------↑↑↑↑ 以上是时间选择器 ↑↑↑↑ -------------------------------*/

    /**
     * 获取Calendar方法,将字符串的时间转换为Calendar对象
     */
    private fun getCalendar(value: String): Calendar {
        val selectCalendar = Calendar.getInstance()
        selectCalendar.clearClockTime()
        // An empty value selects the current date.
        if (value.isEmpty()) return selectCalendar
        selectCalendar.timeInMillis = TimeUtils.string2Millis(value, "yyyy-MM-dd")
        return selectCalendar
    }

    /**
     * Applies the same text size, colors and line spacing as initMultiOptions, but for date
     * pickers.
     */
    private fun getTimePickerBuilder(context: Context, onTimeSelect: (date: Date, v: View?) -> Unit): TimePickerBuilder {
        return TimePickerBuilder(context) { date, v ->
            onTimeSelect.invoke(date, v)
        }.setContentTextSize(18)
            .setDividerColor(ContextCompat.getColor(AppApplication.instance, R.color.divider_picker_color))
            .setTextColorOut(ContextCompat.getColor(AppApplication.instance, R.color.color_B6B6B6))
            .setTextColorCenter(ContextCompat.getColor(AppApplication.instance, R.color.light_black))
            .setLineSpacingMultiplier(2.4f)
    }

    /**
     * 获取时间滚轮（小时，分钟）的选择范围
     */
    private fun getTimeList(start: String, end: String): Pair<List<String>, List<List<String>>> {
        val hours = arrayListOf<String>()
        val minutesPerHour = arrayListOf<List<String>>()

        val startDate = start.split(":")
        val endDate = end.split(":")
        // Parts that are not numbers become 0; start and end must each contain ':' or indexing [1]
        // throws.
        val startHour = startDate[0].toIntOrNull() ?: 0
        val startMinutes = startDate[1].toIntOrNull() ?: 0
        val endHour = endDate[0].toIntOrNull() ?: 0
        val endMinutes = endDate[1].toIntOrNull() ?: 0

        // Example: start 08:30 and end 10:15 give hours 08, 09, 10, with minutes 30–59, 00–59 and
        // 00–15. If endHour is less than startHour, the range is empty and both lists come back
        // empty.
        for (i in startHour..endHour) {
            hours.add(if (i < 10) "0$i" else "$i")

            val minutes = arrayListOf<String>()
            if (startHour == i) {
                for (j in startMinutes..59) {
                    minutes.add(if (j < 10) "0$j" else "$j")
                }
            } else if (endHour == i) {
                for (j in 0..endMinutes) {
                    minutes.add(if (j < 10) "0$j" else "$j")
                }
            } else {
                for (j in 0..59) {
                    minutes.add(if (j < 10) "0$j" else "$j")
                }
            }
            minutesPerHour.add(minutes)
        }
        return Pair(hours, minutesPerHour)
    }

    /**
     * Matching is by exact string, so value must use the two-digit form, e.g. 09:05; a value such
     * as 9:5 gives -1.
     */
    private fun getTimeSelectOptions(value: String, timePair: Pair<List<String>, List<List<String>>>): Pair<Int, Int> {
        val time = value.split(":")
        val hour = time[0]
        val minute = time[1]
        var hourIndex = -1
        for ((i, h) in timePair.first.withIndex()) {
            if (hour == h) {
                hourIndex = i
                break
            }
        }
        var minuteIndex = -1
        // An hourIndex of -1 gives null, and so an empty list, which leaves minuteIndex at -1.
        for ((i, m) in timePair.second.getOrNull(hourIndex).orEmpty().withIndex()) {
            if (minute == m) {
                minuteIndex = i
                break
            }
        }
        return Pair(hourIndex, minuteIndex)
    }

    /**
     * Returns the same builder, so it can end the run block and build() chains on the result.
     */
    private fun OptionsPickerBuilder.initMultiOptions(): OptionsPickerBuilder {
        setContentTextSize(18)
        setDividerColor(ContextCompat.getColor(AppApplication.instance, R.color.divider_picker_color))
        setTextColorOut(ContextCompat.getColor(AppApplication.instance, R.color.color_B6B6B6))
        setTextColorCenter(ContextCompat.getColor(AppApplication.instance, R.color.light_black))
        setLineSpacingMultiplier(2.4f)
        // These buttons act on multiPickerView, not on the builder's own picker, so the field has
        // to hold this picker before they are tapped.
        setLayoutRes(R.layout.pickerview_custom_options) {
            it?.let {
                it.findViewById<View>(R.id.tv_cancel).clickWithTrigger {
                    multiPickerView?.dismiss()
                }
                it.findViewById<View>(R.id.tv_confirm).clickWithTrigger {
                    multiPickerView?.returnData()
                    multiPickerView?.dismiss()
                }
            }
        }
        return this
    }

    private fun checkMultiColumn(indexList: List<Int>, optionList: List<Int>): Pair<Int, Int> {
        var diffColumn = 0
        var diffValue = 0
        // A later differing column overwrites an earlier one, e.g. indexList [1, 2, 0] against
        // optionList [1, 3, 0] returns (1, 3).
        for ((i, value) in indexList.withIndex()) {
            if (value != optionList[i]) {
                diffColumn = i
                diffValue = optionList[i]
            }
        }
        return Pair(diffColumn, diffValue)
    }
}
