/*
 * Registers the mine module's routes in group module_mine: eight fragment pages, one activity
 * (secrets) and one provider service. The router calls loadInto with its route map the first time
 * it needs any path of this group. Each entry keeps the page class, route type and group, and, for
 * the two routes that take them, the names of the parameters the router fills in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixvatia.module.mine.component.AboutUsFragment;
import com.ixvatia.module.mine.component.FeedBackFragment;
import com.ixvatia.module.mine.component.LoginFragment;
import com.ixvatia.module.mine.component.MineFragment;
import com.ixvatia.module.mine.component.MobileLoginFragment;
import com.ixvatia.module.mine.component.MyCenterFragment;
import com.ixvatia.module.mine.component.SecretsActivity;
import com.ixvatia.module.mine.component.SendFeedBackFragment;
import com.ixvatia.module.mine.component.SysSettingFragment;
import com.ixvatia.module.mine.service.MineService;
import java.lang.Override;
import java.lang.String;
import java.util.HashMap;
import java.util.Map;

/** The routes of group "module_mine", as arouter-compiler 1.5.2 writes them. */
public class ARouter$$Group$$module_mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_mine/about", RouteMeta.build(RouteType.FRAGMENT, AboutUsFragment.class, "/module_mine/about", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/feedback", RouteMeta.build(RouteType.FRAGMENT, FeedBackFragment.class, "/module_mine/feedback", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/feedback_send", RouteMeta.build(RouteType.FRAGMENT, SendFeedBackFragment.class, "/module_mine/feedback_send", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/index", RouteMeta.build(RouteType.FRAGMENT, MineFragment.class, "/module_mine/index", "module_mine", null, -1, -2147483648));
    // A path may have more than two segments, but the group is still module_mine; this page takes
    // one parameter, formTask.
    atlas.put("/module_mine/index/phonelogin", RouteMeta.build(RouteType.FRAGMENT, MobileLoginFragment.class, "/module_mine/index/phonelogin", "module_mine", new HashMap<String, Integer>(){{put("formTask", 3); }}, -1, -2147483648));
    atlas.put("/module_mine/login", RouteMeta.build(RouteType.FRAGMENT, LoginFragment.class, "/module_mine/login", "module_mine", null, -1, -2147483648));
    atlas.put("/module_mine/mycenter", RouteMeta.build(RouteType.FRAGMENT, MyCenterFragment.class, "/module_mine/mycenter", "module_mine", null, -1, -2147483648));
    // The secrets route takes two parameters, title and url, and is started as an activity rather
    // than shown as a fragment.
    atlas.put("/module_mine/secrets", RouteMeta.build(RouteType.ACTIVITY, SecretsActivity.class, "/module_mine/secrets", "module_mine", new HashMap<String, Integer>(){{put("title", 8); put("url", 8); }}, -1, -2147483648));
    atlas.put("/module_mine/setting", RouteMeta.build(RouteType.FRAGMENT, SysSettingFragment.class, "/module_mine/setting", "module_mine", null, -1, -2147483648));
    // MineService is also listed in ARouter$$Providers$$app under service.IMineService with the
    // same path and group, so it can be found by path or by interface name.
    atlas.put("/module_mine/service", RouteMeta.build(RouteType.PROVIDER, MineService.class, "/module_mine/service", "module_mine", null, -1, -2147483648));
  }
}
