/*
 * Typed handle for the fragment_classify layout, with five public view fields set once in the
 * constructor. Static factories inflate the layout or bind an already inflated view through
 * ViewDataBinding, and FragmentClassifyBindingImpl fills the fields from views located by id.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zm.module.walk.R;

public abstract class FragmentClassifyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TabLayout mTabLayout;

  @NonNull
  public final Toolbar tbClassify;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final ViewPager vpClassify;

  /**
   * The root ConstraintLayout is not a parameter here; only the Impl keeps it, as a private field.
   * Argument order must match the Impl's casts.
   */
  public FragmentClassifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSearch, TabLayout mTabLayout, Toolbar tbClassify, TextView tvBack,
      ViewPager vpClassify) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSearch = ivSearch;
    this.mTabLayout = mTabLayout;
    this.tbClassify = tbClassify;
    this.tvBack = tvBack;
    this.vpClassify = vpClassify;
  }

  @NonNull
  public static FragmentClassifyBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentClassifyBinding>inflateInternal(inflater, R.layout.fragment_classify, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the root view has no parent layout params.
   */
  @NonNull
  public static FragmentClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentClassifyBinding>inflateInternal(inflater, R.layout.fragment_classify, null, false, component);
  }

  public static FragmentClassifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view having been inflated from fragment_classify.
   */
  @Deprecated
  public static FragmentClassifyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentClassifyBinding) ViewDataBinding.bind(component, view, R.layout.fragment_classify);
  }
}
