/*
 * Registers the main activity and the main service under group main, whose name is the first
 * segment of both paths.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ys.peaswalk.activity.MainActivity;
import com.ys.peaswalk.service.MainService;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/** The routes of group "main", as arouter-compiler 1.5.2 writes them. */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/mainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/mainActivity", "main", null, -1, -2147483648));
    // The router builds and keeps a PROVIDER route as a service; ARouter$$Providers$$app also
    // lists this same class and path under an interface name.
    atlas.put("/main/service", RouteMeta.build(RouteType.PROVIDER, MainService.class, "/main/service", "main", null, -1, -2147483648));
  }
}
