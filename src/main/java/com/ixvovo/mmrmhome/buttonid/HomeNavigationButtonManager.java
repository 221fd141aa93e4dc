/*
 * Adds one right-hand nav bar button per configured item while the constructor runs, and routes
 * each tap by the item's button id.
 */
package com.ixvovo.mmrmhome.buttonid;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;
import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmbase.model.local.NavigationBar;

/**
 * Puts the configured navigation bar buttons on the home screen's bar. The app's own ids
 * (NavigationButtonIdEnum) go to the home route flagged for interception (route code 3); 98 and
 * 97 open the browser or a web view.
 */
public class HomeNavigationButtonManager extends BaseButtonIdManager {

    private final Context context;

    public HomeNavigationButtonManager(Context context, NavigationBar navigationBar, HomeButtonIdManager.NavBarItemClickListener listener) {
        this.context = context;
        // The context must be a BaseActivity, because the buttons are added through it; any other
        // context fails this cast.
        BaseActivity activity = (BaseActivity) context;
        for (ButtonBean item : navigationBar.getItems()) {
            View.OnClickListener click = view -> itemClick(item);
            // An image resource id of 0 means no image resolved, so the button falls back to its
            // title text in its configured title color.
            int image = item.getImage().getNormalResId(context);
            if (image != 0) {
                activity.addNavRightButton(image, click);
            } else {
                activity.addNavRightButton(item.getTitle(context), item.getTitle_color().getColor(context), click);
            }
        }
    }

    private void itemClick(ButtonBean item) {
        int id = item.getButton_id();
        // Registered custom ids are checked first, so one that equals 98 or 97 still goes to the
        // home route; an id matching none of the three branches does nothing.
        if (NavigationButtonIdEnum.isCustomButtonId(id)) {
            ARouter.getInstance().build(context.getString(R.string.router_home_home))
                    .withBoolean("is_intercept", true)
                    .withInt("intercept_route_code", 3)
                    .withInt("home_interceptor_main_navigation_button_id", id)
                    .navigation(context);
        } else if (id == BUTTON_ID_BROWSER) {
            // No WebCallback is passed here, unlike the main buttons' click handling.
            openBrowser(context, item, null);
        } else if (id == BUTTON_ID_WEB_VIEW) {
            openWebView(context, item, null);
        }
    }
}
