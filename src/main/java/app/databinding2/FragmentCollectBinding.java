/*
 * Holds typed references to the views of the fragment_collect layout: an app bar, a back icon, a
 * divider view, a list and a title. It also offers static inflate and bind entry points. The
 * component-free overloads supply the default binding component and delegate to the deprecated
 * overloads, which call ViewDataBinding with the fragment_collect resource id. The constructor
 * only stores the views a subclass passes in, in parameter order.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zm.module.walk.R;

public abstract class FragmentCollectBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rvCollect;

  @NonNull
  public final TextView tvTitle;

  public FragmentCollectBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar,
      ImageView ivBack, View line, RecyclerView rvCollect, TextView tvTitle) {
    // _localFieldCount tells the base class how many observable fields it tracks. The
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.ivBack = ivBack;
    this.line = line;
    this.rvCollect = rvCollect;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller is responsible for placing the
    // returned root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_collect, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated tree is added to root before the binding is
    // returned.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_collect, root, attachToRoot, bindingComponent);
  }

  public static FragmentCollectBinding bind(@NonNull View view) {
    // For a view that is already inflated. The view must come from fragment_collect for the result
    // to be this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCollectBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (FragmentCollectBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_collect);
  }
}
