/*
 * Resolves "/gift/history", the only path of the "gift" group, to the app's gift history activity
 * when something navigates there.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixletia.citylink.member.gift.CustomGiftHistoryActivity;

import java.util.Map;

/**
 * Routes of the group "gift", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$gift implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Adding a gift screen means adding another put here with a "/gift/" key.
    atlas.put("/gift/history", RouteMeta.build(RouteType.ACTIVITY, CustomGiftHistoryActivity.class, "/gift/history", "gift", null, -1, -2147483648));
  }
}
