/*
 * Concrete binding for fragment_stackroom. It finds the layout's twelve named views once. Since
 * the layout has no variables or observed fields, a rebind only clears a dirty flag. The public
 * constructor maps views into a thirteen-slot array using the id table. The private constructor
 * casts the slots into the parent's fields, keeps the root ConstraintLayout as mboundView0, tags
 * the root with this binding and calls invalidateAll to request the first rebind.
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

public class FragmentStackroomBindingImpl extends FragmentStackroomBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Twelve ids take slots 1 to 12, and slot 0 belongs to the root, giving the array size of 13
    // passed to mapBindings.
    sViewsWithIds.put(R.id.etSearch, 1);
    sViewsWithIds.put(R.id.tvHomeSearch, 2);
    sViewsWithIds.put(R.id.sflStackRoom, 3);
    sViewsWithIds.put(R.id.bannerHome, 4);
    sViewsWithIds.put(R.id.rvClassify, 5);
    sViewsWithIds.put(R.id.lineClassify, 6);
    sViewsWithIds.put(R.id.tvHistory, 7);
    sViewsWithIds.put(R.id.tvHistoryChange, 8);
    sViewsWithIds.put(R.id.rvHistory, 9);
    sViewsWithIds.put(R.id.groupHistory, 10);
    sViewsWithIds.put(R.id.lineHistory, 11);
    sViewsWithIds.put(R.id.rvHomeMain, 12);
  }

  /**
   * Root view from slot 0. The parent class has no field for it, so it is kept here.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * -1 means every flag bit is dirty, so hasPendingBindings is true until the first pass.
   */
  private long mDirtyFlags = -1L;

  public FragmentStackroomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private FragmentStackroomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Out-of-order slot reads match the parent's parameter list: for example, bannerHome comes
    // from slot 4, etSearch from slot 1, and tvHomeSearch from slot 2.
    super(bindingComponent, root, 0, (cn.bingoogolapple.bgabanner.BGABanner) bindings[4], (android.widget.TextView) bindings[1], (androidx.constraintlayout.widget.Group) bindings[10], (android.view.View) bindings[6], (android.view.View) bindings[11], (androidx.recyclerview.widget.RecyclerView) bindings[5], (androidx.recyclerview.widget.RecyclerView) bindings[9], (androidx.recyclerview.widget.RecyclerView) bindings[12], (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[2]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Drops the layout marker tag from the root after mapping, before setRootTag records this
    // binding there.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables are declared, so any id is accepted without being stored.
    return true;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Nothing is written to views. Resetting the flag to 0 makes hasPendingBindings return
      // false.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Reads under the same lock that executeBindings and invalidateAll use when writing the
      // flag.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
    }
    // The flag is set to 1 before requestRebind, so a queued rebind sees pending work.
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are observed, so changes are never reported as needing a rebind.
    return false;
  }
}
