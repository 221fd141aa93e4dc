/*
 * Implements the push hooks of BasePushModuleReflectHandler: it creates the app's notification
 * channel, posts or withdraws the device's push token, and builds the intent that a tapped
 * notification opens. Each token call builds a TokenBody at call time from MemberHelper's access
 * token and PushTokenSource's token, then hands it to the shared PushAPI, which picks the register
 * or deregister endpoint. The requests are fire-and-forget: callers get no result, and failures
 * are only logged.
 */
package com.ixletia.citylink.helper;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.ixletia.citylink.R;
import com.ixletia.citylink.SplashActivity;
import com.ixvovo.mmrmbase.helper.BasePushModuleReflectHandler;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.model.BasePushMessageHandler;
import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import stubs.push.PushTokenSource;
import timber.log.Timber;

/**
 * The app's push module (ResourceKeys.PUSH_MODULE_REFLECT_CLASS): the notification channel, the
 * device's push token at the platform for the logged-in member, and the intent a tapped push
 * opens: the splash with the message's "link", which it opens after start.
 */
public class CustomPushModuleReflectHandler extends BasePushModuleReflectHandler {

    @Override
    public void registerChannel(Context context) {
        // Uses the channel id from resources, default importance and the app name as the label;
        // NotificationManagerCompat ignores the call below Android 8, where channels do not exist.
        NotificationManagerCompat.from(context).createNotificationChannel(
                new NotificationChannelCompat.Builder(context.getString(R.string.notification_channel_id),
                        NotificationManagerCompat.IMPORTANCE_DEFAULT)
                        .setName(context.getString(R.string.app_name))
                        .build());
    }

    @Override
    public void registerPushToken(Context context) {
        // Passing true picks the register endpoint; the body reads the token values now, so a call
        // made before login, or before a push token exists, sends whatever those helpers return at
        // that moment.
        PushAPI.getInstance().send(true, new TokenBody(context));
    }

    @Override
    public void deregisterPushToken(Context context) {
        PushAPI.getInstance().send(false, new TokenBody(context));
    }

    @Override
    public Intent getMMRMNotificationIntent(Context context, RemoteMessage remoteMessage) {
        // A missing "link" in the message data gives a null extra. NEW_TASK allows the activity to
        // start from a non-activity context, and CLEAR_TOP clears the activities above an existing
        // SplashActivity in its task.
        return new Intent(context, SplashActivity.class)
                .putExtra("link", remoteMessage.getData().get("link"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public List<BasePushMessageHandler> getPushMessageHandler() {
        return Collections.emptyList();
    }

    /** {"member_access_token":..,"params":{"push_token":..}} */
    static class TokenBody {
        private final String member_access_token;
        /**
         * Initialised inline, so params is never null when the body is serialised.
         */
        private final Params params = new Params();

        TokenBody(Context context) {
            member_access_token = MemberHelper.getMemberAccessToken(context);
            params.push_token = PushTokenSource.getToken(context);
        }

        static class Params {
            String push_token;
        }
    }

    static class PushAPI extends MMRMBase_API {
        /**
         * Created lazily under the class lock by getInstance and kept for the life of the process,
         * so both token calls share one Retrofit service.
         */
        private static PushAPI instance;
        private final Service service = retrofitBuilder().build().create(Service.class);

        static synchronized PushAPI getInstance() {
            if (instance == null) {
                instance = new PushAPI();
            }
            return instance;
        }

        void send(boolean register, TokenBody body) {
            // Success and done are ignored; only a failure is logged, at debug level, with the
            // direction, code and message.
            subscribeRequest(register ? service.register(body) : service.deregister(body), new ApiObserver<>(getContext(), new ApiCallback<BaseResponse<Object>>() {
                @Override
                public void onRequestSuccess(BaseResponse<Object> response) {
                }

                @Override
                public void onRequestFailure(boolean isNetworkError, String code, String message) {
                    Timber.d("push token %s: %s %s", register ? "register" : "deregister", code, message);
                }

                @Override
                public void onRequestDone(String key) {
                }
            }));
        }

        private interface Service {
            @POST("push/register_token")
            Observable<BaseResponse<Object>> register(@Body TokenBody body);

            @POST("push/deregister_token")
            Observable<BaseResponse<Object>> deregister(@Body TokenBody body);
        }
    }
}
