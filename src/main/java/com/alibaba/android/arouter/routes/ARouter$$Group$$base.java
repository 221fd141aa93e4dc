/*
 * Registers the five activities of the "base" group, so ARouter can resolve paths such as
 * "/base/web" to an activity class when a path in this group is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixvovo.mmrmbase.OAuthWebActivity;
import com.ixvovo.mmrmbase.SplashActivity;
import com.ixvovo.mmrmbase.WalkthroughActivity;
import com.ixvovo.mmrmbase.WebActivity;
import com.ixvovo.mmrmbase.WebContentActivity;

import java.util.Map;

/**
 * Routes of the group "base", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every key starts with "/base/" because ARouter loads this class only for paths whose first
    // segment is mapped to it in ARouter$$Root$$app; -1 and Integer.MIN_VALUE are the @Route
    // defaults for priority and extras.
    atlas.put("/base/oauthweb", RouteMeta.build(RouteType.ACTIVITY, OAuthWebActivity.class, "/base/oauthweb", "base", null, -1, -2147483648));
    atlas.put("/base/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/base/splash", "base", null, -1, -2147483648));
    atlas.put("/base/walkthrough", RouteMeta.build(RouteType.ACTIVITY, WalkthroughActivity.class, "/base/walkthrough", "base", null, -1, -2147483648));
    atlas.put("/base/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/base/web", "base", null, -1, -2147483648));
    atlas.put("/base/webcontent", RouteMeta.build(RouteType.ACTIVITY, WebContentActivity.class, "/base/webcontent", "base", null, -1, -2147483648));
  }
}
