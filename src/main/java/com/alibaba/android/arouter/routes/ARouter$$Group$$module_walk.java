/*
 * Registers the six routes of group module_walk: index, the album page, play, vip, collect and
 * record. Each has route type FRAGMENT, and the router loads them when a path of the group is
 * first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.module.walk.component.LeaderboardFragment;
import com.zm.module.walk.ui.album.AlbumFragment;
import com.zm.module.walk.ui.collect.CollectFragment;
import com.zm.module.walk.ui.record.ListenInRecordFragment;
import com.zm.module.walk.ui.playlistener.PlayActivity;
import com.zm.module.walk.ui.vip.VipFragment;
import java.lang.Override;
import java.lang.String;
import java.util.HashMap;
import java.util.Map;

/** The pages of group "module_walk", as arouter-compiler 1.5.2 writes them. */
public class ARouter$$Group$$module_walk implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_walk/index", RouteMeta.build(RouteType.FRAGMENT, LeaderboardFragment.class, "/module_walk/index", "module_walk", null, -1, -2147483648));
    // The path article_detail_page opens AlbumFragment, which takes two parameters, albumId and
    // isformsearch.
    atlas.put("/module_walk/article_detail_page", RouteMeta.build(RouteType.FRAGMENT, AlbumFragment.class, "/module_walk/article_detail_page", "module_walk", new HashMap<String, Integer>(){{put("albumId", 4); put("isformsearch", 0); }}, -1, -2147483648));
    // play takes one parameter, songInfo, which the caller passes in the extras under that key.
    atlas.put("/module_walk/play", RouteMeta.build(RouteType.FRAGMENT, PlayActivity.class, "/module_walk/play", "module_walk", new HashMap<String, Integer>(){{put("songInfo", 10); }}, -1, -2147483648));
    // vip takes comefrom and collect takes showBackButton; index and record take none, so their
    // params map is null.
    atlas.put("/module_walk/vip", RouteMeta.build(RouteType.FRAGMENT, VipFragment.class, "/module_walk/vip", "module_walk", new HashMap<String, Integer>(){{put("comefrom", 3); }}, -1, -2147483648));
    atlas.put("/module_walk/collect", RouteMeta.build(RouteType.FRAGMENT, CollectFragment.class, "/module_walk/collect", "module_walk", new HashMap<String, Integer>(){{put("showBackButton", 0); }}, -1, -2147483648));
    atlas.put("/module_walk/record", RouteMeta.build(RouteType.FRAGMENT, ListenInRecordFragment.class, "/module_walk/record", "module_walk", null, -1, -2147483648));
  }
}
