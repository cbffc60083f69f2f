/*
 * Base type for the toolbar layout's binding: it holds the five toolbar views and the bindable
 * ToolbarViewModel and leaves setToolbarViewModel to the concrete subclass. Its static inflate and
 * bind helpers create a binding for R.layout.layout_toolbar or attach one to views that are
 * already inflated.
 */
package com.veldevia.veldevia2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldevia.veldevia2c.R;
import com.veldevia.veldevia2c.ui.base.viewmodel.ToolbarViewModel;

public abstract class LayoutToolbarBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivDeleteIcon;

    @NonNull
    public final ImageView ivMoreIcon;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTitle;

    /**
     * Written by the subclass's setter; the getter returns null until a model has been set.
     */
    @Bindable
    protected ToolbarViewModel mToolbarViewModel;

    /**
     * _localFieldCount sizes the base class's table of observable registrations.
     */
    protected LayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBack, ImageView ivDeleteIcon, ImageView ivMoreIcon, Toolbar toolbar,
        TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivDeleteIcon = ivDeleteIcon;
        this.ivMoreIcon = ivMoreIcon;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    public abstract void setToolbarViewModel(@Nullable ToolbarViewModel toolbarViewModel);

    @Nullable
    public ToolbarViewModel getToolbarViewModel() {
        return mToolbarViewModel;
    }

    @NonNull
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use DataBindingUtil's default component, and each of
        // them ends in inflateInternal with the toolbar layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutToolbarBinding>inflateInternal(inflater, R.layout.layout_toolbar, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<LayoutToolbarBinding>inflateInternal(inflater, R.layout.layout_toolbar, null, false, component);
    }

    public static LayoutToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutToolbarBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from layout_toolbar.
        return (LayoutToolbarBinding)bind(component, view, R.layout.layout_toolbar);
    }
}
