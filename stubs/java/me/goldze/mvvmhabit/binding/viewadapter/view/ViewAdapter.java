// Stand-in for MVVMHabit's view binding adapters (me.goldze.mvvmhabit, not served here): onClickCommand
// runs a BindingCommand on click, optionally ignoring repeat clicks within one second.
package me.goldze.mvvmhabit.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class ViewAdapter {

    /** Seconds within which a repeat click is dropped when isThrottleFirst is true. */
    private static final int CLICK_INTERVAL = 1;

    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        if (clickCommand == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick = -1;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (isThrottleFirst && lastClick >= 0 && now - lastClick < CLICK_INTERVAL * 1000L) {
                    return;
                }
                lastClick = now;
                clickCommand.execute();
            }
        });
    }
}
