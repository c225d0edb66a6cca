/*
 * Finds the binding class for a layout of the mine module. The data-binding runtime passes a
 * layout id and a root view, and the mapper answers only when both the id and the root's tag name
 * one of its three layouts.
 */
package com.ixvatia.module.mine;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.mine.binding.FragmentMineBindingImpl;
import app.mine.binding.FragmentMyCenterBindingImpl;
import app.mine.binding.ItemMineListBindingImpl;

import java.util.Collections;
import java.util.List;

/** Maps the mine module's data-binding layouts to their binding classes, by the root's layout tag. */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    // The tag check stops a view inflated from another layout from being bound to this one; any
    // mismatch falls through to null.
    if (layoutId == R.layout.fragment_mine && "layout/fragment_mine_0".equals(tag)) {
      return new FragmentMineBindingImpl(component, view);
    } else if (layoutId == R.layout.fragment_my_center && "layout/fragment_my_center_0".equals(tag)) {
      return new FragmentMyCenterBindingImpl(component, view);
    } else if (layoutId == R.layout.item_mine_list && "layout/item_mine_list_0".equals(tag)) {
      return new ItemMineListBindingImpl(component, view);
    }
    return null;
  }

  /**
   * Layouts with several root views are not mapped, so this always returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This is the reverse lookup from tag to layout id; an unknown tag gives 0.
    if ("layout/fragment_mine_0".equals(tag)) return R.layout.fragment_mine;
    if ("layout/fragment_my_center_0".equals(tag)) return R.layout.fragment_my_center;
    if ("layout/item_mine_list_0".equals(tag)) return R.layout.item_mine_list;
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
