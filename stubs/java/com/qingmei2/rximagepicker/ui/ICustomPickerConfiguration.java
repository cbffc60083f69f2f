// Stand-in for RxImagePicker's ICustomPickerConfiguration (com.qingmei2.rximagepicker, not served here):
// the settings object a picker method receives; RxImagePicker calls onDisplay() just before opening the
// picker, and a picker may call onFinished() when it closes.
package com.qingmei2.rximagepicker.ui;

public interface ICustomPickerConfiguration {

    default void onDisplay() {
    }

    default void onFinished() {
    }
}
