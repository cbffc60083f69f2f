// Stand-in for MVVMHabit's BaseApplication (me.goldze.mvvmhabit, not served here): keeps the application
// instance and tracks every started activity in AppManager.
package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class BaseApplication extends Application {

    private static Application sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        setApplication(this);
    }

    /**
     * Stores the application and registers the activity callbacks that fill AppManager's stack.
     */
    public static synchronized void setApplication(Application application) {
        if (sInstance == application) {
            return;
        }
        sInstance = application;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getAppManager().removeActivity(activity);
            }
        });
    }

    /**
     * The application set by onCreate or setApplication; throws if neither ran yet.
     */
    public static Application getInstance() {
        if (sInstance == null) {
            throw new NullPointerException("BaseApplication has not been set up yet");
        }
        return sInstance;
    }
}
