/*
 * Routes a click on an information item by its button id. Ids 1 and 2 go to the optional
 * InformationClickListener, 3 and 6 go through LoginChecker with a route string from resources,
 * and 4 and 5 open pages through the point and subscription reflect helpers. Any other id is sent
 * through ARouter to the intercept route.
 */
package com.ixvovo.mmrmbase.buttonid;

import android.content.Context;

import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.ResourceKeys;
import com.ixvovo.mmrmbase.helper.PointReflectHelper;
import com.ixvovo.mmrmbase.helper.SubscriptionReflectHelper;
import com.ixvovo.mmrmbase.model.local.InformationModel;

import com.alibaba.android.arouter.launcher.ARouter;

public class InformationButtonIdManager extends BaseButtonIdManager {
    /**
     * These six values are the case labels of informationItemClick; a value added here needs its
     * own case or it falls into the default branch.
     */
    public static final int INFORMATION_BUTTON_ID_MY_POINT_DETAIL = 1;
    public static final int INFORMATION_BUTTON_ID_MY_COUPON = 2;
    public static final int INFORMATION_BUTTON_ID_MEMBER_HOME = 3;
    public static final int INFORMATION_BUTTON_ID_MY_POINT = 4;
    public static final int INFORMATION_BUTTON_ID_MY_SUBSCRIPTION = 5;
    public static final int INFORMATION_BUTTON_ID_LEVEL_UP = 6;

    public static void informationItemClick(Context context, InformationModel informationModel, InformationClickListener listener) {
        // informationModel and its getButton() must be non-null, since the id is read without a
        // check.
        switch (informationModel.getButton().getButton_id()) {
            case INFORMATION_BUTTON_ID_MY_POINT_DETAIL: {
                // With a null listener, ids 1 and 2 do nothing at all.
                if (listener != null) {
                    listener.onPointDetailClick();
                }
            }
            break;

            case INFORMATION_BUTTON_ID_MY_COUPON: {
                if (listener != null) {
                    listener.onMyCouponClick();
                }
            }
            break;

            case INFORMATION_BUTTON_ID_MEMBER_HOME: {
                LoginChecker.loginCheck(context, context.getString(ResourceKeys.memberHomeRoute));
            }
            break;

            case INFORMATION_BUTTON_ID_MY_POINT: {
                PointReflectHelper.getInstance().openMyPointPage(context);
            }
            break;

            case INFORMATION_BUTTON_ID_MY_SUBSCRIPTION: {
                SubscriptionReflectHelper.getInstance().openMySubscriptionPage(context);
            }
            break;

            case INFORMATION_BUTTON_ID_LEVEL_UP: {
                LoginChecker.loginCheck(context, context.getString(ResourceKeys.levelUpRoute));
            }
            break;

            // The id goes along as information_bar_button_id so the intercept route can act on it;
            // the inherited ids 97, 98 and 99 are not case labels here and also land in this
            // branch.
            default: {
                // other button ids are handed to the intercept route
                ARouter.getInstance()
                        .build(context.getString(ResourceKeys.interceptRoute))
                        .withBoolean("is_intercept", true)
                        .withInt("intercept_route_code", 14)
                        .withInt("information_bar_button_id", informationModel.getButton().getButton_id())
                        .navigation();
            }
        }
    }

    /**
     * Only ids 1 and 2 reach this listener; every other id is handled inside the switch.
     */
    public interface InformationClickListener {
        void onMyCouponClick();

        void onPointDetailClick();
    }
}
