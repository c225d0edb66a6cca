/*
 * Typed handle for the item_search layout: an image and four text views, set once in the
 * constructor. Static factories inflate the layout or bind an existing view through
 * ViewDataBinding, and ItemSearchBindingImpl supplies the views by id.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zm.module.walk.R;

public abstract class ItemSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivItemSearch;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvItemPlayCount;

  @NonNull
  public final TextView tvItemPlayMsg;

  @NonNull
  public final TextView tvItemSearchTitle;

  /**
   * The root ConstraintLayout is kept only by the Impl. The four TextView parameters must arrive
   * in exactly this order, because swapping them still compiles.
   */
  public ItemSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivItemSearch, TextView tvIcon, TextView tvItemPlayCount, TextView tvItemPlayMsg,
      TextView tvItemSearchTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemSearch = ivItemSearch;
    this.tvIcon = tvIcon;
    this.tvItemPlayCount = tvItemPlayCount;
    this.tvItemPlayMsg = tvItemPlayMsg;
    this.tvItemSearchTitle = tvItemSearchTitle;
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component from DataBindingUtil.getDefaultComponent(); the deprecated overloads take the component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only lends layout params, and the returned binding's root view
   * stays detached.
   */
  @Deprecated
  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchBinding>inflateInternal(inflater, R.layout.item_search, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the root view has no parent layout params.
   */
  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchBinding>inflateInternal(inflater, R.layout.item_search, null, false, component);
  }

  public static ItemSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view having been inflated from item_search.
   */
  @Deprecated
  public static ItemSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSearchBinding) ViewDataBinding.bind(component, view, R.layout.item_search);
  }
}
