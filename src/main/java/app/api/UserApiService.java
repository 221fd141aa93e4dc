/*
 * Declares the user-account endpoints for Retrofit, which generates the implementation that
 * UserApi creates and calls. Each method is an HTTP POST to a path resolved against the base URL;
 * it sends its argument as the request body and returns an RxJava Observable of the typed
 * response. Every response type here must extend BackendRcRmResponse, because UserApi passes each
 * Observable to subscribeRequest, whose parameter requires it.
 */
package app.api;

import com.ixletia.citylink.model.backend.AuthorizeDeviceBody;
import com.ixletia.citylink.model.backend.BonusHistoryBody;
import com.ixletia.citylink.model.backend.BonusHistoryResponse;
import com.ixletia.citylink.model.backend.BonusSummaryResponse;
import com.ixletia.citylink.model.backend.CardsResponse;
import com.ixletia.citylink.model.backend.ConsumptionHistoryBody;
import com.ixletia.citylink.model.backend.ConsumptionHistoryResponse;
import com.ixletia.citylink.model.backend.CredentialBody;
import com.ixletia.citylink.model.backend.DeAuthorizeDeviceBody;
import com.ixletia.citylink.model.backend.EmptyRcRmJsonResponse;
import com.ixletia.citylink.model.backend.GetAuthorizedDevicesResponse;
import com.ixletia.citylink.model.backend.GetRecommendedCodeBody;
import com.ixletia.citylink.model.backend.GetRecommendedCodeResponse;
import com.ixletia.citylink.model.backend.GiftHistoryBody;
import com.ixletia.citylink.model.backend.GiftHistoryResponse;
import com.ixletia.citylink.model.backend.InvoiceScanBody;
import com.ixletia.citylink.model.backend.InvoiceScanResponse;
import com.ixletia.citylink.model.backend.LoginBody;
import com.ixletia.citylink.model.backend.LoginResponse;
import com.ixletia.citylink.model.backend.RegisterResponse;
import com.ixletia.citylink.model.backend.ResendVerifyCodeBody;
import com.ixletia.citylink.model.backend.RetrievePasswordBody;
import com.ixletia.citylink.model.backend.SetRecommendedBody;
import com.ixletia.citylink.model.backend.SetRecommendedResponse;
import com.ixletia.citylink.model.backend.UpdatePasswordBody;
import com.ixletia.citylink.model.backend.UpdateUserInfoBody;
import com.ixletia.citylink.model.backend.UserInfoBody;
import com.ixletia.citylink.model.backend.UserInfoResponse;
import com.ixletia.citylink.model.backend.VerifyBody;
import com.ixletia.citylink.model.backend.VerifyIdentityBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserApiService {
    /**
     * checkResponse matches RegisterResponse and LoginResponse to pull out an access token, so
     * changing these two return types changes that token handling.
     */
    @POST("User/UserRegister")
    Observable<RegisterResponse> registerUser(@Body UserInfoBody body);

    @POST("User/Login")
    Observable<LoginResponse> login(@Body LoginBody body);

    /**
     * Calls typed EmptyRcRmJsonResponse are screened by checkResponse on RC and RM alone; on
     * success, callers get the response object itself.
     */
    @POST("User/Logout")
    Observable<EmptyRcRmJsonResponse> logout(@Body CredentialBody body);

    @POST("User/Verify")
    Observable<EmptyRcRmJsonResponse> verify(@Body VerifyBody body);

    @POST("User/Resend_Verify_Code")
    Observable<EmptyRcRmJsonResponse> resendVerifyCode(@Body ResendVerifyCodeBody body);

    @POST("User/Retrieve_Password")
    Observable<EmptyRcRmJsonResponse> retrievePassword(@Body RetrievePasswordBody body);

    @POST("User/Update_Info")
    Observable<EmptyRcRmJsonResponse> updateUserInfo(@Body UpdateUserInfoBody body);

    @POST("User/Update_Password")
    Observable<EmptyRcRmJsonResponse> updatePassword(@Body UpdatePasswordBody body);

    /**
     * Shares CredentialBody with the bonus summary, cards and authorized-device queries.
     */
    @POST("User/VIPInfo")
    Observable<UserInfoResponse> getVipInfo(@Body CredentialBody body);

    /**
     * Paths are sent exactly as written, so the lowercase "user/" prefix here and the "User/"
     * prefix elsewhere stay distinct in the request URL.
     */
    @POST("user/get_recommended")
    Observable<GetRecommendedCodeResponse> getRecommendedCode(@Body GetRecommendedCodeBody body);

    @POST("user/set_recommended")
    Observable<SetRecommendedResponse> setRecommended(@Body SetRecommendedBody body);

    @POST("user/verify_identity")
    Observable<EmptyRcRmJsonResponse> verifyIdentity(@Body VerifyIdentityBody body);

    /**
     * The summary needs only the credential, while each history query takes its own body type.
     */
    @POST("User/query_bonus_summary")
    Observable<BonusSummaryResponse> queryBonusSummary(@Body CredentialBody body);

    @POST("User/query_bonus_history")
    Observable<BonusHistoryResponse> queryBonusHistory(@Body BonusHistoryBody body);

    @POST("User/query_consumption_history")
    Observable<ConsumptionHistoryResponse> queryConsumptionHistory(@Body ConsumptionHistoryBody body);

    @POST("User/query_gift_history")
    Observable<GiftHistoryResponse> queryGiftHistory(@Body GiftHistoryBody body);

    @POST("User/Query_Cards")
    Observable<CardsResponse> queryCards(@Body CredentialBody body);

    /**
     * Authorize and deauthorize take separate body types, and both return EmptyRcRmJsonResponse.
     */
    @POST("User/authorized_devices")
    Observable<EmptyRcRmJsonResponse> authorizeDevices(@Body AuthorizeDeviceBody body);

    @POST("User/deauthorize_devices")
    Observable<EmptyRcRmJsonResponse> deauthorizeDevices(@Body DeAuthorizeDeviceBody body);

    @POST("User/query_authorized_devices")
    Observable<GetAuthorizedDevicesResponse> queryAuthorizedDevices(@Body CredentialBody body);

    /**
     * As with every endpoint here, checkResponse turns an RC other than "1" into an error instead
     * of a value.
     */
    @POST("user/invoice_scan")
    Observable<InvoiceScanResponse> scanInvoice(@Body InvoiceScanBody body);
}
