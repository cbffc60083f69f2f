// Stand-in for this app's MVVMHabit build's BaseRxAppCompatActivity (me.goldze.mvvmhabit, not served
// here): an RxAppCompatActivity that remembers the page url it shows (targetPage) and whether it should
// close on logout.
package me.goldze.mvvmhabit.base;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class BaseRxAppCompatActivity extends RxAppCompatActivity {

    private String targetPage;
    private boolean finishWhenLogout;

    public String getTargetPage() {
        return targetPage;
    }

    public void setTargetPage(String targetPage) {
        this.targetPage = targetPage;
    }

    public boolean getFinishWhenLogout() {
        return finishWhenLogout;
    }

    public void setFinishWhenLogout(boolean finishWhenLogout) {
        this.finishWhenLogout = finishWhenLogout;
    }
}
