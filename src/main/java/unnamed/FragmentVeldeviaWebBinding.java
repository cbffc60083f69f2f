package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.veldevia.veldevia2c.R;
import com.veldevia.veldevia2c.databinding.LayoutToolbarBinding;
import com.veldevia.veldevia2c.ui.common.WebAndToolbarViewModel;
import com.veldevia.veldevia2c.ui.view.webview.VeldeviaWebView;

/**
 * Binding for fragment_veldevia_web (written by hand in the shape of a generated one). Variable id
 * 4 is webAndToolbarViewModel, which is also handed to the included layout_toolbar as its
 * ToolbarViewModel.
 */
public class FragmentVeldeviaWebBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The toolbar include sits inside root view 0, and its binding lands in slot 1.
        sIncludes.setIncludes(0,
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pb_progress, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.web_view, 4);
    }

    @NonNull
    public final LinearLayout contentView;

    @NonNull
    public final ProgressBar pbProgress;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final VeldeviaWebView webView;

    @NonNull
    private final LayoutToolbarBinding layoutToolbar;

    @Bindable
    protected WebAndToolbarViewModel mWebAndToolbarViewModel;

    public FragmentVeldeviaWebBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentVeldeviaWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.contentView = (LinearLayout) bindings[0];
        this.contentView.setTag(null);
        this.layoutToolbar = (LayoutToolbarBinding) bindings[1];
        setContainedBinding(this.layoutToolbar);
        this.pbProgress = (ProgressBar) bindings[2];
        this.refreshLayout = (SmartRefreshLayout) bindings[3];
        this.webView = (VeldeviaWebView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        layoutToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return layoutToolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (4 == variableId) {
            setWebAndToolbarViewModel((WebAndToolbarViewModel) variable);
            return true;
        }
        return false;
    }

    public void setWebAndToolbarViewModel(@Nullable WebAndToolbarViewModel webAndToolbarViewModel) {
        this.mWebAndToolbarViewModel = webAndToolbarViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
        // The first pass runs at once, before the fragment's initData sets the toolbar's views
        // itself (e.g. the configured title), so it does not overwrite them later.
        executePendingBindings();
    }

    @Nullable
    public WebAndToolbarViewModel getWebAndToolbarViewModel() {
        return mWebAndToolbarViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutToolbar.setLifecycleOwner(lifecycleOwner);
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
        if ((dirtyFlags & 0x3L) != 0) {
            layoutToolbar.setToolbarViewModel(mWebAndToolbarViewModel);
        }
        executeBindingsOn(layoutToolbar);
    }
    // dirty flag: 0x1 webAndToolbarViewModel, 0x2 everything (invalidateAll)
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
