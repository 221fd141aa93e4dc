package com.ixvovo.mmrmhome.buttonid;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;
import com.ixvovo.mmrmbase.model.local.ButtonBean;

import util.WebCallback;

/**
 * The home screen's main buttons: 98 opens the browser, 97 a web view; every other id goes to the
 * home route flagged for interception (route code 1), where the app's interceptor handles it.
 */
public class HomeButtonIdManager extends BaseButtonIdManager {

    public interface MainButtonItemClickListener {
        void onMemberCardClick();

        void onPointDetailClick();
    }

    public interface NavBarItemClickListener {
        void onMemberCardClick();

        void onDrawerClick();
    }

    public static void bottomButtonsItemClick(Context context, ButtonBean buttonBean, MainButtonItemClickListener listener, WebCallback webCallback) {
        switch (buttonBean.getButton_id()) {
            case BUTTON_ID_BROWSER:
                openBrowser(context, buttonBean, webCallback);
                break;
            case BUTTON_ID_WEB_VIEW:
                openWebView(context, buttonBean, webCallback);
                break;
            default:
                ARouter.getInstance().build(context.getString(R.string.router_home_home))
                        .withBoolean("is_intercept", true)
                        .withInt("intercept_route_code", 1)
                        .withInt("home_interceptor_main_button_button_id", buttonBean.getButton_id())
                        .navigation(context);
                break;
        }
    }
}
