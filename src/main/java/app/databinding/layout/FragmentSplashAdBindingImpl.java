/*
 * Concrete splash-ad binding that owns a nested binding for include_splash. mapBindings places the
 * root in slot 0, the include's binding in slot 1 and the ad container in slot 2. The constructor
 * registers the include as a contained child. Lifecycle owner, invalidation, pending checks and
 * execution are forwarded to that child, so both are handled as one unit. Its own dirty bits are
 * 0x2 for a full invalidation and 0x1 when the include reports field 0.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ys.peaswalk.R;

import androidx.databinding.DataBindingComponent;

public class FragmentSplashAdBindingImpl extends FragmentSplashAdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots. setIncludes(0, ...) declares that the view in slot 0 (the root) contains
        // include_splash, whose binding is stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[]{"include_splash"},
            new int[]{1},
            new int[]{R.layout.include_splash});
        sViewsWithIds = new SparseIntArray();
        // The ad container's id comes from a different R class. Its slot is 2.
        sViewsWithIds.put(com.lp.yanlanyuny.R.id.flSplashAd, 2);
    }

    public FragmentSplashAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentSplashAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single slot that onFieldChange handles as index 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[2]
            , (IncludeSplashBinding) bindings[1]
            );
        // Clears the lookup tag so it does not remain on the root.
        this.root.setTag(null);
        // Links includeSplash to this binding as its container, so the child is treated as part of
        // this binding.
        setContainedBinding(includeSplash);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include does not get a lifecycle owner unless it is passed down here.
        this.includeSplash.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // Clears its own flags first and then runs any pending bindings in the child, so one call
        // brings both up to date.
        executeBindingsOn(includeSplash);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's flags are 0.
        if (includeSplash.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Uses bit 0x2 so it does not overlap the 0x1 bit from onIncludeChanged. For example,
            // invalidateAll gives 0x2, a field-0 change ORs that to 0x3, and executeBindings
            // resets it to 0.
            dirtyFlags = 0x2L;
        }
        // Invalidates the child too, so both bindings rebind together.
        includeSplash.invalidateAll();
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
        switch (localFieldId) {
            case 0 :
                // Local field 0 holds the included binding, so the object is cast to
                // IncludeSplashBinding. Any other id returns false.
                return onIncludeChanged((IncludeSplashBinding) object, fieldId);
        }
        return false;
    }

    // marks the included layout as dirty when it reports a change
    private boolean onIncludeChanged(IncludeSplashBinding IncludeSplash, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true. Any other fieldId leaves the flags as they
        // are and returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
}
