package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixvovo.mmrmmember.EinvoiceCarrierActivity;

import java.util.Map;

/**
 * Routes of the group "mmrmmember", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$mmrmmember implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mmrmmember/einvoicecarrier", RouteMeta.build(RouteType.ACTIVITY, EinvoiceCarrierActivity.class, "/mmrmmember/einvoicecarrier", "mmrmmember", null, -1, -2147483648));
  }
}
