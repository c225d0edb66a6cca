/*
 * Registers the three fragment pages of group module_stackroom (classify, index and search), which
 * the router loads on the first use of any of their paths.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.module.walk.component.ClassifyFragment;
import com.zm.module.walk.component.SearchFragment;
import com.zm.module.walk.component.StackRoomFragment;
import java.lang.Override;
import java.lang.String;
import java.util.HashMap;
import java.util.Map;

/** The pages of group "module_stackroom", as arouter-compiler 1.5.2 writes them. */
public class ARouter$$Group$$module_stackroom implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Only the classify page takes a parameter, categoryId, and a caller must pass it under that
    // exact key for the page to receive it.
    atlas.put("/module_stackroom/classify", RouteMeta.build(RouteType.FRAGMENT, ClassifyFragment.class, "/module_stackroom/classify", "module_stackroom", new HashMap<String, Integer>(){{put("categoryId", 4); }}, -1, -2147483648));
    atlas.put("/module_stackroom/index", RouteMeta.build(RouteType.FRAGMENT, StackRoomFragment.class, "/module_stackroom/index", "module_stackroom", null, -1, -2147483648));
    atlas.put("/module_stackroom/search", RouteMeta.build(RouteType.FRAGMENT, SearchFragment.class, "/module_stackroom/search", "module_stackroom", null, -1, -2147483648));
  }
}
