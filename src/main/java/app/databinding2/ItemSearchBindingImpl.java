/*
 * Concrete item_search binding. mapBindings fills a six-slot array, with the root in slot 0 and
 * the five ids of sViewsWithIds in slots 1 to 5. The base constructor receives slots 1 to 5, and
 * the root is kept privately as mboundView0. With no variables or observables, the flag methods
 * only set or clear mDirtyFlags under the instance lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zm.module.walk.R;

public class ItemSearchBindingImpl extends ItemSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tvIcon is slot 5 even though it is the second constructor argument, so bindings[5] feeds
     * that position. Slots and casts must change together.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivItemSearch, 1);
        sViewsWithIds.put(R.id.tvItemSearchTitle, 2);
        sViewsWithIds.put(R.id.tvItemPlayMsg, 3);
        sViewsWithIds.put(R.id.tvItemPlayCount, 4);
        sViewsWithIds.put(R.id.tvIcon, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 is the root. The base class has no field for it, so it is kept here and its tag
        // cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // invalidateAll replaces the all-ones initial flags with bit 0x1, then calls requestRebind().
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0L;
        }
    }

    /**
     * True only between invalidateAll and the next executeBindings, because executeBindings is the
     * sole place the flags drop to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
