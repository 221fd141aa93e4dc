package app.strings;

import com.ixletia.citylink.R;

/**
 * String ids of the routes the short packages open.
 */
public final class RouteStrings {

    public static final int SETTINGS_ROUTER_HOME = R.string.router_setting_home;

    private RouteStrings() {
    }
}
