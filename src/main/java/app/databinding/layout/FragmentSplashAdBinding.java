/*
 * Declares typed references for the splash-ad fragment layout: its root, an ad container, and the
 * binding of an included splash layout. The bind and inflate overloads all pass
 * R.layout.fragment_splash_ad to the ViewDataBinding helpers and cast the result to this type. The
 * concrete instance comes from the binding class the library resolves for the layout.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ys.peaswalk.R;

import androidx.databinding.DataBindingUtil;

public abstract class FragmentSplashAdBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout flSplashAd;

  /**
   * A child binding rather than a view. The included layout's views are reached through its own
   * fields.
   */
  @NonNull
  public final IncludeSplashBinding includeSplash;

  public FragmentSplashAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, FrameLayout flSplashAd, IncludeSplashBinding includeSplash) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.flSplashAd = flSplashAd;
    this.includeSplash = includeSplash;
  }

  public static FragmentSplashAdBinding bind(@NonNull View view) {
    // Uses whatever DataBindingUtil.getDefaultComponent() returns as the binding component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSplashAdBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for a view already inflated from fragment_splash_ad and casts it to
    // this type.
    return (FragmentSplashAdBinding)bind(component, view, R.layout.fragment_splash_ad);
  }

  @NonNull
  public static FragmentSplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSplashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, and the caller adds the view to a
    // parent later.
    return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSplashAdBinding inflateAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (FragmentSplashAdBinding)inflateInternal(inflater, R.layout.fragment_splash_ad, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSplashAdBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back detached and without parent-derived layout
    // params.
    return (FragmentSplashAdBinding)inflateInternal(inflater, R.layout.fragment_splash_ad, null, false, component);
  }
}
