/*
 * Typed handle for the item_record_home layout: a cover image, title and play-count texts, plus
 * the root ConstraintLayout exposed as the public field root, all fixed at construction. Static
 * factories inflate the layout or bind an existing view through ViewDataBinding, and
 * ItemRecordHomeBindingImpl supplies the views.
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

public abstract class ItemRecordHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  /**
   * The Impl fills this from slot 0 of the mapped views, which is the layout's root.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Argument order must match the Impl's casts; the two TextView parameters could be swapped and
   * still compile.
   */
  public ItemRecordHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, ConstraintLayout root, TextView tvPlayCount, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.root = root;
    this.tvPlayCount = tvPlayCount;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemRecordHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component from DataBindingUtil.getDefaultComponent(); the deprecated overload takes the component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only lends layout params, and the returned binding's root view
   * stays detached.
   */
  @Deprecated
  @NonNull
  public static ItemRecordHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecordHomeBinding>inflateInternal(inflater, R.layout.item_record_home, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the root view has no parent layout params.
   */
  @NonNull
  public static ItemRecordHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecordHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecordHomeBinding>inflateInternal(inflater, R.layout.item_record_home, null, false, component);
  }

  public static ItemRecordHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view having been inflated from item_record_home.
   */
  @Deprecated
  public static ItemRecordHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRecordHomeBinding) ViewDataBinding.bind(component, view, R.layout.item_record_home);
  }
}
