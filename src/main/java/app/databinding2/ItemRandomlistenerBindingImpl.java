/*
 * Concrete binding for item_randomlistener. The constructor maps the view tree once and passes the
 * root and the title text to the parent. It then clears the root's tag, links itself to the root
 * and marks itself dirty. A dirty-flag long, guarded by this object's lock, tracks pending
 * rebinds. invalidateAll sets it and executeBindings clears it; executeBindings writes nothing
 * because no variables or observed fields exist.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zm.module.walk.R;

public class ItemRandomlistenerBindingImpl extends ItemRandomlistenerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the single id gets slot 1.
        sViewsWithIds.put(R.id.tvStackRoomTitle, 1);
    }
    /**
     * Starts non-zero, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ItemRandomlistenerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2 is the root at slot 0 and the text view at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemRandomlistenerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            );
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
        // Any id is accepted and nothing is stored.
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
            // Clearing to 0 makes hasPendingBindings false until invalidateAll runs.
            mDirtyFlags = 0;
        }
    }
}
