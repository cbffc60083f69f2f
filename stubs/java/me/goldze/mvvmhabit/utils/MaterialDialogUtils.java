// Stand-in for MVVMHabit's MaterialDialogUtils (me.goldze.mvvmhabit, not served here): the app only
// extends it (VeldeviaMaterialDialogUtils) and calls none of its own helpers.
package me.goldze.mvvmhabit.utils;

public class MaterialDialogUtils {
}
