/*
 * Maps each of the app's nine route groups to the class that registers its routes. The router
 * reads this map first and loads a group's routes only when a path of that group is first
 * requested. A group missing here leaves all of its paths unreachable.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/** The route groups of the app, as arouter-compiler 1.5.2 writes them. */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("module_mine", ARouter$$Group$$module_mine.class);
    routes.put("module_stackroom", ARouter$$Group$$module_stackroom.class);
    routes.put("module_walk", ARouter$$Group$$module_walk.class);
    routes.put("module_task", ARouter$$Group$$module_task.class);
    routes.put("task", ARouter$$Group$$task.class);
    routes.put("module_hw", ARouter$$Group$$module_hw.class);
    routes.put("module_flavor", ARouter$$Group$$module_flavor.class);
  }
}
