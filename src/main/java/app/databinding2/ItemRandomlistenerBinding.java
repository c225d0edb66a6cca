/*
 * Gives typed references to the constraint root and one text view of the item_randomlistener
 * layout, plus static methods that inflate that layout or wrap a view already inflated from it.
 * Overloads without a component argument fill in DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated forms. Those pass the item_randomlistener layout id to the ViewDataBinding
 * helpers and cast the result.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zm.module.walk.R;

public abstract class ItemRandomlistenerBinding extends ViewDataBinding {

  /**
   * Both views are fixed once here, and the local field count goes straight to the parent.
   */
  public ItemRandomlistenerBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ConstraintLayout rootLayout
      , TextView tvStackRoomTitle
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tvStackRoomTitle = tvStackRoomTitle;
  }

  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final TextView tvStackRoomTitle;

  @NonNull
  public static ItemRandomlistenerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRandomlistenerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false returns the root detached.
    return (ItemRandomlistenerBinding)inflateInternal(inflater, R.layout.item_randomlistener, null, false, bindingComponent);
  }

  @NonNull
  public static ItemRandomlistenerBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root. With false, root is used only for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRandomlistenerBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemRandomlistenerBinding)inflateInternal(inflater, R.layout.item_randomlistener, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an existing view instead of inflating.
   */
  public static ItemRandomlistenerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRandomlistenerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemRandomlistenerBinding)bind(bindingComponent, view, R.layout.item_randomlistener);
  }
}
