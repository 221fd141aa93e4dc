/*
 * Maps the single "message" path, "/message/messagehome", to the app's message home activity; the
 * table is loaded when that path is first resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixletia.citylink.message.CustomMessageHomeActivity;

import java.util.Map;

/**
 * Routes of the group "message", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group name passed to RouteMeta.build matches this group's key in ARouter$$Root$$app.
    atlas.put("/message/messagehome", RouteMeta.build(RouteType.ACTIVITY, CustomMessageHomeActivity.class, "/message/messagehome", "message", null, -1, -2147483648));
  }
}
