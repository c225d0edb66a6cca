/*
 * Turns a layout resource id and its root view into the matching binding object, and turns a root
 * tag back into a layout id. getDataBinder maps the layout id to a local constant through
 * layoutIds, then checks the view's tag before building. getLayoutId reads the InnerLayoutIdLookup
 * table the other way round.
 */
package com.ys.peaswalk;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.layout.FragmentInfoCollectBindingImpl;
import app.databinding.layout.ItemInfocategoryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app module's data-binding layouts (app.databinding.layout) to their binding classes,
 * in the shape the data-binding compiler writes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTINFOCOLLECT = 1;

  private static final int LAYOUT_ITEMINFOCATEGORY = 2;

  private static final SparseIntArray layoutIds = new SparseIntArray(2);
  static {
    layoutIds.put(R.layout.fragment_info_collect, LAYOUT_FRAGMENTINFOCOLLECT);
    layoutIds.put(R.layout.item_infocategory, LAYOUT_ITEMINFOCATEGORY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // The local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
    // means the layout is not in this table.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A root view with no tag throws here, but only for layouts in this table.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTINFOCOLLECT: {
          // For example, R.layout.fragment_info_collect maps to 1, and only the tag
          // "layout/fragment_info_collect_0" builds FragmentInfoCollectBindingImpl. Any other tag
          // throws.
          if ("layout/fragment_info_collect_0".equals(tag)) {
            return new FragmentInfoCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINFOCATEGORY: {
          if ("layout/item_infocategory_0".equals(tag)) {
            return new ItemInfocategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_infocategory is invalid. Received: " + tag);
        }
      }
    }
    // Layouts missing from layoutIds give null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Every call returns null, so this mapper never binds a layout with several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The keys are the same tags getDataBinder checks, so "layout/item_infocategory_0" gives
    // R.layout.item_infocategory. An unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 has a name, "_all"; every other id gives null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No other mappers are listed.
    return new ArrayList<DataBinderMapper>(0);
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_info_collect_0", R.layout.fragment_info_collect);
      sKeys.put("layout/item_infocategory_0", R.layout.item_infocategory);
    }
  }
}
