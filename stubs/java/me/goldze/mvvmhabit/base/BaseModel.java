// Stand-in for MVVMHabit's BaseModel (me.goldze.mvvmhabit, not served here): the repository base that
// BaseViewModel releases in onCleared.
package me.goldze.mvvmhabit.base;

public class BaseModel {

    public BaseModel() {
    }

    /** Called when the owning view model is cleared. */
    public void onCleared() {
    }
}
