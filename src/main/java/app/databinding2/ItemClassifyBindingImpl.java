/*
 * Concrete binding for item_classify. It finds its views once, at construction, through
 * mapBindings and an id-to-slot table, passes them to the parent, then marks itself dirty. One
 * dirty-flag long, read and written under this object's lock, tracks whether a rebind is pending.
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it. No variables
 * or observed fields exist, so a rebind writes nothing to the views.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zm.module.walk.R;

public class ItemClassifyBindingImpl extends ItemClassifyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 belongs to the root, so the ids start at slot 1.
        sViewsWithIds.put(R.id.ivItemClassify, 1);
        sViewsWithIds.put(R.id.tvItemClassify, 2);
    }
    /**
     * Starts non-zero, so a pending rebind is reported even before the constructor's invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public ItemClassifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 3 covers the root at slot 0 plus the ids at slots 1 and 2. Adding an id to
        // the table needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemClassifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the root view's tag before setRootTag links this binding to that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public  boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so any id is accepted and nothing is stored.
        return true;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object lObject, int fieldId) {
        boolean lReturn = false;
        return lReturn;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
