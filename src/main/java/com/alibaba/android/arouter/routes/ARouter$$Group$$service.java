/*
 * Maps "/service/servicehome", the only path of the "service" group, to the app's service home
 * activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixletia.citylink.service.CustomServiceHomeActivity;

import java.util.Map;

/**
 * Routes of the group "service", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A "/service/" path that is missing here is not found, even though this group loads.
    atlas.put("/service/servicehome", RouteMeta.build(RouteType.ACTIVITY, CustomServiceHomeActivity.class, "/service/servicehome", "service", null, -1, -2147483648));
  }
}
