/*
 * Maps "/news/newslist" and "/news/detail" to the app's news list and news detail activities, so
 * either screen can be opened by path alone.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixletia.citylink.news.CustomNewsDetailActivity;
import com.ixletia.citylink.news.CustomNewsListActivity;

import java.util.Map;

/**
 * Routes of the group "news", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$news implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The entries are independent of each other; adding a news screen needs a new "/news/" key
    // here.
    atlas.put("/news/detail", RouteMeta.build(RouteType.ACTIVITY, CustomNewsDetailActivity.class, "/news/detail", "news", null, -1, -2147483648));
    atlas.put("/news/newslist", RouteMeta.build(RouteType.ACTIVITY, CustomNewsListActivity.class, "/news/newslist", "news", null, -1, -2147483648));
  }
}
