/*
 * Concrete binding that extends ItemChoseRecommendBinding. The constructor maps the view tree
 * once, hands five views to that parent and keeps the constraint root in a private field. It then
 * links itself to the root and marks itself dirty. A dirty-flag long, guarded by this object's
 * lock, tracks pending rebinds. invalidateAll sets it and executeBindings clears it;
 * executeBindings writes nothing because no variables or observed fields exist.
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

public class ItemHomeHotBindingImpl extends ItemChoseRecommendBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so these five ids take slots 1 to 5. These slots are the indexes
        // used to pick views for the parent constructor.
        sViewsWithIds.put(R.id.ivItemHomeHot, 1);
        sViewsWithIds.put(R.id.tvItemHomeHotTitle, 2);
        sViewsWithIds.put(R.id.tvItemPlayMsg, 3);
        sViewsWithIds.put(R.id.tvItemPlayCount, 4);
        sViewsWithIds.put(R.id.tvIcon, 5);
    }
    /**
     * Starts non-zero, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemHomeHotBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 covers the root plus slots 1 to 5. A new id in the table needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemHomeHotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views reach the parent in slot order 1, 5, 2, 4, 3, that is ivItemHomeHot, tvIcon,
        // tvItemHomeHotTitle, tvItemPlayCount, tvItemPlayMsg. Changing the id table means changing
        // these indexes too.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        // Stored here after super, since the parent constructor is not given the root.
        this.rootLayout = (ConstraintLayout) bindings[0];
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
        // No variables exist, so any id is accepted and nothing is stored.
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
            mDirtyFlags = 0;
        }
    }
}
