/*
 * Exposes the one text view of the item_classify_tag layout, plus static methods that inflate that
 * layout or wrap a view already inflated from it. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated forms. Those pass the
 * item_classify_tag layout id to the ViewDataBinding helpers and cast the result to this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zm.module.walk.R;

public abstract class ItemClassifyTagBinding extends ViewDataBinding {

  /**
   * Only the text view is kept. The root layout is not a field of this type.
   */
  public ItemClassifyTagBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView tvItemTag
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItemTag = tvItemTag;
  }

  @NonNull
  public final TextView tvItemTag;

  @NonNull
  public static ItemClassifyTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemClassifyTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false returns the inflated root detached.
    return (ItemClassifyTagBinding)inflateInternal(inflater, R.layout.item_classify_tag, null, false, bindingComponent);
  }

  @NonNull
  public static ItemClassifyTagBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the root is added to the given parent. With false, the parent only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemClassifyTagBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemClassifyTagBinding)inflateInternal(inflater, R.layout.item_classify_tag, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an existing view instead of inflating a new one.
   */
  public static ItemClassifyTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemClassifyTagBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemClassifyTagBinding)bind(bindingComponent, view, R.layout.item_classify_tag);
  }
}
