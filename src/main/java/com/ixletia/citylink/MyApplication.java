/*
 * Sets up the application when it starts. After the base class's onCreate, it registers a start
 * listener with AppManager that initialises third-party login, looks up the notification channel
 * and checks local messages, then initialises AppManager with this application, the build label
 * "release" and a version string. The two register overrides supply the custom navigation button
 * ids and the form item id mappings.
 */
package com.ixletia.citylink;

import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import app.config.AppManager;

import com.ixletia.citylink.helper.CustomMessageHelper;
import com.ixvovo.mmrm3rdlogin.ThirdPartyLogin;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.helper.FormItemIdHandler;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmhome.buttonid.NavigationButtonIdEnum;

/**
 * app初始化
 */
public class MyApplication extends BaseMyApplication {

    /**
     * 初始化完後的結構回傳
     *
     * @param context 上下文
     * @param bundle  結構資料
     */
    private static void onInitCallback(Context context, Bundle bundle) {

    }

    @Override
    public void checkTermCheckDate() {

    }

    @Override
    public void onCreate() {
        // The base setup runs first, and the listener is registered before AppManager.init is
        // called, so it is already in place whenever AppManager fires its start listeners.
        super.onCreate();

        // 新增啟動監聽
        AppManager.getInstance()
                .addStartListener(() -> {
                    // Login is wired to the API base URL, the network reflect string, the debug
                    // flag and the shared response code handler from MMRMBase_API.
                    ThirdPartyLogin.init(getApplicationContext(),
                            getString(R.string.api_url),
                            getContext().getString(R.string.network_reflect),
                            BuildConfigManager.isDebug(),
                            MMRMBase_API::defaultMMRMResponseCodeHandler);

                    // 推播通道處理
                    final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
                    notificationManagerCompat.getNotificationChannel(getApplicationContext().getString(R.string.notification_channel_id));

                    // 檢查訊息
                    CustomMessageHelper.getInstance(this).checkLocalMessage();
                });

        // 初始化建立app資訊
        AppManager.getInstance().init(this, false, "release", "2.10.0",
                MyApplication::onInitCallback);
    }

    @Override
    protected void registerCustomButtonId() {
        // Only these two ids are added to the navigation button id set here.
        NavigationButtonIdEnum.addCustomButtonId(100);
        NavigationButtonIdEnum.addCustomButtonId(902);
    }

    @Override
    protected void registerCustomFormItemId() {
        // Ids 100 and 200 to 204 all map to 999, while 205 maps to 2.
        FormItemIdHandler.putItemIdHandler(100, 999);
        FormItemIdHandler.putItemIdHandler(200, 999);
        FormItemIdHandler.putItemIdHandler(201, 999);
        FormItemIdHandler.putItemIdHandler(202, 999);
        FormItemIdHandler.putItemIdHandler(203, 999);
        FormItemIdHandler.putItemIdHandler(204, 999);
        FormItemIdHandler.putItemIdHandler(205, 2);
    }
}
