/*
 * Binds the personal-page layout to a PersonalViewModel and keeps its views in step with the
 * model. Setting the model, or a change in one of its five observable fields, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits and pushes
 * only the affected values and click commands into the views. Observed fields use local ids 0–4,
 * which onFieldChange maps to bits 0x1–0x10; the model itself is bit 0x20 and a full refresh is
 * bit 0x40. The included toolbar binding is invalidated, given the lifecycle owner and executed
 * together with this one, and it receives the model's self field as its ToolbarViewModel.
 */
package com.veldevia.veldevia2c.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.veldevia.veldevia2c.R;

public class FragmentPersonalBindingImpl extends FragmentPersonalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen binding slots, matching the count passed to mapBindings; the included toolbar
        // layout sits under the view in slot 0 and its binding is stored in slot 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {13},
            new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // iv_next has an id but no binding expression, so it only gets slot 14 and is handed to
        // the base class without a tag reset.
        sViewsWithIds.put(R.id.iv_next, 14);
    }
    // views
    @NonNull
    private final com.veldevia.veldevia2c.databinding.LayoutToolbarBinding layoutToolbar;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView9;

    public FragmentPersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 15-slot array that the private
        // constructor then casts slot by slot, so slot numbers here must agree with the static
        // tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots (ids 0–4) that updateRegistration may use, and the
        // views after it follow the base class's constructor order.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Each bound view's tag is reset to null once it has been located in the bindings array.
        this.ivLogo.setTag(null);
        this.llAttendance.setTag(null);
        this.llBank.setTag(null);
        this.llCertification.setTag(null);
        this.llCode.setTag(null);
        this.layoutToolbar = (com.veldevia.veldevia2c.databinding.LayoutToolbarBinding) bindings[13];
        // Registers the toolbar binding as a child of this one.
        setContainedBinding(this.layoutToolbar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.tvEdit.setTag(null);
        this.tvName.setTag(null);
        this.tvNumber.setTag(null);
        setRootTag(root);
        // Leaves only the full-refresh bit set, so the first executeBindings runs every block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment clears any older bits; 0x40 is part of every mask in
                // executeBindings (0x69, 0x62, 0x60, 0x64, 0x70), so all values are read again.
                mDirtyFlags = 0x40L;
        }
        // The toolbar has its own dirty state, so it must be invalidated separately to refresh
        // with this layout.
        layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding still has bits set or the included toolbar has work of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is handled; any other id returns false, and an object of the wrong
        // type fails the cast with a ClassCastException.
        if (4 == variableId) {
            setPersonalViewModel((com.veldevia.veldevia2c.ui.personal.PersonalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPersonalViewModel(@Nullable com.veldevia.veldevia2c.ui.personal.PersonalViewModel PersonalViewModel) {
        // The field is assigned before bit 0x20 is set, so the next executeBindings reads the new
        // model, re-reads every value and moves each observable registration to the new model's
        // fields.
        this.mPersonalViewModel = PersonalViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the toolbar binding also observes with the same owner.
        layoutToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 visible, 1
        // numberText, 2 nameText, 3 imgUrl, 4 mobileNumberText; any other id yields false.
        switch (localFieldId) {
            case 0 :
                return onChangePersonalViewModelIsShowCircle((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangePersonalViewModelNumberText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangePersonalViewModelNameText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePersonalViewModelImgUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangePersonalViewModelMobileNumberText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePersonalViewModelIsShowCircle(androidx.databinding.ObservableField<java.lang.Boolean> PersonalViewModelIsShowCircle, int fieldId) {
        // Only fieldId 0, the observable's whole value, marks bit 0x1; a true result lets the base
        // class schedule a rebind, while other ids return false and change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePersonalViewModelNumberText(androidx.databinding.ObservableField<java.lang.String> PersonalViewModelNumberText, int fieldId) {
        // Same rule for numberText, marking bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePersonalViewModelNameText(androidx.databinding.ObservableField<java.lang.String> PersonalViewModelNameText, int fieldId) {
        // Same rule for nameText, marking bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePersonalViewModelImgUrl(androidx.databinding.ObservableField<java.lang.String> PersonalViewModelImgUrl, int fieldId) {
        // Same rule for imgUrl, marking bit 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePersonalViewModelMobileNumberText(androidx.databinding.ObservableField<java.lang.String> PersonalViewModelMobileNumberText, int fieldId) {
        // Same rule for mobileNumberText, marking bit 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared under the lock, so a change arriving while views are being
        // updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String personalViewModelImgUrlGet = null;
        java.lang.String personalViewModelNumberTextGet = null;
        java.lang.Boolean personalViewModelIsShowCircleGet = null;
        boolean personalViewModelIsShowCircleSafeUnbox = false;
        java.lang.String personalViewModelNameTextGet = null;
        java.lang.String personalViewModelMobileNumberTextGet = null;
        com.veldevia.veldevia2c.ui.base.viewmodel.ToolbarViewModel personalViewModelToolbarViewModel = null;
        // The model is read once into a local; every null-checked read below uses it, so a null
        // model leaves all values and commands null.
        com.veldevia.veldevia2c.ui.personal.PersonalViewModel personalViewModel = mPersonalViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand personalViewModelLogoutClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand personalViewModelOpenAboutVeldeviaClick = null;
        androidx.databinding.ObservableField<java.lang.String> personalViewModelImgUrl = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand personalViewModelOpenCodeClick = null;
        androidx.databinding.ObservableField<java.lang.Boolean> personalViewModelIsShowCircle = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand personalViewModelOpenCertificationClick = null;
        androidx.databinding.ObservableField<java.lang.String> personalViewModelNumberText = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand personalViewModelOpenMyAttendanceClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand personalViewModelOpenBankClick = null;
        androidx.databinding.ObservableField<java.lang.String> personalViewModelNameText = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand personalViewModelOpenBindingPhoneClick = null;
        androidx.databinding.ObservableField<java.lang.String> personalViewModelMobileNumberText = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand personalViewModelOpenEditInfoClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand personalViewModelOpenShowPicClick = null;



        // 0x69 is full refresh 0x40, model 0x20, imgUrl 0x8 and visible 0x1; the image needs both
        // values, so a change to either one alone, such as 0x1 & 0x69 = 0x1, re-reads both.
        if ((dirtyFlags & 0x69L) != 0) {


                if (personalViewModel != null) {
                    // read personalViewModel.visible
                    personalViewModelIsShowCircle = personalViewModel.visible;
                    // read personalViewModel.imgUrl
                    personalViewModelImgUrl = personalViewModel.imgUrl;
                }
                // Moves slots 0 and 3 onto the current fields; with a null model null is passed,
                // which drops the earlier listener.
                updateRegistration(0, personalViewModelIsShowCircle);
                updateRegistration(3, personalViewModelImgUrl);


                if (personalViewModelIsShowCircle != null) {
                    // read personalViewModel.visible.get()
                    personalViewModelIsShowCircleGet = personalViewModelIsShowCircle.get();
                }
                if (personalViewModelImgUrl != null) {
                    // read personalViewModel.imgUrl.get()
                    personalViewModelImgUrlGet = personalViewModelImgUrl.get();
                }
                // a null flag counts as false
                personalViewModelIsShowCircleSafeUnbox = ViewDataBinding.safeUnbox(personalViewModelIsShowCircleGet);
        }
        // 0x62 is full refresh, model change or numberText (0x2).
        if ((dirtyFlags & 0x62L) != 0) {


                if (personalViewModel != null) {
                    // read personalViewModel.numberText
                    personalViewModelNumberText = personalViewModel.numberText;
                }
                updateRegistration(1, personalViewModelNumberText);


                if (personalViewModelNumberText != null) {
                    // read personalViewModel.numberText.get()
                    personalViewModelNumberTextGet = personalViewModelNumberText.get();
                }
        }
        // 0x60 is only full refresh or model change: the commands and self are read as plain
        // fields without observation, so they are re-read only when the model is replaced.
        if ((dirtyFlags & 0x60L) != 0) {



                if (personalViewModel != null) {
                    // read personalViewModel.logoutClick
                    personalViewModelLogoutClick = personalViewModel.logoutClick;
                    // read personalViewModel.settingClick
                    personalViewModelOpenAboutVeldeviaClick = personalViewModel.settingClick;
                    // read personalViewModel.qrCodeClick
                    personalViewModelOpenCodeClick = personalViewModel.qrCodeClick;
                    // read personalViewModel.self
                    personalViewModelToolbarViewModel = personalViewModel.self;
                    // read personalViewModel.authClick
                    personalViewModelOpenCertificationClick = personalViewModel.authClick;
                    // read personalViewModel.attendanceClick
                    personalViewModelOpenMyAttendanceClick = personalViewModel.attendanceClick;
                    // read personalViewModel.bankCardClick
                    personalViewModelOpenBankClick = personalViewModel.bankCardClick;
                    // read personalViewModel.phoneClick
                    personalViewModelOpenBindingPhoneClick = personalViewModel.phoneClick;
                    // read personalViewModel.editInfoClick
                    personalViewModelOpenEditInfoClick = personalViewModel.editInfoClick;
                    // read personalViewModel.emptyClick
                    personalViewModelOpenShowPicClick = personalViewModel.emptyClick;
                }
        }
        // 0x64 is full refresh, model change or nameText (0x4).
        if ((dirtyFlags & 0x64L) != 0) {


                if (personalViewModel != null) {
                    // read personalViewModel.nameText
                    personalViewModelNameText = personalViewModel.nameText;
                }
                updateRegistration(2, personalViewModelNameText);


                if (personalViewModelNameText != null) {
                    // read personalViewModel.nameText.get()
                    personalViewModelNameTextGet = personalViewModelNameText.get();
                }
        }
        // 0x70 is full refresh, model change or mobileNumberText (0x10).
        if ((dirtyFlags & 0x70L) != 0) {


                if (personalViewModel != null) {
                    // read personalViewModel.mobileNumberText
                    personalViewModelMobileNumberText = personalViewModel.mobileNumberText;
                }
                updateRegistration(4, personalViewModelMobileNumberText);


                if (personalViewModelMobileNumberText != null) {
                    // read personalViewModel.mobileNumberText.get()
                    personalViewModelMobileNumberTextGet = personalViewModelMobileNumberText.get();
                }
        }
        if ((dirtyFlags & 0x69L) != 0) {

            // imgUrl's value and the unboxed visible flag go to the image adapter together with a
            // 0 argument.
            me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.ivLogo, personalViewModelImgUrlGet, 0, personalViewModelIsShowCircleSafeUnbox);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Each clickable view is given its command with false as the third argument; with a
            // null model every command here is null.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivLogo, personalViewModelOpenShowPicClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llAttendance, personalViewModelOpenMyAttendanceClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llBank, personalViewModelOpenBankClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llCertification, personalViewModelOpenCertificationClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llCode, personalViewModelOpenCodeClick, false);
            // The toolbar's own bindings are driven by the model's self field.
            this.layoutToolbar.setToolbarViewModel(personalViewModelToolbarViewModel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView11, personalViewModelOpenAboutVeldeviaClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView12, personalViewModelLogoutClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView9, personalViewModelOpenBindingPhoneClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvEdit, personalViewModelOpenEditInfoClick, false);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // mobileNumberText's value goes to mboundView10 through a plain setText.
            this.mboundView10.setText(personalViewModelMobileNumberTextGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.tvName.setText(personalViewModelNameTextGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // tvNumber goes through the data binding text adapter, which leaves the view alone
            // when the text has not changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNumber, personalViewModelNumberTextGet);
        }
        // Runs after setToolbarViewModel above, so the toolbar binds the new value in the same
        // pass.
        executeBindingsOn(layoutToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): personalViewModel.visible
        flag 1 (0x2L): personalViewModel.numberText
        flag 2 (0x4L): personalViewModel.nameText
        flag 3 (0x8L): personalViewModel.imgUrl
        flag 4 (0x10L): personalViewModel.mobileNumberText
        flag 5 (0x20L): personalViewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
