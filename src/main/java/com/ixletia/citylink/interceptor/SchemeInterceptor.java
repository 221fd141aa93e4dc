/*
 * Handles flagged ARouter navigations as scheme URLs: when the is_intercept extra is true, the
 * original route is stopped in every case. A non-empty intercept_scheme_url whose host is
 * recommend then starts a separate navigation to the member referral route, whose path comes from
 * a string resource. Unflagged routes continue unchanged.
 */
package com.ixletia.citylink.interceptor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ixletia.citylink.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import timber.log.Timber;

public class SchemeInterceptor implements IInterceptor {
    private static final String TAG = "SchemeInterceptor";

    private static final String HOST_RECOMMEND = "recommend";
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void process(Postcard routeBuilder, InterceptorCallback chain) {

        // Logs the whole extras bundle, even when it is null, before any check runs.
        Timber.d("scheme: %s", routeBuilder.getExtras());

        if (routeBuilder.getExtras() != null
                && routeBuilder.getExtras().getBoolean("is_intercept")) {
            String schemeUrl = routeBuilder.getExtras().getString("intercept_scheme_url");
            if (!TextUtils.isEmpty(schemeUrl)) {
                // The original route is interrupted first, so its target never opens. The referral
                // page is a new navigation built from scratch.
                chain.onInterrupt(null);

                // A URL without an authority gives a null host. TextUtils.isEmpty catches that
                // before the switch, where switching on a null String would throw.
                String host = Uri.parse(schemeUrl).getHost();
                if (!TextUtils.isEmpty(host)) {
                    // Hosts other than recommend take no action, so the route is simply dropped.
                    switch (host) {
                        case HOST_RECOMMEND:
                            // Uses the context stored by init to resolve the route path string.
                            ARouter.getInstance()
                                    .build(mContext.getString(R.string.member_router_member_referral))
                                    .navigation();
                            break;
                    }
                }

            } else {
                // A flagged route without a scheme URL has nothing to open: it ends here too.
                chain.onInterrupt(null);
            }

        } else {
            chain.onContinue(routeBuilder);
        }
    }
}
