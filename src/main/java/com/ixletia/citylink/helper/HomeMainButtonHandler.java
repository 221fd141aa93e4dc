/*
 * Turns the numeric ids of the home screen's main buttons into navigation. Four ids open an
 * ARouter route named in string resources, and one hands its route to LoginChecker. Any other id
 * is ignored.
 */
package com.ixletia.citylink.helper;

import android.content.Context;

import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.LoginChecker;

import com.alibaba.android.arouter.launcher.ARouter;

public class HomeMainButtonHandler {

    /**
     * These ids only have meaning inside this handler; HomeNavigationButtonHandler uses 100 and
     * 902 for different actions.
     */
    private static final int HOME_MAIN_BUTTON_COUNTER = 100;
    private static final int HOME_MAIN_BUTTON_BRANCH = 101;
    private static final int HOME_MAIN_BUTTON_NEWS = 902;
    private static final int HOME_MAIN_BUTTON_MEMBER_HOME = 904;
    private static final int HOME_MAIN_BUTTON_EDM = 913;

    public static void itemClick(Context context, int buttonID){
        switch (buttonID) {
            //3.Counter
            case HOME_MAIN_BUTTON_COUNTER:
                ARouter.getInstance()
                        .build(context.getString(R.string.router_counter_list))
                        .navigation();
                break;
            //3.Branch
            case HOME_MAIN_BUTTON_BRANCH:
                ARouter.getInstance()
                        .build(context.getString(R.string.router_brand_home))
                        .navigation();
                break;
            //3.News
            case HOME_MAIN_BUTTON_NEWS:
                ARouter.getInstance()
                        .build(context.getString(R.string.router_news_newslist))
                        .navigation();
                break;
            //3.Member home
            case HOME_MAIN_BUTTON_MEMBER_HOME:
                // Unlike the other cases, this one does not navigate directly. It passes the
                // member-home route to LoginChecker.loginCheck, which decides what opens.
                LoginChecker.loginCheck(context, context.getString(R.string.router_member_home));
                break;
            //3.EDM list
            case HOME_MAIN_BUTTON_EDM:
                ARouter.getInstance()
                        .build(context.getString(R.string.router_edm_edmlist))
                        .navigation();
                break;

            default:
                break;
        }
    }


}
