/*
 * Declares typed references for the include_splash layout: a root view, an image and two text
 * views. The bind and inflate overloads pass R.layout.include_splash to the ViewDataBinding
 * helpers and cast the result. That lets the layout be bound alone or reached as the child binding
 * of the splash-ad fragment. The fields are final and are set once by the constructor.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ys.peaswalk.R;

import androidx.databinding.DataBindingUtil;

public abstract class IncludeSplashBinding extends ViewDataBinding {
  /**
   * Typed only as View, so callers that need a container type must cast it.
   */
  @NonNull
  public final View root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView skipView;

  /**
   * The views arrive already located. The order is root, image, title, skip.
   */
  public IncludeSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View root, ImageView imageView, TextView titleView, TextView skipView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.imageView = imageView;
    this.titleView = titleView;
    this.skipView = skipView;
  }

  /**
   * Uses whatever DataBindingUtil.getDefaultComponent() returns as the binding component.
   */
  public static IncludeSplashBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeSplashBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for a view inflated from include_splash. The cast assumes that layout.
    return (IncludeSplashBinding)bind(component, view, R.layout.include_splash);
  }

  @NonNull
  public static IncludeSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the returned root still has to be added to a parent by the caller.
    return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeSplashBinding inflateAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (IncludeSplashBinding)inflateInternal(inflater, R.layout.include_splash, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static IncludeSplashBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is detached and takes no layout params from a
    // parent.
    return (IncludeSplashBinding)inflateInternal(inflater, R.layout.include_splash, null, false, component);
  }
}
