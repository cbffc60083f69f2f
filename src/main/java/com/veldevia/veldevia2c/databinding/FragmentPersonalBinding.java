/*
 * Abstract data binding for the personal page. It keeps the layout's nine id'd views as final
 * fields plus one bindable view model. A subclass creates it through the protected constructor,
 * which passes the component, root and local field count straight to ViewDataBinding. That
 * subclass also implements the setter that fills mPersonalViewModel.
 */
package com.veldevia.veldevia2c.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.veldevia.veldevia2c.ui.personal.PersonalViewModel;

/**
 * Base binding for fragment_personal, which exposes its id'd views and a bindable
 * PersonalViewModel. FragmentPersonalBindingImpl supplies setPersonalViewModel.
 */
public abstract class FragmentPersonalBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final LinearLayout llAttendance;

    @NonNull
    public final LinearLayout llBank;

    @NonNull
    public final LinearLayout llCertification;

    @NonNull
    public final LinearLayout llCode;

    @NonNull
    public final TextView tvEdit;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNumber;

    /**
     * Null until setPersonalViewModel stores a model; getPersonalViewModel returns it as it is.
     */
    @Bindable
    protected PersonalViewModel mPersonalViewModel;

    protected FragmentPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivLogo, ImageView ivNext, LinearLayout llAttendance, LinearLayout llBank,
        LinearLayout llCertification, LinearLayout llCode, TextView tvEdit, TextView tvName,
        TextView tvNumber) {
        // _localFieldCount tells the base class how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLogo = ivLogo;
        this.ivNext = ivNext;
        this.llAttendance = llAttendance;
        this.llBank = llBank;
        this.llCertification = llCertification;
        this.llCode = llCode;
        this.tvEdit = tvEdit;
        this.tvName = tvName;
        this.tvNumber = tvNumber;
    }

    public abstract void setPersonalViewModel(@Nullable PersonalViewModel personalViewModel);

    @Nullable
    public PersonalViewModel getPersonalViewModel() {
        return mPersonalViewModel;
    }
}
