/*
 * Data binding for the main layout that exposes only the bottom tab strip. It binds no variables
 * and observes nothing, so every binding pass is empty. The public constructor maps the root's
 * views into a two-slot array, and the private one reads the strip from slot 1, tags the root and
 * requests a first rebind.
 */
package com.veldevia.veldevia2c.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldevia.veldevia2c.R;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * Binding for activity_main (written by hand in the shape of a generated one). The layout binds no
 * variable, so setVariable accepts none.
 */
public class ActivityMainBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the tab strip's id to slot 1 of the array that mapBindings fills. The count of 2
        // passed there must exceed every slot used here.
        sViewsWithIds.put(R.id.pager_bottom_tab, 1);
    }

    @NonNull
    public final PageNavigationView pagerBottomTab;

    public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is tracked, which is why onFieldChange never
        // reports a change.
        super(bindingComponent, root, 0);
        this.pagerBottomTab = (PageNavigationView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
