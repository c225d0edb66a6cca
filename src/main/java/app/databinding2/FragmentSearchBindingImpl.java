/*
 * Concrete binding for fragment_search. It locates all thirteen named views once, and it has no
 * variables or observed fields, so rebinding only clears a flag. The public constructor runs
 * mapBindings over a fourteen-slot array built from the id table. The private constructor casts
 * those slots into the parent's fields, keeps the root ConstraintLayout as mboundView0, tags the
 * root with this binding and calls invalidateAll to queue the first pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zm.module.walk.R;

public class FragmentSearchBindingImpl extends FragmentSearchBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Thirteen ids take slots 1 to 13 in layout order, and slot 0 is the root, so the array size
    // passed to mapBindings is 14.
    sViewsWithIds.put(R.id.tbSearch, 1);
    sViewsWithIds.put(R.id.tvBack, 2);
    // The clSearch id fills slot 3, and the constructor passes slot 3 as the parent's rootLayout.
    sViewsWithIds.put(R.id.clSearch, 3);
    sViewsWithIds.put(R.id.etSearch, 4);
    sViewsWithIds.put(R.id.ivDelete, 5);
    sViewsWithIds.put(R.id.tvSearchRecord, 6);
    sViewsWithIds.put(R.id.tvRecordDelete, 7);
    sViewsWithIds.put(R.id.flSearchRecord, 8);
    sViewsWithIds.put(R.id.groupUnSearch, 9);
    sViewsWithIds.put(R.id.tvSearchResult, 10);
    sViewsWithIds.put(R.id.sflSearch, 11);
    sViewsWithIds.put(R.id.rvSearch, 12);
    sViewsWithIds.put(R.id.groupSearched, 13);
  }

  /**
   * The real root, from slot 0. It is separate from the rootLayout field, which holds the clSearch
   * view in slot 3.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * -1 sets every bit, so the binding is pending from construction until executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public FragmentSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are taken out of slot order to match the parent's alphabetical parameter list: for
    // example, the Toolbar comes from slot 1, tvBack from slot 2 and groupSearched from slot 13.
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[3], (android.widget.EditText) bindings[4], (com.google.android.flexbox.FlexboxLayout) bindings[8], (androidx.constraintlayout.widget.Group) bindings[13], (androidx.constraintlayout.widget.Group) bindings[9], (android.widget.ImageView) bindings[5], (androidx.recyclerview.widget.RecyclerView) bindings[12], (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[11], (androidx.appcompat.widget.Toolbar) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[10]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's layout marker now that mapBindings has used it, then setRootTag stores
    // this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, whose pass only clears the flag.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist in fragment_search, so every id is reported as set and the value is
    // dropped.
    return true;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // No expressions are evaluated. The pass exists only to clear the dirty state.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
    }
    // requestRebind runs after the synchronized block, so the binding's lock is not held while the
    // rebind is scheduled.
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so this returns false and never marks the binding dirty.
    return false;
  }
}
