/*
 * Opens the member login screen by resolving its ARouter path from a string resource and
 * navigating from the given context.
 */
package app.login;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixletia.citylink.R;

/**
 * Opens the member login screen.
 */
public class LoginLauncher {

    public static void launch(Context context) {
        ARouter.getInstance().build(context.getString(R.string.member_router_member_login)).navigation(context);
    }
}
