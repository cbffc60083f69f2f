/*
 * Adapts the toolbar view model for a page hosting web content. Back and more clicks become
 * one-shot events that the hosting view observes, and close finishes the page. Boolean values
 * posted on the RxBus are relayed into rxBoolean. registerRxBus stores the bus subscription in a
 * field, and removeRxBus removes whatever subscription the last registration stored.
 */
package com.veldevia.veldevia2c.ui.common;

import android.app.Application;
import android.view.View;

import com.veldevia.veldevia2c.ui.base.viewmodel.ToolbarViewModel;

import me.goldze.mvvmhabit.base.BaseModel;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class WebAndToolbarViewModel extends ToolbarViewModel {

    public SingleLiveEvent<Boolean> rxBoolean = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> backSubject = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> moreSubject = new SingleLiveEvent<>();
    public Disposable subscription;

    public void showToolBar(boolean visibleBool) {
        // Maps the flag to VISIBLE or GONE, so a hidden toolbar takes no layout space.
        int visible = visibleBool ? View.VISIBLE : View.GONE;
        setToolBarVisible(visible);
    }

    public void showBack(boolean visibleBool) {
        int visible = visibleBool ? View.VISIBLE : View.GONE;
        setLeftBackMenuVisible(visible);
    }

    public WebAndToolbarViewModel(Application application) {
        super(application);
    }

    public WebAndToolbarViewModel(Application application, BaseModel model) {
        super(application, model);
    }

    @Override
    public void onBackClick() {
        // Unlike the base class, back does not finish the page here; whatever observes backSubject
        // decides what back does.
        backSubject.call();
    }

    @Override
    public void onMoreClick() {
        moreSubject.call();
    }

    @Override
    public void onCloseClick() {
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //注册RxBus
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Every Boolean posted to the default bus, from any sender, is set on rxBoolean. The
        // subscription is also added to RxSubscriptions so removeRxBus can take it out again.
        subscription = RxBus.getDefault().toObservable(Boolean.class)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean event) throws Exception {
                        rxBoolean.setValue(event);
                    }
                });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(subscription);
    }

}
