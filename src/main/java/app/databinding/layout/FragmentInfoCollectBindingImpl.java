/*
 * Concrete binding for the info-collect layout. It finds the root and seven views with ids in one
 * walk of the view tree and passes them to the abstract parent in its constructor order. It then
 * tracks one dirty flag. It observes no fields (field count 0) and stores no variables. Because of
 * that, a rebind only clears the flag.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ys.peaswalk.R;

import androidx.databinding.DataBindingComponent;

public class FragmentInfoCollectBindingImpl extends FragmentInfoCollectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot in the bindings array. Slot 0 is left for the root, which
        // mapBindings finds by its tag. The slots drive the casts below; for example, R.id.rbMan
        // maps to slot 4, so bindings[4] becomes rbMan.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvSkip, 1);
        // tvTitle's id is read from a different R class than its siblings. The lookup uses only
        // the int value.
        sViewsWithIds.put(com.zm.share.R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.rgInfoCollect, 3);
        sViewsWithIds.put(R.id.rbMan, 4);
        sViewsWithIds.put(R.id.rbWoman, 5);
        sViewsWithIds.put(R.id.rvInfoCategory, 6);
        sViewsWithIds.put(R.id.tvExpress, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentInfoCollectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns 8 slots: root plus indices 1 to 7. A view
        // that is not found leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentInfoCollectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor, not the slot order. rbMan, for
        // instance, is bindings[4] but the first view argument.
        super(bindingComponent, root, 0
            , (com.ys.peaswalk.view.CustomRadioButton) bindings[4]
            , (com.ys.peaswalk.view.CustomRadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root. setRootTag then records this
        // binding on the root so the library can find it from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing only clears the flags. It takes
            // the same lock that invalidateAll uses.
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from invalidateAll until the next executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty flag
    private  long dirtyFlags = -1L;
    @Override
    public boolean setVariable(int variableId , @Nullable Object variable)  {
        // Stores nothing and returns true for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a field count of 0, no observed field can report here, so this returns false for
        // every id.
        return false;
    }
}
