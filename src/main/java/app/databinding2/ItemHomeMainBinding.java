/*
 * Gives typed references to a RecyclerView and three text views of the item_home_main layout, plus
 * static methods that inflate that layout or wrap a view already inflated from it. Overloads
 * without a component argument fill in DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated forms. Those pass the item_home_main layout id to the ViewDataBinding helpers and
 * cast the result.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zm.module.walk.R;

public abstract class ItemHomeMainBinding extends ViewDataBinding {

  /**
   * The root layout is not taken here, so callers reach it only through the binding's root view.
   */
  public ItemHomeMainBinding(Object _bindingComponent, View _root, int _localFieldCount
      , RecyclerView rvItemHome
      , TextView tvItemHomeChange
      , TextView tvItemHomeTitle
      , TextView tvUser
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvItemHome = rvItemHome;
    this.tvItemHomeChange = tvItemHomeChange;
    this.tvItemHomeTitle = tvItemHomeTitle;
    this.tvUser = tvUser;
  }

  /**
   * Only a reference is held. No adapter or layout manager is set on the list by this type.
   */
  @NonNull
  public final RecyclerView rvItemHome;
  @NonNull
  public final TextView tvItemHomeChange;
  @NonNull
  public final TextView tvItemHomeTitle;
  @NonNull
  public final TextView tvUser;

  @NonNull
  public static ItemHomeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the root comes back detached.
    return (ItemHomeMainBinding)inflateInternal(inflater, R.layout.item_home_main, null, false, bindingComponent);
  }

  @NonNull
  public static ItemHomeMainBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the root is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeMainBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemHomeMainBinding)inflateInternal(inflater, R.layout.item_home_main, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an existing view rather than inflating.
   */
  public static ItemHomeMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemHomeMainBinding)bind(bindingComponent, view, R.layout.item_home_main);
  }
}
