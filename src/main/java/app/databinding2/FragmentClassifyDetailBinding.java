/*
 * Holds typed references to the views of the fragment_classify_detail layout, plus static ways to
 * create or attach such a binding. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, and those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout resource. The
 * abstract constructor only stores the views it is given. The concrete subclass finds those views
 * and passes them in.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zm.module.walk.R;

public abstract class FragmentClassifyDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvClassify;

  @NonNull
  public final RecyclerView rvMeun;

  @NonNull
  public final SmartRefreshLayout sflClassifyDetail;

  @NonNull
  public final View viewDropDown;

  /**
   * Parameter order differs from field order. The rvMenu argument is stored in the rvMeun field,
   * so a subclass must pass views in exactly this parameter order or the casts put views in the
   * wrong fields.
   */
  public FragmentClassifyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView ivExpand, RecyclerView rvClassify, RecyclerView rvMenu,
      SmartRefreshLayout sflClassifyDetail, View viewDropDown) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.ivExpand = ivExpand;
    this.rvClassify = rvClassify;
    this.rvMeun = rvMenu;
    this.sflClassifyDetail = sflClassifyDetail;
    this.viewDropDown = viewDropDown;
  }

  @NonNull
  public static FragmentClassifyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentClassifyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false returns a detached view tree, and the caller must add
    // binding.getRoot() to a container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_classify_detail, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentClassifyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentClassifyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // With a non-null root and attachToRoot false, the root is still used for the inflated view's
    // layout parameters but the view is not added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_classify_detail, root, attachToRoot, bindingComponent);
  }

  public static FragmentClassifyDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClassifyDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast relies on the binding that the library resolves for fragment_classify_detail being
    // an instance of this class.
    return (FragmentClassifyDetailBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_classify_detail);
  }
}
