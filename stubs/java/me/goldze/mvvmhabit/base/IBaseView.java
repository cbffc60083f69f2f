// Stand-in for MVVMHabit's IBaseView (me.goldze.mvvmhabit, not served here): the init steps that
// BaseActivity and BaseFragment run in order.
package me.goldze.mvvmhabit.base;

public interface IBaseView {

    /** Reads the start parameters; runs before the view is bound. */
    void initParam();

    /** Fills the bound view; runs after the view model is bound. */
    void initData();

    /** Subscribes to the view model's events; runs after initData. */
    void initViewObservable();
}
