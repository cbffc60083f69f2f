// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): only the members the app calls.
// Up to three NumberPicker columns; a second list of lists is linked to the first column.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final NumberPicker[] columns = new NumberPicker[3];
    private List<T> list1;
    private List<List<T>> linked2;
    private List<T> list2;
    private List<T> list3;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener selectListener, OnOptionsSelectChangeListener changeListener) {
        super(context, layoutRes, customListener);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        for (int i = 0; i < 3; i++) {
            columns[i] = new NumberPicker(context);
            columns[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (picker == columns[0] && linked2 != null) {
                    fill(columns[1], linked2.isEmpty() ? null : linked2.get(newVal), 0);
                }
                if (this.changeListener != null) {
                    this.changeListener.onOptionsSelectChanged(columns[0].getValue(), columns[1].getValue(), columns[2].getValue());
                }
            });
            wheels.addView(columns[i]);
        }
    }

    public void setPicker(List<T> options1) {
        setNPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        list1 = options1;
        linked2 = options2;
        fill(columns[0], options1, 0);
        fill(columns[1], options2 == null || options2.isEmpty() ? null : options2.get(0), 0);
        fill(columns[2], null, 0);
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        list1 = options1;
        linked2 = null;
        list2 = options2;
        list3 = options3;
        fill(columns[0], options1, 0);
        fill(columns[1], options2, 0);
        fill(columns[2], options3, 0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        select(columns[0], option1);
        if (linked2 != null && option1 >= 0 && option1 < linked2.size()) {
            fill(columns[1], linked2.get(option1), 0);
        }
        select(columns[1], option2);
        select(columns[2], option3);
    }

    @Override
    public void returnData() {
        if (selectListener != null) {
            selectListener.onOptionsSelect(columns[0].getValue(), columns[1].getValue(), columns[2].getValue(), customView);
        }
    }

    private static void select(NumberPicker picker, int value) {
        if (value >= picker.getMinValue() && value <= picker.getMaxValue()) {
            picker.setValue(value);
        }
    }

    private static void fill(NumberPicker picker, List<?> items, int value) {
        picker.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(0);
            picker.setVisibility(android.view.View.GONE);
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            // Each item shows as String.valueOf(item), whereas the library shows
            // getPickerViewText() for items that implement its IPickerViewData.
            names[i] = String.valueOf(items.get(i));
        }
        picker.setMinValue(0);
        // A NumberPicker wraps from its last value back to its first once a column holds enough
        // values, while the library's wheels do not loop unless setCyclic(true) is called.
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.min(value, names.length - 1));
        picker.setVisibility(android.view.View.VISIBLE);
    }
}
