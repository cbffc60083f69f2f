/*
 * Connects the permissions screen's layout to PermissionsViewModel. The constructor finds the
 * bound button and marks all bindings dirty. setPermissionsViewModel marks its own flag and asks
 * for a rebind. executeBindings later reads and clears the flags and hands the model's loginClick
 * command to the button's click adapter. Every read and write of mDirtyFlags sits inside
 * synchronized(this), so a flag set during a rebind is kept for the next pass.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.veldevia.veldevia2c.ui.permission.PermissionsViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Binding for activity_permissions (written by hand in the shape of a generated one): binds the
 * button tagged binding_1 to PermissionsViewModel.loginClick. Variable id 1 is
 * permissionsViewModel.
 */
public class ActivityPermissionsBinding extends ViewDataBinding {

    @NonNull
    private final Button mboundView1;

    @Bindable
    protected PermissionsViewModel mPermissionsViewModel;

    public ActivityPermissionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of size 2 from the inflated views; slot 1 holds the button
        // tagged binding_1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ActivityPermissionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered, which is why onFieldChange has nothing to react
        // to and returns false.
        super(bindingComponent, root, 0);
        this.mboundView1 = (Button) bindings[1];
        // The tag was only needed to find the view, so it is cleared once the button is held.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (1 == variableId) {
            setPermissionsViewModel((PermissionsViewModel) variable);
            return true;
        }
        return false;
    }

    public void setPermissionsViewModel(@Nullable PermissionsViewModel permissionsViewModel) {
        this.mPermissionsViewModel = permissionsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public PermissionsViewModel getPermissionsViewModel() {
        return mPermissionsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PermissionsViewModel permissionsViewModel = mPermissionsViewModel;
        BindingCommand permissionsViewModelLoginClick = null;
        // Mask 0x3 covers both flags, so the click command is set on the first bind and again
        // after each new view model; with a null model the button is given a null command.
        if ((dirtyFlags & 0x3L) != 0) {
            if (permissionsViewModel != null) {
                permissionsViewModelLoginClick = permissionsViewModel.loginClick;
            }
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, permissionsViewModelLoginClick, false);
        }
    }
    // dirty flag: 0x1 permissionsViewModel, 0x2 everything (invalidateAll)
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
