/*
 * Lets ARouter find the brand info and CMS search providers by the base interface name they are
 * registered under, so code that asks for a BaseBrandInfoProvider or a BaseCMSSearchProvider gets
 * the app's class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.ixvovo.mmrmbrand.provider.BrandInfoProvider;
import com.ixvovo.mmrmcms.provider.CMSSearchProvider;

import java.util.Map;

/**
 * The app's providers by the interface they serve, in the form arouter-compiler writes them.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path and group repeat the entries in the "brand" and "cms" groups, so a lookup by type
    // and a lookup by path yield the same class.
    providers.put("com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider", RouteMeta.build(RouteType.PROVIDER, BrandInfoProvider.class, "/brand/BrandInfoProvider", "brand", null, -1, -2147483648));
    providers.put("com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider", RouteMeta.build(RouteType.PROVIDER, CMSSearchProvider.class, "/cms/CMSSearchProvider", "cms", null, -1, -2147483648));
  }
}
