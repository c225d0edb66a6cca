/*
 * Lists the app's three provider services by interface name, so the router can find a service from
 * its interface type without a path. Each entry repeats the path and group of that service's route
 * in its own group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.ixvatia.module.mine.service.MineService;
import com.ys.peaswalk.service.MainService;
import com.zm.module.task.component.service.TaskServiceImpl;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/** The services of the app by interface, as arouter-compiler 1.5.2 writes them. */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key service.OnBottomNavigationSelected leads to MainService, at path /main/service.
    providers.put("service.OnBottomNavigationSelected", RouteMeta.build(RouteType.PROVIDER, MainService.class, "/main/service", "main", null, -1, -2147483648));
    providers.put("service.ITaskService", RouteMeta.build(RouteType.PROVIDER, TaskServiceImpl.class, "/task/service", "task", null, -1, -2147483648));
    providers.put("service.IMineService", RouteMeta.build(RouteType.PROVIDER, MineService.class, "/module_mine/service", "module_mine", null, -1, -2147483648));
  }
}
