package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixletia.citylink.member.invoice.MemberInvoiceActivity;
import com.ixvovo.mmrmbase.TermActivity;

import java.util.Map;

/**
 * Routes of the group "member", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$member implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/member/invoice", RouteMeta.build(RouteType.ACTIVITY, MemberInvoiceActivity.class, "/member/invoice", "member", null, -1, -2147483648));
    atlas.put("/member/void", RouteMeta.build(RouteType.ACTIVITY, TermActivity.class, "/member/void", "member", null, -1, -2147483648));
  }
}
