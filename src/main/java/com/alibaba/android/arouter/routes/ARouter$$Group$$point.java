/*
 * Maps the two "point" paths to the app's point detail and point search result activities; both
 * are loaded together when either path is first resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixletia.citylink.member.point.CustomMyPointDetailActivity;
import com.ixletia.citylink.member.point.CustomMyPointSearchResultActivity;

import java.util.Map;

/**
 * Routes of the group "point", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$point implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Path keys are case-sensitive strings, so "/point/mypointdetail" must be built exactly as
    // written here.
    atlas.put("/point/mypointdetail", RouteMeta.build(RouteType.ACTIVITY, CustomMyPointDetailActivity.class, "/point/mypointdetail", "point", null, -1, -2147483648));
    atlas.put("/point/searchresult", RouteMeta.build(RouteType.ACTIVITY, CustomMyPointSearchResultActivity.class, "/point/searchresult", "point", null, -1, -2147483648));
  }
}
