/*
 * Maps every "/member/" path to its activity: the device, invoice and e-invoice carrier screens,
 * login, portal and home, the profile with its mobile and password updates, the referral code, the
 * register steps, forgot password with its verify step, and a term screen. Most targets are
 * Custom-prefixed app classes; the verify step and the term screen use classes from the com.ixvovo
 * packages directly. ARouter loads this table the first time any "/member/" path is resolved, and
 * later lookups use the cached entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ixletia.citylink.member.CustomEinvoiceCarrierActivity;
import com.ixletia.citylink.member.CustomForgetPasswordActivity;
import com.ixletia.citylink.member.CustomMemberHomeActivity;
import com.ixletia.citylink.member.CustomMemberLoginActivity;
import com.ixletia.citylink.member.CustomMemberPortalActivity;
import com.ixletia.citylink.member.CustomMemberProfileActivity;
import com.ixletia.citylink.member.CustomMemberProfileUpdatingMobileActivity;
import com.ixletia.citylink.member.CustomMemberProfileUpdatingMobileVerifyActivity;
import com.ixletia.citylink.member.CustomMemberProfileUpdatingPasswordActivity;
import com.ixletia.citylink.member.CustomRegisterOptionalActivity;
import com.ixletia.citylink.member.CustomRegisterReferralCodeActivity;
import com.ixletia.citylink.member.CustomRegisterRequiredActivity;
import com.ixletia.citylink.member.CustomRegisterVerifyActivity;
import com.ixletia.citylink.member.device.MemberDeviceActivity;
import com.ixletia.citylink.member.invoice.MemberInvoiceActivity;
import com.ixletia.citylink.member.referralcode.CustomMemberReferralCodeActivity;
import com.ixvovo.mmrmbase.TermActivity;
import com.ixvovo.mmrmmember.ForgetPasswordVerifyActivity;

import java.util.Map;

/**
 * Routes of the group "member", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$member implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The device and invoice screens use app classes without the Custom prefix.
    atlas.put("/member/device", RouteMeta.build(RouteType.ACTIVITY, MemberDeviceActivity.class, "/member/device", "member", null, -1, -2147483648));
    atlas.put("/member/einvoicecarrier", RouteMeta.build(RouteType.ACTIVITY, CustomEinvoiceCarrierActivity.class, "/member/einvoicecarrier", "member", null, -1, -2147483648));
    // The member library's own ForgetPasswordActivity stays reachable at
    // "/mmrmmember/forgetpassword", so both paths exist side by side.
    atlas.put("/member/forgetpassword", RouteMeta.build(RouteType.ACTIVITY, CustomForgetPasswordActivity.class, "/member/forgetpassword", "member", null, -1, -2147483648));
    // The verify step is the com.ixvovo.mmrmmember class itself, with no app class in between,
    // even though it is registered in the app's "member" group.
    atlas.put("/member/forgetpasswordverify", RouteMeta.build(RouteType.ACTIVITY, ForgetPasswordVerifyActivity.class, "/member/forgetpasswordverify", "member", null, -1, -2147483648));
    atlas.put("/member/home", RouteMeta.build(RouteType.ACTIVITY, CustomMemberHomeActivity.class, "/member/home", "member", null, -1, -2147483648));
    atlas.put("/member/invoice", RouteMeta.build(RouteType.ACTIVITY, MemberInvoiceActivity.class, "/member/invoice", "member", null, -1, -2147483648));
    // Code that builds "/member/login" gets CustomMemberLoginActivity.
    atlas.put("/member/login", RouteMeta.build(RouteType.ACTIVITY, CustomMemberLoginActivity.class, "/member/login", "member", null, -1, -2147483648));
    atlas.put("/member/portal", RouteMeta.build(RouteType.ACTIVITY, CustomMemberPortalActivity.class, "/member/portal", "member", null, -1, -2147483648));
    atlas.put("/member/profile", RouteMeta.build(RouteType.ACTIVITY, CustomMemberProfileActivity.class, "/member/profile", "member", null, -1, -2147483648));
    atlas.put("/member/referral", RouteMeta.build(RouteType.ACTIVITY, CustomMemberReferralCodeActivity.class, "/member/referral", "member", null, -1, -2147483648));
    // The register flow has four separately mapped paths (required, optional, referral and
    // verify), so the order of the screens is decided by the code that navigates, not by this
    // table.
    atlas.put("/member/registeroptional", RouteMeta.build(RouteType.ACTIVITY, CustomRegisterOptionalActivity.class, "/member/registeroptional", "member", null, -1, -2147483648));
    atlas.put("/member/registerreferral", RouteMeta.build(RouteType.ACTIVITY, CustomRegisterReferralCodeActivity.class, "/member/registerreferral", "member", null, -1, -2147483648));
    atlas.put("/member/registerrequired", RouteMeta.build(RouteType.ACTIVITY, CustomRegisterRequiredActivity.class, "/member/registerrequired", "member", null, -1, -2147483648));
    // The library's RegisterVerifyActivity is also reachable as "/mmrmmember/registerverify".
    atlas.put("/member/registerverify", RouteMeta.build(RouteType.ACTIVITY, CustomRegisterVerifyActivity.class, "/member/registerverify", "member", null, -1, -2147483648));
    atlas.put("/member/updatingmobile", RouteMeta.build(RouteType.ACTIVITY, CustomMemberProfileUpdatingMobileActivity.class, "/member/updatingmobile", "member", null, -1, -2147483648));
    atlas.put("/member/updatingmobileverify", RouteMeta.build(RouteType.ACTIVITY, CustomMemberProfileUpdatingMobileVerifyActivity.class, "/member/updatingmobileverify", "member", null, -1, -2147483648));
    atlas.put("/member/updatingpassword", RouteMeta.build(RouteType.ACTIVITY, CustomMemberProfileUpdatingPasswordActivity.class, "/member/updatingpassword", "member", null, -1, -2147483648));
    // "/member/void" resolves to the mmrmbase TermActivity, which is a different class from the
    // app's CustomTermActivity at "/term/term".
    atlas.put("/member/void", RouteMeta.build(RouteType.ACTIVITY, TermActivity.class, "/member/void", "member", null, -1, -2147483648));
  }
}
