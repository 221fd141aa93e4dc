/*
 * Maps the "cms" paths to the search provider and to the picture-style page cover activity; both
 * are loaded when a "/cms/" path is first resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixletia.citylink.edm.CustomPictureStyleCMSPageCoverActivity;
import com.ixvovo.mmrmcms.provider.CMSSearchProvider;

import java.util.Map;

/**
 * Routes of the group "cms", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$cms implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A provider route yields an instance from navigation() instead of starting an activity; the
    // same class also appears in ARouter$$Providers$$app under its base interface.
    atlas.put("/cms/CMSSearchProvider", RouteMeta.build(RouteType.PROVIDER, CMSSearchProvider.class, "/cms/CMSSearchProvider", "cms", null, -1, -2147483648));
    atlas.put("/cms/picturestylepagecover", RouteMeta.build(RouteType.ACTIVITY, CustomPictureStyleCMSPageCoverActivity.class, "/cms/picturestylepagecover", "cms", null, -1, -2147483648));
  }
}
