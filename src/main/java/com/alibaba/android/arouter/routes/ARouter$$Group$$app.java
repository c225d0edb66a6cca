/*
 * Registers the four app-level fragment pages. When the router first needs a path of group app, it
 * calls loadInto with its route map, and each path is stored with its page class, route type and
 * group. The two splash pages declare one parameter, isHotstartBack.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ys.peaswalk.component.InfoCollectFragment;
import com.ys.peaswalk.component.MainFragment;
import com.ys.peaswalk.component.SplashAdFragment;
import com.ys.peaswalk.component.SplashFragment;
import java.lang.Override;
import java.lang.String;
import java.util.HashMap;
import java.util.Map;

/** The pages of group "app", as arouter-compiler 1.5.2 writes them. */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The last two arguments of RouteMeta.build are the priority and the extra value, which are -1
    // and Integer.MIN_VALUE in every route here.
    atlas.put("/app/index", RouteMeta.build(RouteType.FRAGMENT, MainFragment.class, "/app/index", "app", null, -1, -2147483648));
    atlas.put("/app/infoCollect", RouteMeta.build(RouteType.FRAGMENT, InfoCollectFragment.class, "/app/infoCollect", "app", null, -1, -2147483648));
    atlas.put("/app/splash", RouteMeta.build(RouteType.FRAGMENT, SplashFragment.class, "/app/splash", "app", new HashMap<String, Integer>(){{put("isHotstartBack", 0); }}, -1, -2147483648));
    atlas.put("/app/splashAd", RouteMeta.build(RouteType.FRAGMENT, SplashAdFragment.class, "/app/splashAd", "app", new HashMap<String, Integer>(){{put("isHotstartBack", 0); }}, -1, -2147483648));
  }
}
