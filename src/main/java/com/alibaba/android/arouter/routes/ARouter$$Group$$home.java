/*
 * Maps "/home/home" to MainActivity, which is the only target of the "home" group; navigating to
 * that path starts this activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixletia.citylink.home.MainActivity;

import java.util.Map;

/**
 * Routes of the group "home", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the path argument are identical, so the stored RouteMeta reports the same path
    // it was found under.
    atlas.put("/home/home", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/home/home", "home", null, -1, -2147483648));
  }
}
