/*
 * Registers the task module's routes in group module_task: six fragment pages, all of which take a
 * url parameter, and the customer-service activity. The router calls loadInto with its route map
 * when a path of this group is first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.module.task.component.CustomerServiceActivity;
import com.zm.module.task.component.GameWebViewPageFragment;
import com.zm.module.task.component.H5TabFragment;
import com.zm.module.task.component.LeleFragment;
import com.zm.module.task.component.TaskFragment;
import com.zm.module.task.component.WebViewPageFragment;
import com.zm.module.task.component.X5WebViewPageFragment;
import java.lang.Override;
import java.lang.String;
import java.util.HashMap;
import java.util.Map;

/** The pages of group "module_task", as arouter-compiler 1.5.2 writes them. */
public class ARouter$$Group$$module_task implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_task/active", RouteMeta.build(RouteType.FRAGMENT, LeleFragment.class, "/module_task/active", "module_task", new HashMap<String, Integer>(){{put("url", 8); }}, -1, -2147483648));
    // The customer-service route is the only activity here and the only route with no parameters.
    atlas.put("/module_task/customerservice", RouteMeta.build(RouteType.ACTIVITY, CustomerServiceActivity.class, "/module_task/customerservice", "module_task", null, -1, -2147483648));
    atlas.put("/module_task/game", RouteMeta.build(RouteType.FRAGMENT, GameWebViewPageFragment.class, "/module_task/game", "module_task", new HashMap<String, Integer>(){{put("url", 8); }}, -1, -2147483648));
    // h5tab and x5page name their toolbar flag show_toolbar, while page names it showToolbar, so a
    // caller must use the key of the route it opens.
    atlas.put("/module_task/h5tab", RouteMeta.build(RouteType.FRAGMENT, H5TabFragment.class, "/module_task/h5tab", "module_task", new HashMap<String, Integer>(){{put("show_toolbar", 0); put("title", 8); put("url", 8); }}, -1, -2147483648));
    atlas.put("/module_task/index", RouteMeta.build(RouteType.FRAGMENT, TaskFragment.class, "/module_task/index", "module_task", new HashMap<String, Integer>(){{put("url", 8); }}, -1, -2147483648));
    // Besides url, the page, h5tab and x5page routes each take a title and a toolbar flag, three
    // parameters in all.
    atlas.put("/module_task/page", RouteMeta.build(RouteType.FRAGMENT, WebViewPageFragment.class, "/module_task/page", "module_task", new HashMap<String, Integer>(){{put("showToolbar", 0); put("title", 8); put("url", 8); }}, -1, -2147483648));
    atlas.put("/module_task/x5page", RouteMeta.build(RouteType.FRAGMENT, X5WebViewPageFragment.class, "/module_task/x5page", "module_task", new HashMap<String, Integer>(){{put("show_toolbar", 0); put("title", 8); put("url", 8); }}, -1, -2147483648));
  }
}
