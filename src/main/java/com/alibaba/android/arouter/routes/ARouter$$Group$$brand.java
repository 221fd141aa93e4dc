/*
 * Maps the "brand" paths to a provider, which ARouter instantiates rather than starts, and to the
 * branch list activity that serves as the brand home.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixletia.citylink.branch.BranchListActivity;
import com.ixvovo.mmrmbrand.provider.BrandInfoProvider;

import java.util.Map;

/**
 * Routes of the group "brand", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$brand implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The same provider is also registered under its interface name in ARouter$$Providers$$app, so
    // it can be found by path or by type.
    atlas.put("/brand/BrandInfoProvider", RouteMeta.build(RouteType.PROVIDER, BrandInfoProvider.class, "/brand/BrandInfoProvider", "brand", null, -1, -2147483648));
    atlas.put("/brand/home", RouteMeta.build(RouteType.ACTIVITY, BranchListActivity.class, "/brand/home", "brand", null, -1, -2147483648));
  }
}
