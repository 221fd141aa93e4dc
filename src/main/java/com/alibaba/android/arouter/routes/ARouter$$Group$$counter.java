/*
 * Maps the two "counter" paths to the counter list and detail activities, so code can navigate to
 * them by path without a direct reference to these classes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixletia.citylink.counter.CounterDetailActivity;
import com.ixletia.citylink.counter.CounterListActivity;

import java.util.Map;

/**
 * Routes of the group "counter", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$counter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The order of the puts does not matter, because entries are found by exact path key; a
    // "/counter/" path missing here is not found, even though the group loads.
    atlas.put("/counter/detail", RouteMeta.build(RouteType.ACTIVITY, CounterDetailActivity.class, "/counter/detail", "counter", null, -1, -2147483648));
    atlas.put("/counter/list", RouteMeta.build(RouteType.ACTIVITY, CounterListActivity.class, "/counter/list", "counter", null, -1, -2147483648));
  }
}
