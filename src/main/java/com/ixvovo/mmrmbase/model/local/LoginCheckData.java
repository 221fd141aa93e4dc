package com.ixvovo.mmrmbase.model.local;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.R;

/**
 * A route that needs a logged-in member, with its extras and flags. Logged in, it is opened;
 * otherwise the member portal opens with it as its target, to return to after login.
 */
public class LoginCheckData {

    /** The request code the portal is opened with; BaseActivity opens the target it returns. */
    public static final int PORTAL_REQUEST_CODE = 16;

    private final String route;
    private final Bundle bundle;
    private final Integer flags;

    public LoginCheckData(String route, Bundle bundle, Integer flags) {
        this.route = route;
        this.bundle = bundle;
        this.flags = flags;
    }

    public void navigationLogin(Context context) {
        if (TextUtils.isEmpty(route)) {
            return;
        }
        ARouter.getInstance().build(route).with(bundle).withFlags(flags == null ? 0 : flags).navigation(context);
    }

    public void navigationNonLogin(Context context) {
        Intent target = new Intent();
        if (!TextUtils.isEmpty(route)) {
            target.putExtra("target_route", route);
            target.putExtra("target_activity_flags", flags == null ? 0 : flags);
            target.putExtra("target_activity_bundle", bundle);
        }
        openPortal(context, target);
    }

    /**
     * Opens the member portal with the target_* extras of the given intent; from a screen, for a
     * result, so that the screen opens the target once the member has logged in.
     */
    public static void openPortal(Context context, Intent target) {
        Postcard portal = ARouter.getInstance().build(context.getString(R.string.router_member_portal)).with(target.getExtras());
        if (context instanceof Activity) {
            portal.navigation((Activity) context, PORTAL_REQUEST_CODE);
        } else {
            portal.navigation(context);
        }
    }
}
