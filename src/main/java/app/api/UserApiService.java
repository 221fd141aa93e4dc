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

import io.reactivex.l_2;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint declarations. Each one is a POST whose body is serialized by the converter on
 * the Retrofit instance that creates this interface. Every response type must extend
 * BackendRcRmResponse, because UserApi hands each stream to subscribeRequest.
 */
public interface UserApiService {
    /**
     * RegisterResponse and LoginResponse are the only types checkResponse reads a user access
     * token from when the code is "-401.0002".
     */
    @POST("User/UserRegister")
    l_2<RegisterResponse> registerUser(@Body UserInfoBody body);

    @POST("User/Login")
    l_2<LoginResponse> login(@Body LoginBody body);

    @POST("User/Logout")
    l_2<EmptyRcRmJsonResponse> logout(@Body CredentialBody body);

    @POST("User/Verify")
    l_2<EmptyRcRmJsonResponse> verify(@Body VerifyBody body);

    @POST("User/Resend_Verify_Code")
    l_2<EmptyRcRmJsonResponse> resendVerifyCode(@Body ResendVerifyCodeBody body);

    @POST("User/Retrieve_Password")
    l_2<EmptyRcRmJsonResponse> retrievePassword(@Body RetrievePasswordBody body);

    @POST("User/Update_Info")
    l_2<EmptyRcRmJsonResponse> updateUserInfo(@Body UpdateUserInfoBody body);

    @POST("User/Update_Password")
    l_2<EmptyRcRmJsonResponse> updatePassword(@Body UpdatePasswordBody body);

    @POST("User/VIPInfo")
    l_2<UserInfoResponse> getVipInfo(@Body CredentialBody body);

    /**
     * Paths are relative to the client's base URL and are sent exactly as written, so the
     * lowercase "user/" prefix here and on the other lowercase paths goes out unchanged.
     */
    @POST("user/get_recommended")
    l_2<GetRecommendedCodeResponse> getRecommendedCode(@Body GetRecommendedCodeBody body);

    @POST("user/set_recommended")
    l_2<SetRecommendedResponse> setRecommended(@Body SetRecommendedBody body);

    @POST("user/verify_identity")
    l_2<EmptyRcRmJsonResponse> verifyIdentity(@Body VerifyIdentityBody body);

    @POST("User/query_bonus_summary")
    l_2<BonusSummaryResponse> queryBonusSummary(@Body CredentialBody body);

    @POST("User/query_bonus_history")
    l_2<BonusHistoryResponse> queryBonusHistory(@Body BonusHistoryBody body);

    @POST("User/query_consumption_history")
    l_2<ConsumptionHistoryResponse> queryConsumptionHistory(@Body ConsumptionHistoryBody body);

    @POST("User/query_gift_history")
    l_2<GiftHistoryResponse> queryGiftHistory(@Body GiftHistoryBody body);

    @POST("User/Query_Cards")
    l_2<CardsResponse> queryCards(@Body CredentialBody body);

    /**
     * The method names and paths differ in form: authorizeDevices posts to authorized_devices, and
     * deauthorizeDevices posts to deauthorize_devices.
     */
    @POST("User/authorized_devices")
    l_2<EmptyRcRmJsonResponse> authorizeDevices(@Body AuthorizeDeviceBody body);

    @POST("User/deauthorize_devices")
    l_2<EmptyRcRmJsonResponse> deauthorizeDevices(@Body DeAuthorizeDeviceBody body);

    @POST("User/query_authorized_devices")
    l_2<GetAuthorizedDevicesResponse> queryAuthorizedDevices(@Body CredentialBody body);

    @POST("user/invoice_scan")
    l_2<InvoiceScanResponse> scanInvoice(@Body InvoiceScanBody body);
}
