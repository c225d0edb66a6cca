/*
 * Gives typed references to the three views of the item_classify layout (an image, a text and the
 * constraint root), plus static methods that either inflate that layout or wrap a view already
 * inflated from it. Every inflate and bind overload ends in a ViewDataBinding helper that is given
 * the item_classify layout id, and the result is cast to this type. Overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated forms,
 * which take the component explicitly.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zm.module.walk.R;

public abstract class ItemClassifyBinding extends ViewDataBinding {

  /**
   * Each view is stored once in a final field, so the binding keeps the same view objects for its
   * whole life. The local field count is passed straight to the parent.
   */
  public ItemClassifyBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ConstraintLayout rootLayout
      , ImageView ivItemClassify
      , TextView tvItemClassify
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.ivItemClassify = ivItemClassify;
    this.tvItemClassify = tvItemClassify;
  }

  @NonNull
  public final ImageView ivItemClassify;
  @NonNull
  public final TextView tvItemClassify;
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public static ItemClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemClassifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false returns the inflated root detached, with no parent
    // layout parameters applied.
    return (ItemClassifyBinding)inflateInternal(inflater, R.layout.item_classify, null, false, bindingComponent);
  }

  @NonNull
  public static ItemClassifyBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root. With false, root is used only to
    // build layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemClassifyBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemClassifyBinding)inflateInternal(inflater, R.layout.item_classify, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an existing view instead of inflating a new one.
   */
  public static ItemClassifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClassifyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemClassifyBinding)bind(bindingComponent, view, R.layout.item_classify);
  }
}
