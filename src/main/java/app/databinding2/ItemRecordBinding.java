/*
 * Gives typed references to the five views of the item_record layout: a cover image, three text
 * views and the constraint layout held in the field named root. It also offers static methods that
 * inflate that layout or wrap a view already inflated from it. Overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated forms.
 * Those pass the item_record layout id to the ViewDataBinding helpers and cast the result.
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

public abstract class ItemRecordBinding extends ViewDataBinding {

  /**
   * The parameter root is the ConstraintLayout stored in the field root, while _root is the view
   * handed to the parent. The two are separate arguments.
   */
  public ItemRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView ivCover
      , ConstraintLayout root
      , TextView tvIcon
      , TextView tvPlayCount
      , TextView tvTitle
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.root = root;
    this.tvIcon = tvIcon;
    this.tvPlayCount = tvPlayCount;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public final ImageView ivCover;
  /**
   * Set once in the constructor. Despite its name, it is one of the bound views, distinct from the
   * parent's root view argument.
   */
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final TextView tvIcon;
  @NonNull
  public final TextView tvPlayCount;
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false returns the inflated root detached.
    return (ItemRecordBinding)inflateInternal(inflater, R.layout.item_record, null, false, bindingComponent);
  }

  /**
   * Here root is the optional parent ViewGroup, not the field of the same name.
   */
  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemRecordBinding)inflateInternal(inflater, R.layout.item_record, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an existing view instead of inflating.
   */
  public static ItemRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecordBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemRecordBinding)bind(bindingComponent, view, R.layout.item_record);
  }
}
