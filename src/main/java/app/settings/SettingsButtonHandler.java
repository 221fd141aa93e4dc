/*
 * Dispatches a settings-page button tap by its id. Ids 1 to 3 start login or invoke the caller's
 * SettingsCallback. The base class's browser and web view ids open the button's target through
 * inherited helpers, which receive the WebCallback. Every other id routes to the settings home
 * page as an intercepted navigation.
 */
package app.settings;

import android.content.Context;

import app.login.LoginLauncher;
import util.WebCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.buttonid.BaseButtonIdManager;
import com.ixvovo.mmrmbase.model.local.ButtonBean;

import app.strings.RouteStrings;

/**
 * 設定頁按鈕事件分派器
 * <p>
 * 負責根據 button_id 處理設定頁按鈕操作，
 * 支援登入、回呼、開啟外部瀏覽器、WebView 與路由切換。
 * <p>
 */
public class SettingsButtonHandler extends BaseButtonIdManager {

    /**
     * 按鈕點擊回調
     */
    public interface SettingsCallback {
        /**
         * onPrimary runs for button id 2 and onSecondary for id 3.
         */
        void onPrimary();
        void onSecondary();
    }

    /**
     * 根據 button_id 執行對應操作
     *
     * @param context        Context
     * @param button         按鈕資訊
     * @param settingsCallback  主功能回呼
     * @param webCallback       WebView 功能回呼
     */
    public static void handleButton(Context context, ButtonBean button, SettingsCallback settingsCallback, WebCallback webCallback) {
        switch (button.getButton_id()) {

            case 1:
                LoginLauncher.launch(context);
                break;

            // settingsCallback is used without a null check, so a caller that passes null must
            // never send ids 2 or 3.
            case 2:
                settingsCallback.onPrimary();
                break;
            case 3:
                settingsCallback.onSecondary();
                break;
            case BUTTON_ID_BROWSER:
                openBrowser(context, button, webCallback);
                break;
            case BUTTON_ID_WEB_VIEW:
                openWebView(context, button, webCallback);
                break;

            default:
                // The route path comes from RouteStrings, and the navigation carries intercept
                // code 10 plus the original id under setting_home_main_button_id.
                ARouter.getInstance().build(context.getString(RouteStrings.SETTINGS_ROUTER_HOME))
                        .withBoolean("is_intercept", true)
                        .withInt("intercept_route_code", 10)
                        .withInt("setting_home_main_button_id", button.getButton_id())
                        .navigation();
                break;
        }
    }
}
