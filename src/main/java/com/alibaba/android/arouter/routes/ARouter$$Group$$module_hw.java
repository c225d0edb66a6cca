/*
 * Registers the two fragment pages of group module_hw, index and mine, which the router loads when
 * one of their paths is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.king.HwHomeFragment;
import com.zm.king.HwMyFragment;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/** The pages of group "module_hw", as arouter-compiler 1.5.2 writes them. */
public class ARouter$$Group$$module_hw implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry pairs a path with its page class; neither page takes parameters, so the params
    // map is null.
    atlas.put("/module_hw/index", RouteMeta.build(RouteType.FRAGMENT, HwHomeFragment.class, "/module_hw/index", "module_hw", null, -1, -2147483648));
    atlas.put("/module_hw/mine", RouteMeta.build(RouteType.FRAGMENT, HwMyFragment.class, "/module_hw/mine", "module_hw", null, -1, -2147483648));
  }
}
