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

/**
 * Typed holder for the five views of R.layout.item_chose_recommend. Every field is final and
 * assigned once, in the constructor.
 */
public abstract class ItemChoseRecommendBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvCount;

  /**
   * Here the parameter order matches the field order. Four TextViews are passed positionally, so
   * swapping them still compiles.
   */
  public ItemChoseRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon,
      TextView tvName, TextView tvDesc, TextView tvPrice, TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvDesc = tvDesc;
    this.tvPrice = tvPrice;
    this.tvCount = tvCount;
  }

  /**
   * Inflates with no parent, so the item gets no layout params from a list container.
   */
  @NonNull
  public static ItemChoseRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChoseRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_chose_recommend, null, false, bindingComponent);
  }

  /**
   * Inside a RecyclerView, pass the parent with attachToRoot false. The RecyclerView adds the item
   * itself and rejects a view that already has a parent.
   */
  @NonNull
  public static ItemChoseRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChoseRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_chose_recommend, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view already inflated from item_chose_recommend.
   */
  public static ItemChoseRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChoseRecommendBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ItemChoseRecommendBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_chose_recommend);
  }
}
