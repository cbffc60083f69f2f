package com.veldevia.veldevia2c.entity;

import me.goldze.mvvmhabit.binding.viewadapter.spinner.IKeyAndValue;

/**
 * One spinner entry: the shown text (key) and the stored value.
 */
public class SpinnerItemData implements IKeyAndValue {
    private final String key;
    private final String value;

    public SpinnerItemData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }
}
