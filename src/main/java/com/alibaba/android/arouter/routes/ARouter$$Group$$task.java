/*
 * Registers the only route of group task, the task service provider, which the router creates and
 * keeps as a service; ARouter$$Providers$$app also lists it under service.ITaskService.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.module.task.component.service.TaskServiceImpl;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/** The routes of group "task", as arouter-compiler 1.5.2 writes them. */
public class ARouter$$Group$$task implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/task/service", RouteMeta.build(RouteType.PROVIDER, TaskServiceImpl.class, "/task/service", "task", null, -1, -2147483648));
  }
}
