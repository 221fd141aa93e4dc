package dataapi;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmmemberdataapi.model.backend.ForgetPasswordSMSBody;
import com.ixvovo.mmrmmemberdataapi.model.backend.ForgetPasswordSMSResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The platform's member data endpoints: the SMS password reset.
 */
public class MemberDataAPI extends MMRMBase_API {

    private static volatile MemberDataAPI instance;

    private final Service service;

    private MemberDataAPI() {
        service = retrofitBuilder().build().create(Service.class);
    }

    public static MemberDataAPI getInstance() {
        if (instance == null) {
            synchronized (MemberDataAPI.class) {
                if (instance == null) {
                    instance = new MemberDataAPI();
                }
            }
        }
        return instance;
    }

    public void forgetPasswordSMS(ForgetPasswordSMSBody body, ApiObserver observer) {
        subscribeRequest(service.forgetPasswordSMS(body), observer);
    }

    private interface Service {
        @POST("member_data/forget_password_sms")
        Observable<ForgetPasswordSMSResponse> forgetPasswordSMS(@Body ForgetPasswordSMSBody body);
    }
}
