// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): only the members the app calls.
// A DatePicker limited to the range; returnData hands the picked day to the listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener selectListener;
    private final DatePicker datePicker;

    public TimePickerView(Context context, int layoutRes, CustomListener customListener, OnTimeSelectListener selectListener,
                          Calendar date, Calendar start, Calendar end) {
        super(context, layoutRes, customListener);
        this.selectListener = selectListener;
        datePicker = new DatePicker(context);
        if (start != null) datePicker.setMinDate(start.getTimeInMillis());
        if (end != null) datePicker.setMaxDate(end.getTimeInMillis());
        Calendar c = date != null ? date : Calendar.getInstance();
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        wheels.addView(datePicker);
    }

    @Override
    public void returnData() {
        if (selectListener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            // c.clear() zeroes the time of day, so the listener always gets local midnight of the
            // picked day; the library fills hour, minute and second from its wheels, which start
            // at setDate's time.
            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            selectListener.onTimeSelect(c.getTime(), customView);
        }
    }
}
