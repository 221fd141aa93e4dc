/*
 * Maps the "mmrmmember" paths straight to the member library's own activities, with no app class
 * in between: e-invoice carrier, forgot password, forgot password by SMS, register verify and
 * reset password. Several of these screens have Custom-prefixed app classes under "/member/", so
 * which class opens depends on the path the caller builds.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixvovo.mmrmmember.EinvoiceCarrierActivity;
import com.ixvovo.mmrmmember.ForgetPasswordActivity;
import com.ixvovo.mmrmmember.ForgetPasswordSMSActivity;
import com.ixvovo.mmrmmember.RegisterVerifyActivity;
import com.ixvovo.mmrmmember.ResetPasswordActivity;

import java.util.Map;

/**
 * Routes of the group "mmrmmember", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$mmrmmember implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mmrmmember/einvoicecarrier", RouteMeta.build(RouteType.ACTIVITY, EinvoiceCarrierActivity.class, "/mmrmmember/einvoicecarrier", "mmrmmember", null, -1, -2147483648));
    atlas.put("/mmrmmember/forgetpassword", RouteMeta.build(RouteType.ACTIVITY, ForgetPasswordActivity.class, "/mmrmmember/forgetpassword", "mmrmmember", null, -1, -2147483648));
    // The SMS screen is reachable only through this group, because no "/member/" path maps to
    // ForgetPasswordSMSActivity.
    atlas.put("/mmrmmember/forgetpasswordsms", RouteMeta.build(RouteType.ACTIVITY, ForgetPasswordSMSActivity.class, "/mmrmmember/forgetpasswordsms", "mmrmmember", null, -1, -2147483648));
    atlas.put("/mmrmmember/registerverify", RouteMeta.build(RouteType.ACTIVITY, RegisterVerifyActivity.class, "/mmrmmember/registerverify", "mmrmmember", null, -1, -2147483648));
    atlas.put("/mmrmmember/resetpassword", RouteMeta.build(RouteType.ACTIVITY, ResetPasswordActivity.class, "/mmrmmember/resetpassword", "mmrmmember", null, -1, -2147483648));
  }
}
