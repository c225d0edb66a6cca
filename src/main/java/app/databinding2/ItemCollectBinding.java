/*
 * Gives typed references to the six views of the item_collect layout: a cover image, four text
 * views and the constraint root. It also offers static methods that inflate that layout or wrap a
 * view already inflated from it. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated forms. Those hand the
 * item_collect layout id to the ViewDataBinding helpers and cast the result.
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

public abstract class ItemCollectBinding extends ViewDataBinding {

  /**
   * Parameters follow the field names alphabetically, not the slot order of the implementation's
   * id table, so each view must be passed in its named position. Swapping two TextView arguments
   * still compiles but binds the wrong fields.
   */
  public ItemCollectBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView ivCover
      , ConstraintLayout rootLayout
      , TextView tvCancel
      , TextView tvIcon
      , TextView tvPlayCount
      , TextView tvTitle
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.rootLayout = rootLayout;
    this.tvCancel = tvCancel;
    this.tvIcon = tvIcon;
    this.tvPlayCount = tvPlayCount;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public final ImageView ivCover;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final TextView tvCancel;
  @NonNull
  public final TextView tvIcon;
  @NonNull
  public final TextView tvPlayCount;
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static ItemCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // With no parent and attachToRoot false, the inflated root comes back detached.
    return (ItemCollectBinding)inflateInternal(inflater, R.layout.item_collect, null, false, bindingComponent);
  }

  @NonNull
  public static ItemCollectBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the root is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCollectBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemCollectBinding)inflateInternal(inflater, R.layout.item_collect, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an existing view; no inflation happens.
   */
  public static ItemCollectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCollectBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemCollectBinding)bind(bindingComponent, view, R.layout.item_collect);
  }
}
