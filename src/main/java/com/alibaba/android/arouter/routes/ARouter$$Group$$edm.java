/*
 * Maps "/edm/edmlist", the only path of the "edm" group, to the app's EDM list activity, so
 * navigating to that path opens this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixletia.citylink.edm.CustomEdmListActivity;

import java.util.Map;

/**
 * Routes of the group "edm", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$edm implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/edm/edmlist", RouteMeta.build(RouteType.ACTIVITY, CustomEdmListActivity.class, "/edm/edmlist", "edm", null, -1, -2147483648));
  }
}
