/*
 * Builds the concrete binding for fragment_my_center. mapBindings fills a five-slot array, with
 * the root CoordinatorLayout in slot 0 and the four ids in slots 1 to 4. The constructor then
 * casts those slots into the parent's fields. The root is kept in a private field because the
 * parent exposes none for it. The layout has no variables or observed fields, so the dirty-flag
 * methods only record whether a rebind is still pending.
 */
package app.mine.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.ixvatia.module.mine.R;

import androidx.databinding.DataBindingComponent;

public class FragmentMyCenterBindingImpl extends FragmentMyCenterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each id to its slot. Slot 0 is reserved for the root, so five slots are requested
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.name_toolbar, 3);
        sViewsWithIds.put(R.id.rvMine, 4);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public FragmentMyCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMyCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow this table, not argument order: nameToolbar reads slot 3 and toolbar reads
        // slot 2.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (TextView) bindings[3]
            , (RecyclerView) bindings[4]
            , (Toolbar) bindings[2]
            );
        // Cast from slot 0, so the root of the layout has to be a CoordinatorLayout.
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Drops the root's layout tag before setRootTag links this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit this layout uses, then requestRebind schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true after construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts and ignores any variable id, and returns true regardless.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
