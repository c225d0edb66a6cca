/*
 * Holds typed references to the four named views of fragment_my_center: an app bar, a toolbar, a
 * title TextView and a RecyclerView. Its static inflate and bind methods all end in
 * ViewDataBinding with R.layout.fragment_my_center. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The constructor sets the fields once, and the root view
 * has no public field here.
 */
package app.mine.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.ixvatia.module.mine.R;

import androidx.databinding.DataBindingUtil;

public abstract class FragmentMyCenterBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView nameToolbar;

  @NonNull
  public final RecyclerView rvMine;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Passes the component, the root and the observed-field count up, then stores the four views.
   * Each view has a different type, so swapped arguments fail to compile.
   */
  public FragmentMyCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, TextView nameToolbar, RecyclerView rvMine, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.nameToolbar = nameToolbar;
    this.rvMine = rvMine;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentMyCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides the root's layout parameters, and attachToParent true also adds the root to
    // it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyCenterBinding>inflateInternal(inflater, R.layout.fragment_my_center, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMyCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyCenterBinding>inflateInternal(inflater, R.layout.fragment_my_center, null, false, component);
  }

  public static FragmentMyCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id passed is fragment_my_center.
    return (FragmentMyCenterBinding)bind(component, view, R.layout.fragment_my_center);
  }
}
