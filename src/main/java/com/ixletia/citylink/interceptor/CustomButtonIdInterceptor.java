/*
 * Intercepts ARouter navigations whose extras set the is_intercept flag, and runs a button-click
 * handler chosen by the intercept_route_code extra against the last activity held by
 * BaseMyApplication. After that, the route goes on only when a non-empty intercept_scheme_url
 * extra is present; otherwise it is stopped, so the button handler is the whole effect. Unflagged
 * routes pass through untouched.
 */
package com.ixletia.citylink.interceptor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixletia.citylink.helper.HomeMainButtonHandler;
import com.ixletia.citylink.helper.HomeNavigationButtonHandler;
import com.ixletia.citylink.helper.MemberLoginThirdPartyButtonHandler;
import com.ixletia.citylink.helper.MemberPortalThirdPartyButtonHandler;
import com.ixvovo.mmrmbase.BaseMyApplication;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

public class CustomButtonIdInterceptor implements IInterceptor {

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void process(Postcard routeBuilder, InterceptorCallback chain) {

        // Bundle.getBoolean returns false for a missing key, so extras without the flag take the
        // pass-through branch.
        if (routeBuilder.getExtras() != null
                && routeBuilder.getExtras().getBoolean("is_intercept")) {

            Bundle bundle = routeBuilder.getExtras();
            // A missing route code reads as 0. It matches no branch, so no handler runs, but the
            // scheme URL check below still decides the outcome.
            int interceptRouteCode = bundle.getInt("intercept_route_code");
            // The handlers act on the most recent activity from BaseMyApplication, not on the
            // context stored by init.
            Activity activity = BaseMyApplication.getLastActivity();

            // Route codes: 1 home main button, 3 home navigation button,
            // 11 member portal third-party button, 13 member login third-party button
            if (interceptRouteCode == 1) {
                // Bundle.getInt returns 0 when the id key is absent, and the handler then receives
                // 0.
                int mainButtonId = bundle.getInt("home_interceptor_main_button_button_id");
                HomeMainButtonHandler.itemClick(activity, mainButtonId);
            } else if (interceptRouteCode == 3) {
                int navigationButtonId = bundle.getInt("home_interceptor_main_navigation_button_id");
                HomeNavigationButtonHandler.itemClick(activity, navigationButtonId);
            } else if (interceptRouteCode == 11) {
                int buttonId = bundle
                        .getInt("member_portal_third_party_button_id");
                MemberPortalThirdPartyButtonHandler.itemClick(activity, buttonId);
            } else if (interceptRouteCode == 13) {
                int buttonId = bundle
                        .getInt("member_login_third_party_button_id");
                MemberLoginThirdPartyButtonHandler.itemClick(activity, buttonId);
            }

            // Example: code 3 with no scheme URL runs the navigation handler and then interrupts,
            // so the requested page never opens. With a URL set, the postcard moves on to the next
            // interceptor in the chain.
            String schemeUrl = routeBuilder.getExtras().getString("intercept_scheme_url");
            if (TextUtils.isEmpty(schemeUrl)) {
                chain.onInterrupt(null);
            } else {
                chain.onContinue(routeBuilder);
            }

        } else {
            chain.onContinue(routeBuilder);
        }
    }
}
