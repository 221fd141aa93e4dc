package com.ixvovo.mmrmmember.network;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmmember.model.backend.MemberTokenBody;
import com.ixvovo.mmrmmember.model.backend.VoidMemberBody;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordBody;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordResponse;
import com.ixvovo.mmrmmember.model.backend.auth.ForgetPasswordVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.LogoutBody;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.RegisterVerifyResponse;
import com.ixvovo.mmrmmember.model.backend.auth.ResendRegisterVerifyBody;
import com.ixvovo.mmrmmember.model.backend.auth.ResetPasswordBody;
import com.ixvovo.mmrmmember.model.backend.data.UpdateMemberProfileBody;
import com.ixvovo.mmrmmember.model.backend.data.VerifyMobileBarcodeBody;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.member.MemberProfileDataBean;
import com.ixvovo.wmaapikit.network.ApiObserver;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The platform's member endpoints: profile, e-invoice carrier check, logout, void and password
 * reset.
 */
public class MemberAPI extends MMRMBase_API {

    private static volatile MemberAPI instance;

    private final Service service;

    private MemberAPI() {
        service = retrofitBuilder().build().create(Service.class);
    }

    public static MemberAPI getInstance() {
        if (instance == null) {
            synchronized (MemberAPI.class) {
                if (instance == null) {
                    instance = new MemberAPI();
                }
            }
        }
        return instance;
    }

    public void getMemberProfile(MemberTokenBody body, ApiObserver observer) {
        subscribeRequest(service.getMemberProfile(body), observer);
    }

    public void updateMemberProfile(UpdateMemberProfileBody body, ApiObserver observer) {
        subscribeRequest(service.updateMemberProfile(body), observer);
    }

    public void verifyMobileBarcode(VerifyMobileBarcodeBody body, ApiObserver observer) {
        subscribeRequest(service.verifyMobileBarcode(body), observer);
    }

    public void logout(LogoutBody body, ApiObserver observer) {
        subscribeRequest(service.logout(body), observer);
    }

    public void voidMember(VoidMemberBody body, ApiObserver observer) {
        subscribeRequest(service.voidMember(body), observer);
    }

    public void resetPassword(ResetPasswordBody body, ApiObserver observer) {
        subscribeRequest(service.resetPassword(body), observer);
    }

    public void forgetPassword(ForgetPasswordBody body, ApiObserver observer) {
        subscribeRequest(service.forgetPassword(body), observer);
    }

    public void forgetPasswordVerify(ForgetPasswordVerifyBody body, ApiObserver observer) {
        subscribeRequest(service.forgetPasswordVerify(body), observer);
    }

    public void registerVerify(RegisterVerifyBody body, ApiObserver observer) {
        subscribeRequest(service.registerVerify(body), observer);
    }

    public void resendRegisterVerify(ResendRegisterVerifyBody body, ApiObserver observer) {
        subscribeRequest(service.resendRegisterVerify(body), observer);
    }

    private interface Service {
        @POST("member/forget_password")
        Observable<ForgetPasswordResponse> forgetPassword(@Body ForgetPasswordBody body);

        @POST("member/forget_password_verify")
        Observable<ForgetPasswordResponse> forgetPasswordVerify(@Body ForgetPasswordVerifyBody body);

        @POST("member/register_verify")
        Observable<RegisterVerifyResponse> registerVerify(@Body RegisterVerifyBody body);

        @POST("member/resend_register_verify")
        Observable<EmptyResultResponse> resendRegisterVerify(@Body ResendRegisterVerifyBody body);

        @POST("member/profile")
        Observable<BaseResponse<MemberProfileDataBean>> getMemberProfile(@Body MemberTokenBody body);

        @POST("member/update_profile")
        Observable<EmptyResultResponse> updateMemberProfile(@Body UpdateMemberProfileBody body);

        @POST("member/verify_mobile_barcode")
        Observable<BaseResponse<Boolean>> verifyMobileBarcode(@Body VerifyMobileBarcodeBody body);

        @POST("member/logout")
        Observable<EmptyResultResponse> logout(@Body LogoutBody body);

        @POST("member/void")
        Observable<EmptyResultResponse> voidMember(@Body VoidMemberBody body);

        @POST("member/reset_password")
        Observable<EmptyResultResponse> resetPassword(@Body ResetPasswordBody body);
    }
}
