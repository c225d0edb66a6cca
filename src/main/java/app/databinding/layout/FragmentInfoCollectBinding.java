/*
 * Declares typed references to the views of the info-collect fragment layout and the static
 * factories that produce them. Every bind overload ends in ViewDataBinding.bind, and every inflate
 * overload ends in inflateInternal, with R.layout.fragment_info_collect. The result is cast to
 * this abstract type, so the concrete object is whichever binding class the data binding library
 * resolves for that layout. The fields are final and are set once by the constructor. Callers read
 * views straight from them and do not need findViewById.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ys.peaswalk.R;
import com.ys.peaswalk.view.CustomRadioButton;

import androidx.databinding.DataBindingUtil;

public abstract class FragmentInfoCollectBinding extends ViewDataBinding {
  @NonNull
  public final CustomRadioButton rbMan;

  @NonNull
  public final CustomRadioButton rbWoman;

  @NonNull
  public final RadioGroup rgInfoCollect;

  @NonNull
  public final RecyclerView rvInfoCategory;

  @NonNull
  public final TextView tvExpress;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTitle;

  /**
   * A subclass calls this after it has located the views. _localFieldCount sizes the
   * observed-field slots that ViewDataBinding keeps for this binding.
   */
  public FragmentInfoCollectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomRadioButton rbMan, CustomRadioButton rbWoman, RadioGroup rgInfoCollect,
      RecyclerView rvInfoCategory, TextView tvExpress, TextView tvSkip, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbMan = rbMan;
    this.rbWoman = rbWoman;
    this.rgInfoCollect = rgInfoCollect;
    this.rvInfoCategory = rvInfoCategory;
    this.tvExpress = tvExpress;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  /**
   * The overloads without a component use whatever DataBindingUtil.getDefaultComponent() returns as the binding component.
   */
  public static FragmentInfoCollectBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInfoCollectBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id to the library lookup. The cast relies on the view having been
    // inflated from fragment_info_collect.
    return (FragmentInfoCollectBinding)bind(component, view, R.layout.fragment_info_collect);
  }

  @NonNull
  public static FragmentInfoCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInfoCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params. The caller still has to add the
    // returned root view to a parent.
    return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInfoCollectBinding inflateAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (FragmentInfoCollectBinding)inflateInternal(inflater, R.layout.fragment_info_collect, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentInfoCollectBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the root is not attached. Any layout params it would take from
    // a parent are not applied, so the caller must set them when adding it.
    return (FragmentInfoCollectBinding)inflateInternal(inflater, R.layout.fragment_info_collect, null, false, component);
  }
}
