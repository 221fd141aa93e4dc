/*
 * Exposes the user-account and membership endpoints as a process-wide singleton client.
 * getInstance creates the instance lazily, and its constructor builds a Retrofit proxy of
 * UserApiService through the inherited retrofitBuilder. Each public method takes a request body
 * and an ApiObserver, gets the endpoint's Observable from the proxy and passes it to
 * subscribeRequest. subscribeRequest runs the call on the io thread, screens the RC through
 * checkResponse and delivers the result on the main thread. The methods return nothing, so results
 * and errors arrive only through the callback.
 */
package app.api;

import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.AuthorizeDeviceBody;
import com.ixletia.citylink.model.backend.BonusHistoryBody;
import com.ixletia.citylink.model.backend.ConsumptionHistoryBody;
import com.ixletia.citylink.model.backend.CredentialBody;
import com.ixletia.citylink.model.backend.DeAuthorizeDeviceBody;
import com.ixletia.citylink.model.backend.GetRecommendedCodeBody;
import com.ixletia.citylink.model.backend.GiftHistoryBody;
import com.ixletia.citylink.model.backend.InvoiceScanBody;
import com.ixletia.citylink.model.backend.LoginBody;
import com.ixletia.citylink.model.backend.ResendVerifyCodeBody;
import com.ixletia.citylink.model.backend.RetrievePasswordBody;
import com.ixletia.citylink.model.backend.SetRecommendedBody;
import com.ixletia.citylink.model.backend.UpdatePasswordBody;
import com.ixletia.citylink.model.backend.UpdateUserInfoBody;
import com.ixletia.citylink.model.backend.UserInfoBody;
import com.ixletia.citylink.model.backend.VerifyBody;
import com.ixletia.citylink.model.backend.VerifyIdentityBody;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.wmaapikit.network.ApiObserver;

public class UserApi extends BaseApiClient {
    /**
     * The Retrofit-generated implementation, created once in the constructor and shared by every
     * call.
     */
    private UserApiService service;
    /**
     * Marked volatile so that, under double-checked locking, a thread that reads a non-null
     * reference also sees a fully constructed object.
     */
    private static volatile UserApi instance;

    private UserApi() {
        service = retrofitBuilder().build().create(UserApiService.class);
    }

    /**
     * The unsynchronised first check skips the lock once an instance exists. The second check
     * inside the lock stops two threads that both saw null from each building one.
     */
    public static UserApi getInstance() {
        if (instance == null) {
            synchronized (UserApi.class) {
                if (instance == null) {
                    instance = new UserApi();
                }
            }
        }

        return instance;
    }

    @Override
    protected String getServerUrl() {
        // Read from the app's string resources through the application context, so the base URL
        // can differ by resource configuration.
        return BaseMyApplication.getContext().getString(R.string.user_api_url);
    }

    /**
     * Registration and login responses are the two types from which checkResponse reads an access
     * token when RC is "-401.0002".
     */
    public void registerUser(UserInfoBody body, ApiObserver callback) {
        subscribeRequest(service.registerUser(body), callback);
    }

    public void login(LoginBody body, ApiObserver callback) {
        subscribeRequest(service.login(body), callback);
    }

    /**
     * Nothing is returned or awaited here; the callback receives the outcome once the io request
     * completes.
     */
    public void logout(CredentialBody body, ApiObserver callback) {
        subscribeRequest(service.logout(body), callback);
    }

    public void verify(VerifyBody body, ApiObserver callback) {
        subscribeRequest(service.verify(body), callback);
    }

    public void verifyIdentity(VerifyIdentityBody body, ApiObserver callback) {
        subscribeRequest(service.verifyIdentity(body), callback);
    }

    public void resendVerifyCode(ResendVerifyCodeBody body, ApiObserver callback) {
        subscribeRequest(service.resendVerifyCode(body), callback);
    }

    public void retrievePassword(RetrievePasswordBody body, ApiObserver callback) {
        subscribeRequest(service.retrievePassword(body), callback);
    }

    public void updateUserInfo(UpdateUserInfoBody body, ApiObserver callback) {
        subscribeRequest(service.updateUserInfo(body), callback);
    }

    public void updatePassword(UpdatePasswordBody body, ApiObserver callback) {
        subscribeRequest(service.updatePassword(body), callback);
    }

    /**
     * Several queries share CredentialBody as their request body, so only the service method
     * chosen decides the endpoint.
     */
    public void getVipInfo(CredentialBody body, ApiObserver callback) {
        subscribeRequest(service.getVipInfo(body), callback);
    }

    public void getRecommendedCode(GetRecommendedCodeBody body, ApiObserver callback) {
        subscribeRequest(service.getRecommendedCode(body), callback);
    }

    public void setRecommended(SetRecommendedBody body, ApiObserver callback) {
        subscribeRequest(service.setRecommended(body), callback);
    }

    public void queryBonusSummary(CredentialBody body, ApiObserver callback) {
        subscribeRequest(service.queryBonusSummary(body), callback);
    }

    public void queryBonusHistory(BonusHistoryBody body, ApiObserver callback) {
        subscribeRequest(service.queryBonusHistory(body), callback);
    }

    public void queryConsumptionHistory(ConsumptionHistoryBody body, ApiObserver callback) {
        subscribeRequest(service.queryConsumptionHistory(body), callback);
    }

    public void queryGiftHistory(GiftHistoryBody body, ApiObserver callback) {
        subscribeRequest(service.queryGiftHistory(body), callback);
    }

    public void queryCards(CredentialBody body, ApiObserver callback) {
        subscribeRequest(service.queryCards(body), callback);
    }

    public void authorizeDevices(AuthorizeDeviceBody body, ApiObserver callback) {
        subscribeRequest(service.authorizeDevices(body), callback);
    }

    public void deauthorizeDevices(DeAuthorizeDeviceBody body, ApiObserver callback) {
        subscribeRequest(service.deauthorizeDevices(body), callback);
    }

    public void queryAuthorizedDevices(CredentialBody body, ApiObserver callback) {
        subscribeRequest(service.queryAuthorizedDevices(body), callback);
    }

    /**
     * As with every method here, an RC other than "1" reaches the callback as an error rather than
     * a value.
     */
    public void scanInvoice(InvoiceScanBody body, ApiObserver callback) {
        subscribeRequest(service.scanInvoice(body), callback);
    }
}
