// Stand-in for MVVMHabit's BindingConsumer (me.goldze.mvvmhabit, not served here): a one-argument command body.
package me.goldze.mvvmhabit.binding.command;

public interface BindingConsumer<T> {
    void call(T t);
}
