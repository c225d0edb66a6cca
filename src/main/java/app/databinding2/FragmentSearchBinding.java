/*
 * Holds typed references to the views of the fragment_search layout: a toolbar with a back text, a
 * search EditText with a delete icon, a search-record area, a result list inside a refresh layout,
 * and two ConstraintLayout Groups. It also provides static inflate and bind factories. The
 * overloads without a component pass the default component to the deprecated overloads. Those load
 * or attach fragment_search through ViewDataBinding. The constructor stores the thirteen views a
 * subclass supplies, in its parameter order.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zm.module.walk.R;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  /**
   * This field receives whatever view the subclass passes first. In FragmentSearchBindingImpl that
   * is the clSearch view, not the layout's root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FlexboxLayout flSearchRecord;

  /**
   * A Group sets the visibility of the views it references together. This one and groupUnSearch
   * are separate Groups in the layout.
   */
  @NonNull
  public final Group groupSearched;

  @NonNull
  public final Group groupUnSearch;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RecyclerView rvSearch;

  /**
   * A refresh container from the SmartRefreshLayout library that wraps a layout area. Its id sits
   * just before rvSearch in the id table.
   */
  @NonNull
  public final SmartRefreshLayout sflSearch;

  @NonNull
  public final Toolbar tbSearch;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvRecordDelete;

  @NonNull
  public final TextView tvSearchRecord;

  @NonNull
  public final TextView tvSearchResult;

  /**
   * Parameters come in alphabetical order by view name, not in layout order, so a subclass must
   * cast each array slot to the matching position.
   */
  public FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, EditText etSearch, FlexboxLayout flSearchRecord, Group groupSearched,
      Group groupUnSearch, ImageView ivDelete, RecyclerView rvSearch, SmartRefreshLayout sflSearch,
      Toolbar tbSearch, TextView tvBack, TextView tvRecordDelete, TextView tvSearchRecord,
      TextView tvSearchResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.etSearch = etSearch;
    this.flSearchRecord = flSearchRecord;
    this.groupSearched = groupSearched;
    this.groupUnSearch = groupUnSearch;
    this.ivDelete = ivDelete;
    this.rvSearch = rvSearch;
    this.sflSearch = sflSearch;
    this.tbSearch = tbSearch;
    this.tvBack = tvBack;
    this.tvRecordDelete = tvRecordDelete;
    this.tvSearchRecord = tvSearchRecord;
    this.tvSearchResult = tvSearchResult;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates detached, with null root and attachToRoot false, using the component supplied by
    // the caller or the default one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // Same resource as the other overloads. Only the parent handling and the binding component
    // differ.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, bindingComponent);
  }

  public static FragmentSearchBinding bind(@NonNull View view) {
    // Uses the default component. The given view must be inflated from fragment_search for the
    // cast in the next overload to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The returned object is the binding the library builds for fragment_search, cast to this
    // class.
    return (FragmentSearchBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_search);
  }
}
