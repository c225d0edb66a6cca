/*
 * Concrete binding for fragment_collect. It resolves the layout's views once, and its rebind cycle
 * only toggles a dirty flag, because the layout has no variables. The public constructor fills a
 * six-slot array through mapBindings using the id table. The private constructor casts the slots
 * into the parent's fields, keeps the root ConstraintLayout privately, tags the root with this
 * binding and requests a first rebind.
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

public class FragmentCollectBindingImpl extends FragmentCollectBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The id table assigns slots 1 to 5 (app_bar, ivBack, tvTitle, line, rvCollect). Slot 0 is the
    // root, so mapBindings needs the array size of 6 used below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.ivBack, 2);
    sViewsWithIds.put(R.id.tvTitle, 3);
    sViewsWithIds.put(R.id.line, 4);
    sViewsWithIds.put(R.id.rvCollect, 5);
  }

  /**
   * The root ConstraintLayout is kept privately because the parent class has no field for it.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * -1 marks every bit dirty, so a pending binding is reported before the first pass.
   */
  private long mDirtyFlags = -1L;

  public FragmentCollectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentCollectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are read out of order to fit the parameter list: appBar comes from slot 1, line from
    // slot 4 and tvTitle from slot 3.
    super(bindingComponent, root, 0, (com.google.android.material.appbar.AppBarLayout) bindings[1], (android.widget.ImageView) bindings[2], (android.view.View) bindings[4], (androidx.recyclerview.widget.RecyclerView) bindings[5], (android.widget.TextView) bindings[3]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the layout marker tag from the root once mapping is done, before setRootTag attaches
    // this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variable id is accepted and ignored, since the layout declares none.
    return true;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Only resets the dirty flag. No view is written.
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
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no field change ever causes a rebind. The base class tracks 0 local
    // fields.
    return false;
  }
}
