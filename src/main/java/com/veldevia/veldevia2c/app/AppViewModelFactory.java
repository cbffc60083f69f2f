/*
 * Builds the app's view models, handing each the Application and the shared repository. A single
 * lazily created factory instance holds both, so every view model it creates sees the same
 * repository. destroyInstance drops the factory, and the next getInstance call builds a fresh one.
 */
package com.veldevia.veldevia2c.app;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.veldevia.veldevia2c.data.VeldeviaRepository;
import com.veldevia.veldevia2c.ui.main.MainViewModel;
import com.veldevia.veldevia2c.ui.personal.PersonalViewModel;
import com.veldevia.veldevia2c.wxapi.WxEntryViewModel;

/**
 * Describe:可在此处传入名称变量进行传值给ViewModel。
 */

public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    @SuppressLint("StaticFieldLeak")
    private static volatile AppViewModelFactory INSTANCE;
    private final VeldeviaRepository mRepository;
    private final Application mApplication;

    /**
     * Double-checked locking on the volatile field creates the factory once. Later calls ignore
     * their application argument and return the first instance.
     */
    public static AppViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (AppViewModelFactory.class) {
                //noinspection ConstantConditions
                if (INSTANCE == null) {
                    INSTANCE = new AppViewModelFactory(application,
                        Injection.provideVeldeviaRepository());
                }
            }
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    private AppViewModelFactory(Application application, VeldeviaRepository repository) {
        this.mApplication = application;
        this.mRepository = repository;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also matches supertypes, so the branch order decides which class
        // answers a request for a shared parent type.
        if (modelClass.isAssignableFrom(MainViewModel.class)) {
            return (T) new MainViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(WxEntryViewModel.class)) {
            return (T) new WxEntryViewModel(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(PersonalViewModel.class)) {
            return (T) new PersonalViewModel(mApplication, mRepository);
        }
        // Any class not matched above fails here rather than falling back to a default no-argument
        // construction.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());

    }


}
