/*
 * Turns a tapped member-related button into navigation. Each static method switches on the
 * button's id and either opens an ARouter route whose path is read from string resources, or hands
 * control back through InterceptCallback. Buttons not handled directly go to the member portal
 * route, flagged as intercepted. Each method sends its own intercept code and puts the button id
 * under its own extra key.
 */
package app.route;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;
import com.ixvovo.mmrmbase.model.local.ButtonBean;

/**
 * 按鈕路由管理器
 * 將不同的按鈕行為分派到對應的路由或處理器
 */
public class ButtonRouter extends BaseButtonIdManager {

    /**
     * 處理會員中心按鈕事件
     *
     * @param activity Context
     * @param button 按鈕資訊
     * @param interceptCallback 攔截回調
     */
    public static void openMemberPortal(Context activity, ButtonBean button, InterceptCallback interceptCallback) {
        // Ids 1 and 2 open the login and registration routes. Id 3 does not navigate at all; it
        // only calls the caller back.
        switch (button.getButton_id()) {
            case 1:
                // 處理登入按鈕
                ARouter.getInstance().build(activity.getString(R.string.member_router_member_login)).navigation();
                break;
            case 2:
                // 處理註冊按鈕
                ARouter.getInstance().build(activity.getString(R.string.member_router_register_required)).navigation();
                break;
            case 3:
                // 交由呼叫端處理
                if (interceptCallback != null) {
                    interceptCallback.onProceed();
                }
                break;
            // Any other id reaches the member portal with intercept code 5 and the id under
            // member_portal_button_id; for example, id 7 sends member_portal_button_id=7.
            default:
                // 其他按鈕交由 member portal 路由處理
                ARouter.getInstance().build(activity.getString(R.string.router_member_portal))
                        .withBoolean("is_intercept", true)
                        .withInt("intercept_route_code", 5)
                        .withInt("member_portal_button_id", button.getButton_id())
                        .navigation();
                break;
        }
    }

    /**
     * 第三方會員中心按鈕事件
     *
     * @param button 按鈕
     * @param interceptCallback 攔截回調
     */
    public static void openThirdPartyPortal(Context activity, ButtonBean button, InterceptCallback interceptCallback) {

        // The switch has only a default branch, so every id goes to the portal with code 11 under
        // member_portal_third_party_button_id.
        switch (button.getButton_id()) {
            default:
                // 所有按鈕交由 member portal 路由處理
                ARouter.getInstance().build(activity.getString(R.string.router_member_portal))
                        .withBoolean("is_intercept", true)
                        .withInt("intercept_route_code", 11)
                        .withInt("member_portal_third_party_button_id", button.getButton_id())
                        .navigation();
                break;
        }

    }

    /**
     * 第三方登入按鈕事件
     *
     * @param button 按鈕
     * @param interceptCallback 攔截回調
     */
    public static void openThirdPartyLogin(Context activity, ButtonBean button, InterceptCallback interceptCallback) {

        // Same as the third-party portal, but with code 13 and the key
        // member_login_third_party_button_id.
        switch (button.getButton_id()) {
            default:
                // 所有按鈕交由 member portal 路由處理
                ARouter.getInstance().build(activity.getString(R.string.router_member_portal))
                        .withBoolean("is_intercept", true)
                        .withInt("intercept_route_code", 13)
                        .withInt("member_login_third_party_button_id", button.getButton_id())
                        .navigation();
                break;
        }
    }

    /**
     * 攔截回調
     */
    public interface InterceptCallback {
        /**
         * Only openMemberPortal calls this, and only for button id 3.
         */
        void onProceed();
    }
}
