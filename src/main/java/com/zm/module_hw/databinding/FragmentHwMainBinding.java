/*
 * Holds typed references to the root LinearLayout of fragment_hw_main and to its frame and radio
 * group children. Callers either inflate the layout, optionally attaching it to a parent, or bind
 * a root that is already inflated; both paths end in bind, so the fields are fixed once the object
 * exists.
 */
package com.zm.module_hw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zm.module_hw.R;

/** The view binding of R.layout.fragment_hw_main, in the shape the view-binding generator writes. */
public final class FragmentHwMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flHwMain;

  @NonNull
  public final RadioGroup rgHwMain;

  private FragmentHwMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flHwMain, @NonNull RadioGroup rgHwMain) {
    this.rootView = rootView;
    this.flHwMain = flHwMain;
    this.rgHwMain = rgHwMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHwMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params without adding the
    // view, so the returned view is the layout's own root and not the parent; when asked, the view
    // is added to the parent by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_hw_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHwMainBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, so a view of another type throws ClassCastException; both
    // children are found by their ids.
    return new FragmentHwMainBinding((LinearLayout) rootView, rootView.findViewById(R.id.flHwMain), rootView.findViewById(R.id.rgHwMain));
  }
}
