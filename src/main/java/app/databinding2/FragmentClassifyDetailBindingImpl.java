/*
 * Concrete binding for fragment_classify_detail. It finds the layout's views once, at
 * construction. Because the layout has no variables or observed fields, its rebind cycle only sets
 * and clears a dirty flag. The public constructor collects the views through mapBindings into a
 * six-slot array. The private constructor casts the slots into the parent's fields, tags the root
 * with this binding and marks it dirty, so that one rebind pass is requested.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zm.module.walk.R;

public class FragmentClassifyDetailBindingImpl extends FragmentClassifyDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps view ids to array slots for mapBindings. Slot 0 is reserved for the root, so the five
    // ids take slots 1 to 5, which matches the array size of 6 below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.viewDropDown, 1);
    sViewsWithIds.put(R.id.ivExpand, 2);
    sViewsWithIds.put(R.id.rvMeun, 3);
    sViewsWithIds.put(R.id.sflClassifyDetail, 4);
    sViewsWithIds.put(R.id.rvClassify, 5);
  }

  /**
   * Starts at -1 (all bits set), so the binding counts as pending until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public FragmentClassifyDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentClassifyDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root ConstraintLayout, is also exposed as rootLayout. The other slots follow the
    // table: for example, slot 3 goes to rvMeun and slot 1 goes to viewDropDown.
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.ImageView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[5], (androidx.recyclerview.widget.RecyclerView) bindings[3], (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4], (android.view.View) bindings[1]
    );
    // Clears the marker tag that mapBindings read on the root. setRootTag then records this
    // binding on the root view, so the binding can be looked up again from that view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so any id is reported as handled and nothing is stored.
    return true;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // No view needs updating, so clearing the flag is the whole pass, and hasPendingBindings
      // then returns false.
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
      // Setting the flag before requestRebind means a rebind that is already queued still sees
      // pending work.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so a change never triggers
    // a rebind.
    return false;
  }
}
