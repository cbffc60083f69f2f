// Stand-in for MVVMHabit's spinner item contract (me.goldze.mvvmhabit, not served here): a shown key and a stored value.
package me.goldze.mvvmhabit.binding.viewadapter.spinner;

public interface IKeyAndValue {
    String getKey();

    String getValue();
}
