/*
 * Binds a toolbar layout to a ToolbarViewModel: five views found once by mapBindings are kept in
 * step with the model's observable fields and click commands. Each observed field owns one bit in
 * a shared dirty mask; onFieldChange sets that bit when the field reports a change,
 * setToolbarViewModel sets the model bit, and invalidateAll sets a full-refresh bit.
 * executeBindings takes and clears the mask, re-reads only the fields whose bits are set, moves
 * listeners onto the current observables and writes the values to the views. Every read and write
 * of the mask happens under synchronized(this), so a bit set while a rebind runs is kept for the
 * next pass.
 */
package com.veldevia.veldevia2c.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.veldevia.veldevia2c.ui.base.viewmodel.ToolbarViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class LayoutToolbarBindingImpl extends LayoutToolbarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id-only views, the five bound views are the only entries
        // mapBindings collects.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the view array; the private constructor reads its slots as 0 toolbar, 1
        // back icon, 2 title, 3 more icon, 4 delete icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, matching local field ids 0 to 6 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags frees each view's tag once mapBindings has used it to find the view.
        this.ivBack.setTag(null);
        this.ivDeleteIcon.setTag(null);
        this.ivMoreIcon.setTag(null);
        this.toolbar.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Queues the first bind so the views show the model's state before any field changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 is part of every mask tested in executeBindings (for example 0x181 &
                // 0x100 = 0x100), so it alone makes every value be re-read and every view written;
                // it replaces the mask because it already covers every other bit.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some value changed since the last executeBindings cleared the
            // mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the toolbarViewModel variable
        if (5 == variableId) {
            setToolbarViewModel((ToolbarViewModel) variable);
        }
        else {
            // Ids other than 5 belong to no variable of this layout, so false tells the caller the
            // value was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolbarViewModel(@Nullable ToolbarViewModel ToolbarViewModel) {
        this.mToolbarViewModel = ToolbarViewModel;
        synchronized(this) {
            // Bit 0x80 is in every group mask of executeBindings, so a new model makes all fields
            // and click commands be read again.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        // The mask is only read when a rebind runs, so the bit set above has no effect on the
        // views until then.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the one passed to updateRegistration, and each slot n sets bit 1 <<
        // n; for example slot 3 is the title text and sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarViewModelToolBarVisiableObservable((ObservableInt) object, fieldId);
            case 1 :
                return onChangeToolbarViewModelTitleColor((ObservableInt) object, fieldId);
            case 2 :
                return onChangeToolbarViewModelRightIconMoreVisibleObservable((ObservableInt) object, fieldId);
            case 3 :
                return onChangeToolbarViewModelTitleText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeToolbarViewModelRightIconCloseVisibleObservable((ObservableInt) object, fieldId);
            case 5 :
                return onChangeToolbarViewModelLeftBackVisibleObservable((ObservableInt) object, fieldId);
            case 6 :
                return onChangeToolbarViewModelNavigationBarBackgroundColor((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarViewModelToolBarVisiableObservable(ObservableInt ToolbarViewModelToolBarVisiableObservable, int fieldId) {
        // Only field id 0, the change of the whole observable, marks this value dirty; any other
        // id returns false and asks for no rebind. The handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelTitleColor(ObservableInt ToolbarViewModelTitleColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelRightIconMoreVisibleObservable(ObservableInt ToolbarViewModelRightIconMoreVisibleObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelTitleText(ObservableField<String> ToolbarViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelRightIconCloseVisibleObservable(ObservableInt ToolbarViewModelRightIconCloseVisibleObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelLeftBackVisibleObservable(ObservableInt ToolbarViewModelLeftBackVisibleObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarViewModelNavigationBarBackgroundColor(ObservableInt ToolbarViewModelNavigationBarBackgroundColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the mask and zeroing it in one locked step means a change flagged during the rest
        // of this method sets a fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the model or a field is null: ints stay 0, which is
        // View.VISIBLE for visibility and a transparent color, and the title text stays null.
        int toolbarViewModelToolBarVisiableObservableGetValue = 0;
        int toolbarViewModelRightIconMoreVisibleObservableGetValue = 0;
        ToolbarViewModel toolbarViewModel = mToolbarViewModel;
        int toolbarViewModelLeftBackVisibleObservableGetValue = 0;
        BindingCommand toolbarViewModelRightIconCloseOnClick = null;
        BindingCommand toolbarViewModelBackOnClick = null;
        BindingCommand toolbarViewModelRightIconMoreOnClick = null;
        ObservableInt toolbarViewModelToolBarVisiableObservable = null;
        ObservableInt toolbarViewModelTitleColor = null;
        ObservableInt toolbarViewModelRightIconCloseVisibleObservable = null;
        ObservableInt toolbarViewModelRightIconMoreVisibleObservable = null;
        ObservableInt toolbarViewModelLeftBackVisibleObservable = null;
        ObservableField<String> toolbarViewModelTitleText = null;
        ObservableInt toolbarViewModelNavigationBarBackgroundColor = null;
        String toolbarViewModelTitleTextGet = null;
        int toolbarViewModelRightIconCloseVisibleObservableGetValue = 0;
        int toolbarViewModelTitleColorGetValue = 0;
        int toolbarViewModelNavigationBarBackgroundColorGetValue = 0;

        // 0x1ff is the union of all nine bits, so with a clear mask no field is read.
        if ((dirtyFlags & 0x1ffL) != 0) {
        // Click commands are plain fields with no listener, so they are re-read only when the
        // model is replaced (0x80) or everything is invalidated (0x100).
        if ((dirtyFlags & 0x180L) != 0) {



                if (toolbarViewModel != null) {
                    // read toolbarViewModel.closeClick
                    toolbarViewModelRightIconCloseOnClick = toolbarViewModel.closeClick;
                    // read toolbarViewModel.backClick
                    toolbarViewModelBackOnClick = toolbarViewModel.backClick;
                    // read toolbarViewModel.moreClick
                    toolbarViewModelRightIconMoreOnClick = toolbarViewModel.moreClick;
                }
        }
        if ((dirtyFlags & 0x181L) != 0) {



                if (toolbarViewModel != null) {
                    // read toolbarViewModel.ToolBarVisiableObservable
                    toolbarViewModelToolBarVisiableObservable = toolbarViewModel.toolBarVisible;
                }
                // Moves this slot's listener off the previously watched observable and onto the
                // current one, or drops it when null, so later changes reach onFieldChange case 0.
                updateRegistration(0, toolbarViewModelToolBarVisiableObservable);


                if (toolbarViewModelToolBarVisiableObservable != null) {
                    // read toolbarViewModel.ToolBarVisiableObservable.get()
                    toolbarViewModelToolBarVisiableObservableGetValue = toolbarViewModelToolBarVisiableObservable.get();
                }
        }
        if ((dirtyFlags & 0x182L) != 0) {



                if (toolbarViewModel != null) {
                    // read toolbarViewModel.TitleColor
                    toolbarViewModelTitleColor = toolbarViewModel.titleColor;
                }
                // Registered before reading the value, like every slot here, so a later change to
                // the color marks bit 0x2 and triggers a rebind.
                updateRegistration(1, toolbarViewModelTitleColor);


                if (toolbarViewModelTitleColor != null) {
                    // read toolbarViewModel.TitleColor.get()
                    toolbarViewModelTitleColorGetValue = toolbarViewModelTitleColor.get();
                }
        }
        if ((dirtyFlags & 0x184L) != 0) {



                if (toolbarViewModel != null) {
                    // read toolbarViewModel.RightIconMoreVisibleObservable
                    toolbarViewModelRightIconMoreVisibleObservable = toolbarViewModel.rightIconMoreVisible;
                }
                updateRegistration(2, toolbarViewModelRightIconMoreVisibleObservable);


                if (toolbarViewModelRightIconMoreVisibleObservable != null) {
                    // read toolbarViewModel.RightIconMoreVisibleObservable.get()
                    toolbarViewModelRightIconMoreVisibleObservableGetValue = toolbarViewModelRightIconMoreVisibleObservable.get();
                }
        }
        if ((dirtyFlags & 0x188L) != 0) {



                if (toolbarViewModel != null) {
                    // read toolbarViewModel.TitleText
                    toolbarViewModelTitleText = toolbarViewModel.titleText;
                }
                // The title is an ObservableField<String>, so its value may be null even when the
                // model and the field exist.
                updateRegistration(3, toolbarViewModelTitleText);


                if (toolbarViewModelTitleText != null) {
                    // read toolbarViewModel.TitleText.get()
                    toolbarViewModelTitleTextGet = toolbarViewModelTitleText.get();
                }
        }
        if ((dirtyFlags & 0x190L) != 0) {



                if (toolbarViewModel != null) {
                    // read toolbarViewModel.RightIconCloseVisibleObservable
                    toolbarViewModelRightIconCloseVisibleObservable = toolbarViewModel.rightIconCloseVisible;
                }
                updateRegistration(4, toolbarViewModelRightIconCloseVisibleObservable);


                if (toolbarViewModelRightIconCloseVisibleObservable != null) {
                    // read toolbarViewModel.RightIconCloseVisibleObservable.get()
                    toolbarViewModelRightIconCloseVisibleObservableGetValue = toolbarViewModelRightIconCloseVisibleObservable.get();
                }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {



                if (toolbarViewModel != null) {
                    // read toolbarViewModel.LeftBackVisibleObservable
                    toolbarViewModelLeftBackVisibleObservable = toolbarViewModel.leftBackMenuVisible;
                }
                updateRegistration(5, toolbarViewModelLeftBackVisibleObservable);


                if (toolbarViewModelLeftBackVisibleObservable != null) {
                    // read toolbarViewModel.LeftBackVisibleObservable.get()
                    toolbarViewModelLeftBackVisibleObservableGetValue = toolbarViewModelLeftBackVisibleObservable.get();
                }
        }
        if ((dirtyFlags & 0x1c0L) != 0) {



                if (toolbarViewModel != null) {
                    // read toolbarViewModel.NavigationBarBackgroundColor
                    toolbarViewModelNavigationBarBackgroundColor = toolbarViewModel.navigationBarColor;
                }
                updateRegistration(6, toolbarViewModelNavigationBarBackgroundColor);


                if (toolbarViewModelNavigationBarBackgroundColor != null) {
                    // read toolbarViewModel.NavigationBarBackgroundColor.get()
                    toolbarViewModelNavigationBarBackgroundColorGetValue = toolbarViewModelNavigationBarBackgroundColor.get();
                }
        }
        }
        // View writes reuse the masks of the reads above, so a view is touched only when its value
        // was recomputed; a title text change (0x8) alone runs just the 0x188 block and leaves the
        // title color and icons unchanged.
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.ivBack.setVisibility(toolbarViewModelLeftBackVisibleObservableGetValue);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // With a null model these pass null commands for all three icons.
            ViewAdapter.onClickCommand(this.ivBack, toolbarViewModelBackOnClick, false);
            ViewAdapter.onClickCommand(this.ivDeleteIcon, toolbarViewModelRightIconCloseOnClick, false);
            ViewAdapter.onClickCommand(this.ivMoreIcon, toolbarViewModelRightIconMoreOnClick, false);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.ivDeleteIcon.setVisibility(toolbarViewModelRightIconCloseVisibleObservableGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.ivMoreIcon.setVisibility(toolbarViewModelRightIconMoreVisibleObservableGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // The color int becomes a drawable for the background; with a null model or field the
            // default 0 is used.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbar, androidx.databinding.adapters.Converters.convertColorToDrawable(toolbarViewModelNavigationBarBackgroundColorGetValue));
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // Visibility of the whole toolbar comes from toolBarVisible; the icons keep their own
            // visibility values beneath it.
            this.toolbar.setVisibility(toolbarViewModelToolBarVisiableObservableGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, toolbarViewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // The title color comes from a separate observable (slot 1) and changes independently
            // of the title text.
            this.tvTitle.setTextColor(toolbarViewModelTitleColorGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarViewModel.ToolBarVisiableObservable
        flag 1 (0x2L): toolbarViewModel.TitleColor
        flag 2 (0x4L): toolbarViewModel.RightIconMoreVisibleObservable
        flag 3 (0x8L): toolbarViewModel.TitleText
        flag 4 (0x10L): toolbarViewModel.RightIconCloseVisibleObservable
        flag 5 (0x20L): toolbarViewModel.LeftBackVisibleObservable
        flag 6 (0x40L): toolbarViewModel.NavigationBarBackgroundColor
        flag 7 (0x80L): toolbarViewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
