/*
 * Turns a tapped login accessory button into navigation: the bean's id picks an ARouter path read
 * from string resources, or hands the bean to the inherited web view or browser opener.
 */
package button;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;
import com.ixvovo.mmrmbase.model.local.ButtonBean;

/**
 * The login screen's accessory buttons by id: 1 register, 2 forgot password (mobile and ID),
 * 3 forgot password (security question), 4 forgot password (SMS), 97 web view, 98 browser.
 */
public class ButtonActionHelper extends BaseButtonIdManager {

    public static void handleClick(Context context, ButtonBean buttonBean) {
        // Ids outside these six cases fall through the switch, so the tap does nothing; the route
        // paths come from resources, so they can change without touching this code.
        switch (buttonBean.getButton_id()) {
            case 1:
                // navigation(context) starts the route's target from the given context.
                ARouter.getInstance().build(context.getString(R.string.member_router_register_required)).navigation(context);
                break;
            case 2:
                ARouter.getInstance().build(context.getString(R.string.member_router_forget_password)).navigation(context);
                break;
            case 3:
                ARouter.getInstance().build(context.getString(R.string.mmrmmember_router_forget_password)).navigation(context);
                break;
            case 4:
                ARouter.getInstance().build(context.getString(R.string.mmrmmember_router_forget_password_sms)).navigation(context);
                break;
            case BUTTON_ID_WEB_VIEW:
                openWebView(context, buttonBean, null);
                break;
            case BUTTON_ID_BROWSER:
                openBrowser(context, buttonBean, null);
                break;
        }
    }
}
