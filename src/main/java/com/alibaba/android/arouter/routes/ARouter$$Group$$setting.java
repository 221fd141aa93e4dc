/*
 * Maps "/setting/home" to the app's settings home activity; it is the only route of the "setting"
 * group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixletia.citylink.setting.CustomSettingHomeActivity;

import java.util.Map;

/**
 * Routes of the group "setting", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$setting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key "setting" in ARouter$$Root$$app must stay equal to this path's first segment, or
    // this class is never loaded.
    atlas.put("/setting/home", RouteMeta.build(RouteType.ACTIVITY, CustomSettingHomeActivity.class, "/setting/home", "setting", null, -1, -2147483648));
  }
}
