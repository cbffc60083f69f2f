// Stand-in for MVVMHabit's BindingAction (me.goldze.mvvmhabit, not served here): a no-argument command body.
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {
    void call();
}
