/*
 * Holds typed references to the views of the fragment_stackroom layout: a BGABanner, a search text
 * and search button text, a refresh container, category and history lists with their divider
 * views, a history Group and a main list. It also provides static inflate and bind factories. The
 * component-free overloads use the default binding component and forward to deprecated overloads,
 * which call ViewDataBinding with fragment_stackroom. The constructor only stores the twelve views
 * passed by a subclass.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zm.module.walk.R;

public abstract class FragmentStackroomBinding extends ViewDataBinding {
  /**
   * A banner view from the BGABanner library. The implementation takes it from mapped slot 4.
   */
  @NonNull
  public final BGABanner bannerHome;

  /**
   * Declared as a TextView here, unlike the EditText field of the same name in
   * FragmentSearchBinding. Code that needs EditText behaviour cannot get it through this type.
   */
  @NonNull
  public final TextView etSearch;

  /**
   * A ConstraintLayout Group that switches its referenced views' visibility as a unit.
   */
  @NonNull
  public final Group groupHistory;

  @NonNull
  public final View lineClassify;

  @NonNull
  public final View lineHistory;

  @NonNull
  public final RecyclerView rvClassify;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvHomeMain;

  @NonNull
  public final SmartRefreshLayout sflStackRoom;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvHistoryChange;

  @NonNull
  public final TextView tvHomeSearch;

  /**
   * Parameters are in alphabetical order of view name. The implementation maps them from mapped
   * slots, so the parameter order and the casts must stay in step.
   */
  public FragmentStackroomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BGABanner bannerHome, TextView etSearch, Group groupHistory, View lineClassify, View lineHistory,
      RecyclerView rvClassify, RecyclerView rvHistory, RecyclerView rvHomeMain,
      SmartRefreshLayout sflStackRoom, TextView tvHistory, TextView tvHistoryChange,
      TextView tvHomeSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerHome = bannerHome;
    this.etSearch = etSearch;
    this.groupHistory = groupHistory;
    this.lineClassify = lineClassify;
    this.lineHistory = lineHistory;
    this.rvClassify = rvClassify;
    this.rvHistory = rvHistory;
    this.rvHomeMain = rvHomeMain;
    this.sflStackRoom = sflStackRoom;
    this.tvHistory = tvHistory;
    this.tvHistoryChange = tvHistoryChange;
    this.tvHomeSearch = tvHomeSearch;
  }

  @NonNull
  public static FragmentStackroomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStackroomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Returns a tree not yet attached to any parent. The caller adds the root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_stackroom, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentStackroomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStackroomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // The same resource as the other overloads. Only the parent, the attachToRoot flag and the
    // component vary.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_stackroom, root, attachToRoot, bindingComponent);
  }

  public static FragmentStackroomBinding bind(@NonNull View view) {
    // Binds a view that is already inflated from fragment_stackroom, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStackroomBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Casts the library's result for fragment_stackroom to this class.
    return (FragmentStackroomBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_stackroom);
  }
}
