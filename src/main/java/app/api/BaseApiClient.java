/*
 * Builds the shared HTTP layer for the backend clients and screens every response before callers
 * see it. subscribeRequest runs a request on the io scheduler, passes each decoded response
 * through checkResponse, and hands the result to the ApiObserver on the main thread. checkResponse
 * lets RC "1" through. It turns a few session-related codes into saved member state plus a dialog
 * that routes to the register-verify, login or home screen, and turns every other code into an
 * ApiException. okhttpBuilder sets the read timeout from getTimeOut and, when isHttps is true,
 * installs TLS that uses the platform's default certificate and hostname checks.
 */
package app.api;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixletia.citylink.R;
import com.ixletia.citylink.helper.CustomBundleKey;
import com.ixletia.citylink.model.backend.BackendRcRmResponse;
import com.ixletia.citylink.model.backend.LoginResponse;
import com.ixletia.citylink.model.backend.RegisterResponse;
import com.ixletia.citylink.model.local.MemberStatusEnum;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.wmaapikit.common.ApiException;
import com.ixvovo.wmaapikit.common.IgnoreException;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.BaseApi;

import io.reactivex.Observable;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import membership.MemberPrefs;
import okhttp3.OkHttpClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BaseApiClient extends BaseApi {
    /**
     * Opens the register-verify route with the resend flag set; CLEAR_TOP plus SINGLE_TOP reuse an
     * existing instance of that screen in the task and finish the activities above it, instead of
     * stacking a new copy.
     */
    private static void openRegisterVerify(Activity activity, View view) {
        ARouter.getInstance()
                .build(BaseMyApplication.getContext()
                        .getString(R.string.member_router_register_verify))
                .withBoolean(CustomBundleKey.MEMBER_REGISTER_VERIFY_RESEND, true)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(activity);
    }

    /**
     * Shows the server's RM text and passes the navigation as the dialog's callback.
     */
    private static void showRegisterVerifyDialog(Activity activity, String message) {
        Utility.showCommonDialog(activity,
                message,
                (view) -> BaseApiClient.openRegisterVerify(activity, view));
    }

    private static void openLogin(Activity activity, View view) {
        ARouter.getInstance()
                .build(BaseMyApplication.getContext()
                        .getString(R.string.member_router_member_login))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(activity);
    }

    private static void showLoginDialog(Activity activity, String message) {
        Utility.showCommonDialog(activity,
                message,
                (view) -> BaseApiClient.openLogin(activity, view));
    }

    private static void openHome(Activity activity, View view) {
        ARouter.getInstance()
                .build(BaseMyApplication.getContext()
                        .getString(R.string.router_home_home))
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(activity);
    }

    private static void showHomeDialog(Activity activity, String message) {
        Utility.showCommonDialog(activity,
                message,
                (view) -> BaseApiClient.openHome(activity, view));
    }

    /**
     * Runs inside subscribeRequest's map on the io thread, so any exception thrown here ends the
     * stream and reaches the observer's error path instead of a value. The activity is whichever
     * one BaseMyApplication last recorded; it supplies the context for preference writes and the
     * thread for dialogs.
     */
    private static BackendRcRmResponse checkResponse(BackendRcRmResponse response) throws Exception {
        Activity activity = BaseMyApplication.getLastActivity();
        String rc = response.getRC();
        String rm = response.getRM();
        // A null RC makes this string switch throw NullPointerException, which also ends the
        // stream as an error.
        switch (rc) {
            case "1":
                return response;
            // The access token is taken from the login or register payload where the response is
            // one of those types, and the status becomes UN_VERIFY; for any other response type
            // only the status is saved.
            case "-401.0002": {
                String accessToken = null;
                if (response instanceof LoginResponse) {
                    accessToken = ((LoginResponse) response).getData().getUser_access_token();
                    MemberPrefs.saveMemberToken(activity, accessToken);
                } else if (response instanceof RegisterResponse) {
                    accessToken = ((RegisterResponse) response).getData();
                    MemberPrefs.saveMemberToken(activity, accessToken);
                }
                MemberPrefs.saveMemberStatus(activity, MemberStatusEnum.UN_VERIFY);
                // runOnUiThread is needed because this code runs on an io thread, and the dialog
                // must be built on the main thread.
                activity.runOnUiThread(() -> BaseApiClient.showRegisterVerifyDialog(activity, rm));
                // IgnoreException rather than ApiException gives the observer a separate type for
                // codes whose dialog has already been queued.
                throw new IgnoreException();
            }
            case "-401.0005":
                activity.runOnUiThread(() -> BaseApiClient.showLoginDialog(activity, rm));
                throw new IgnoreException();
            // RC "0" logs the member out, then queues a dialog that leads to the home route.
            case "0":
                LoginChecker.logout(activity);
                activity.runOnUiThread(() -> BaseApiClient.showHomeDialog(activity, rm));
                throw new IgnoreException();
            default:
                // Any other code surfaces to the observer as an ApiException carrying the raw RC
                // and RM.
                throw new ApiException(rc, rm);
        }
    }

    @Override
    protected int getTimeOut() {
        // 30 * 1000 = 30000 ms, which okhttpBuilder applies as the read timeout.
        return 30 * 1000;
    }

    @Override
    protected boolean isHttps() {
        return true;
    }

    @Override
    protected OkHttpClient.Builder okhttpBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // getTimeOut() is in milliseconds
        builder.readTimeout(getTimeOut(), TimeUnit.MILLISECONDS);
        // The SSLContext gets a single SystemTrustManager, OkHttp gets another for chain handling,
        // and host names go to the platform verifier. If creating a manager or the context throws,
        // the trace is printed and the builder is returned without the custom socket factory.
        if (isHttps()) {
            try {
                SSLContext trustContext = SSLContext.getInstance("TLS");
                trustContext.init(null, new TrustManager[]{new SystemTrustManager()}, new SecureRandom());
                builder.sslSocketFactory(trustContext.getSocketFactory(), new SystemTrustManager());
                builder.hostnameVerifier(new SystemHostnameVerifier());
            } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
                e.printStackTrace();
            }
        }

        return builder;
    }

    /**
     * subscribeOn(io) starts the request and runs checkResponse off the main thread. Because
     * observeOn(mainThread) comes after map, only the callback runs on the main thread.
     * unsubscribeOn(io) keeps disposal off the caller's thread.
     */
    protected <T> void subscribeRequest(Observable<? extends BackendRcRmResponse<T>> observable, ApiObserver callback) {
        observable.subscribeOn(Schedulers.io())
                .map(BaseApiClient::checkResponse)
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Throws unless a subclass overrides it; UserApi supplies its URL from a string resource.
     */
    protected String getServerUrl() {
        throw new AbstractMethodError();
    }

    /**
     * Hands every hostname check to HttpsURLConnection's default verifier.
     */
    public class SystemHostnameVerifier implements HostnameVerifier {
        private SystemHostnameVerifier() {
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    // Delegates to the platform's default trust store
    public class SystemTrustManager implements X509TrustManager {
        /**
         * Each check below is forwarded to this manager unchanged.
         */
        private final X509TrustManager defaultTrustManager;

        /**
         * Initialising the factory with a null KeyStore makes it load the platform's default CA
         * store; the first manager it returns is cast to X509TrustManager.
         */
        private SystemTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            defaultTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
        }

        @Override
        public void checkClientTrusted(
                X509Certificate[] chain,
                String authType) throws CertificateException {
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(
                X509Certificate[] chain,
                String authType) throws CertificateException {
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager.getAcceptedIssuers();
        }
    }
}
