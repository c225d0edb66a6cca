/*
 * Holds typed references to the views of the item_chose_recommend layout: an image and four texts
 * for icon, title, play count and play message. It also offers static inflate and bind entry
 * points. The component-free overloads supply DataBindingUtil.getDefaultComponent() and delegate
 * to deprecated overloads. Those inflate or bind item_chose_recommend through ViewDataBinding. The
 * constructor only stores the five views a subclass passes in, in its parameter order.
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

public abstract class ItemChoseRecommendBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivItemHomeHot;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvItemHomeHotTitle;

  @NonNull
  public final TextView tvItemPlayCount;

  @NonNull
  public final TextView tvItemPlayMsg;

  /**
   * A subclass must pass the views in this exact order. The field names match the parameter names
   * one to one.
   */
  public ItemChoseRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivItemHomeHot,
      TextView tvIcon, TextView tvItemHomeHotTitle, TextView tvItemPlayCount, TextView tvItemPlayMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemHomeHot = ivItemHomeHot;
    this.tvIcon = tvIcon;
    this.tvItemHomeHotTitle = tvItemHomeHotTitle;
    this.tvItemPlayCount = tvItemPlayCount;
    this.tvItemPlayMsg = tvItemPlayMsg;
  }

  @NonNull
  public static ItemChoseRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChoseRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching. An adapter using this overload gets a root
    // view with no parent layout parameters applied.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_chose_recommend, null, false, bindingComponent);
  }

  @NonNull
  public static ItemChoseRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // In a RecyclerView adapter, this overload is the one that can take the parent list with
    // attachToRoot false, so the root picks up layout parameters from that parent without being
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChoseRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true, the inflated tree is added to root immediately.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_chose_recommend, root, attachToRoot, bindingComponent);
  }

  public static ItemChoseRecommendBinding bind(@NonNull View view) {
    // For an item view already inflated from item_chose_recommend, using the default binding
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChoseRecommendBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast relies on the library returning the binding registered for item_chose_recommend.
    return (ItemChoseRecommendBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_chose_recommend);
  }
}
