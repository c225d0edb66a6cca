/*
 * Concrete binding for include_splash, built from an array of root views rather than a single
 * root. There is no id map, so mapBindings finds all five views by their binding tags. The
 * constructor then clears those tags and records this binding on every root. It observes no fields
 * and keeps one dirty flag that executeBindings simply clears.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class IncludeSplashBindingImpl extends IncludeSplashBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both maps are null. Views are placed only through their tags, and there are no nested
        // includes.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public IncludeSplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings walks every root and fills 5 slots, 0 to 4, from the tags it finds.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private IncludeSplashBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the binding's root view for ViewDataBinding. The field root is slot 0,
        // which need not be that same view.
        super(bindingComponent, roots[0], 0
            , (android.view.View) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.root.setTag(null);
        this.imageView.setTag(null);
        // Slot 4 has no public field and is kept only here, so the tag clear below can reach it.
        this.mboundView1 = (android.widget.TextView) bindings[4];
        this.mboundView1.setTag(null);
        this.titleView.setTag(null);
        this.skipView.setTag(null);
        // Records this binding on each root in the array, not only the first, so the binding can
        // be found from any of them.
        setRootTag(roots);
        // Replaces the initial -1 with 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions, so this only clears the flags under the lock that
            // invalidateAll uses.
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // The field count is 0, so no change can be routed here, and this always returns false.
        return false;
    }
}
