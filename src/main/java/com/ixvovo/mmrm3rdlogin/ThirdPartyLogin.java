/*
 * Posts a source name and its params to the platform's external member login and hands the
 * resulting access token to a listener. init must run first: it stores the network helper class
 * name, the debug flag and a LoginApi bound to the given URL and code handler; until then every
 * login fails at once. ListenerCallback relays the success, failure and completion of each request
 * to the listener.
 */
package com.ixvovo.mmrm3rdlogin;

import android.content.Context;
import android.util.Log;

import com.ixvovo.mmrm3rdlogin.model.ExternalMemberLoginBody;
import com.ixvovo.mmrm3rdlogin.model.ExternalMemberLoginResponse;
import com.ixvovo.mmrm3rdlogin.model.LoginWithThirdPartyListener;
import com.ixvovo.mmrmnetwork.helper.BaseNetworkReflectHelper;
import com.ixvovo.mmrmnetwork.network.MMRMApi;
import com.ixvovo.mmrmnetwork.network.ResponseCodeHandler;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Logs members of another member system in to the platform. init, at the app's start, gives the
 * platform's URL, the class name of the app's network helper (BaseNetworkReflectHelper) and the
 * handler of the platform's result codes.
 */
public class ThirdPartyLogin {

    private static final String TAG = "ThirdPartyLogin";

    /**
     * Volatile, so a LoginApi set by init on one thread is seen by logins on other threads; each
     * call to init replaces it.
     */
    private static volatile LoginApi api;
    private static volatile boolean debug;

    private ThirdPartyLogin() {
    }

    public static synchronized void init(Context context, String apiUrl, String networkReflectClassName,
                                         boolean isDebug, ResponseCodeHandler responseCodeHandler) {
        BaseNetworkReflectHelper.setReflectClassName(networkReflectClassName);
        // debug only gates the failure log in ListenerCallback.
        debug = isDebug;
        api = new LoginApi(context, apiUrl, responseCodeHandler);
    }

    /**
     * Asks the platform for the access token of the member that the source's params vouch for.
     * Before init, the listener hears onStart, onFailure and onFinish at once.
     */
    public static void loginWithExternalMember(String source, Map<String, Object> params,
                                               LoginWithThirdPartyListener listener) {
        listener.onStart();
        // Read once into a local, so a concurrent init cannot change the instance between the null
        // check and the call.
        LoginApi loginApi = api;
        if (loginApi == null) {
            // The failure is reported as not a network error, with an empty code, and onFinish
            // follows, so a listener that waits for it still ends.
            listener.onFailure(false, "", "ThirdPartyLogin.init has not run");
            listener.onFinish();
            return;
        }
        loginApi.login(new ExternalMemberLoginBody(source, params), new ListenerCallback(listener));
    }

    private static final class ListenerCallback implements ApiCallback<ExternalMemberLoginResponse> {
        private final LoginWithThirdPartyListener listener;

        ListenerCallback(LoginWithThirdPartyListener listener) {
            this.listener = listener;
        }

        @Override
        public void onRequestSuccess(ExternalMemberLoginResponse result) {
            listener.onSuccess(result.getAccessToken());
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String code, String message) {
            if (debug) {
                Log.d(TAG, "external member login failed: " + code + " " + message);
            }
            listener.onFailure(isNetworkError, code, message);
        }

        @Override
        public void onRequestDone(String tag) {
            // The tag is ignored; onFinish tells the listener that the request has ended.
            listener.onFinish();
        }
    }

    private interface LoginService {
        @POST("auth/login_with_external_member")
        Observable<ExternalMemberLoginResponse> loginWithExternalMember(@Body ExternalMemberLoginBody body);
    }

    private static final class LoginApi extends MMRMApi {
        private final String apiUrl;
        private final ResponseCodeHandler responseCodeHandler;
        private final LoginService service;

        LoginApi(Context context, String apiUrl, ResponseCodeHandler responseCodeHandler) {
            super(context);
            this.apiUrl = apiUrl;
            this.responseCodeHandler = responseCodeHandler;
            // Built after apiUrl and responseCodeHandler are assigned, so the overrides already
            // return the given values if retrofitBuilder reads them.
            service = retrofitBuilder().build().create(LoginService.class);
        }

        @Override
        protected String getServerUrl() {
            // Returns the URL given to init instead of MMRMApi's own server URL.
            return apiUrl;
        }

        @Override
        protected ResponseCodeHandler getResponseCodeHandler() {
            // A null handler from init falls back to MMRMApi's own handler.
            return responseCodeHandler == null ? super.getResponseCodeHandler() : responseCodeHandler;
        }

        void login(ExternalMemberLoginBody body, ListenerCallback callback) {
            // The observer gets this LoginApi's context and the callback, and subscribeRequest
            // runs the post.
            subscribeRequest(service.loginWithExternalMember(body), new ApiObserver<>(getContext(), callback));
        }
    }
}
