/*
 * Registers the five fragment pages of group module_flavor: home, juzi, movie, music and zhiyu.
 * Each path begins with the group name, so the router loads this group when any one of them is
 * requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.king.XyHomeFragment;
import com.zm.king.XyJuziFragment;
import com.zm.king.XyMovieFragment;
import com.zm.king.XyMusicFragment;
import com.zm.king.XyZhiyuFragment;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/** The pages of group "module_flavor", as arouter-compiler 1.5.2 writes them. */
public class ARouter$$Group$$module_flavor implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // None of these pages declares parameters, so the params map is null; the path string appears
    // twice, once as the map key and once inside the RouteMeta.
    atlas.put("/module_flavor/home", RouteMeta.build(RouteType.FRAGMENT, XyHomeFragment.class, "/module_flavor/home", "module_flavor", null, -1, -2147483648));
    atlas.put("/module_flavor/juzi", RouteMeta.build(RouteType.FRAGMENT, XyJuziFragment.class, "/module_flavor/juzi", "module_flavor", null, -1, -2147483648));
    atlas.put("/module_flavor/movie", RouteMeta.build(RouteType.FRAGMENT, XyMovieFragment.class, "/module_flavor/movie", "module_flavor", null, -1, -2147483648));
    atlas.put("/module_flavor/music", RouteMeta.build(RouteType.FRAGMENT, XyMusicFragment.class, "/module_flavor/music", "module_flavor", null, -1, -2147483648));
    atlas.put("/module_flavor/zhiyu", RouteMeta.build(RouteType.FRAGMENT, XyZhiyuFragment.class, "/module_flavor/zhiyu", "module_flavor", null, -1, -2147483648));
  }
}
