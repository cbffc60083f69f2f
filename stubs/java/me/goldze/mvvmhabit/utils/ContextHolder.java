// Part of the MVVMHabit stand-in (me.goldze.mvvmhabit, not served here): the application context its
// utils use, as utilcode finds it.
package me.goldze.mvvmhabit.utils;

import android.content.Context;

final class ContextHolder {

    private ContextHolder() {
    }

    static Context get() {
        return com.blankj.utilcode.util.Utils.getApp();
    }
}
