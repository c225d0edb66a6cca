package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixvatia.module.mine.service.MineService;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/** The routes of group "module_mine", as arouter-compiler 1.5.2 writes them. */
public class ARouter$$Group$$module_mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_mine/service", RouteMeta.build(RouteType.PROVIDER, MineService.class, "/module_mine/service", "module_mine", null, -1, -2147483648));
  }
}
