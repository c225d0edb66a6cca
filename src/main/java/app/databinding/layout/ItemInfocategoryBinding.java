/*
 * Declares typed references for the info-category list item layout: its ConstraintLayout root, an
 * image and a label. The bind and inflate overloads pass R.layout.item_infocategory to the
 * ViewDataBinding helpers and cast the result. getClInfoCategory returns the same object as the
 * root field.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ys.peaswalk.R;

import androidx.databinding.DataBindingUtil;

public abstract class ItemInfocategoryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivItemCategory;

  @NonNull
  public final TextView tvItemCategory;

  /**
   * The views are supplied by a subclass. The order is root, image, label.
   */
  public ItemInfocategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, AppCompatImageView ivItemCategory, TextView tvItemCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.ivItemCategory = ivItemCategory;
    this.tvItemCategory = tvItemCategory;
  }

  /** The root view, whose id in the layout is clInfoCategory. */
  @NonNull
  public ConstraintLayout getClInfoCategory() {
    return root;
  }

  public static ItemInfocategoryBinding bind(@NonNull View view) {
    // Uses whatever DataBindingUtil.getDefaultComponent() returns as the binding component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInfocategoryBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding already attached to an item view inflated from this layout and casts
    // it.
    return (ItemInfocategoryBinding)bind(component, view, R.layout.item_infocategory);
  }

  @NonNull
  public static ItemInfocategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInfocategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For list items, pass the parent with attachToRoot false. That gives the row the parent's
    // layout params while leaving it unattached for the caller to add.
    return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemInfocategoryBinding inflateAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (ItemInfocategoryBinding)inflateInternal(inflater, R.layout.item_infocategory, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemInfocategoryBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the item root gets no layout params from a parent, so its size settings
    // in the layout may not apply when it is added later.
    return (ItemInfocategoryBinding)inflateInternal(inflater, R.layout.item_infocategory, null, false, component);
  }
}
