/*
 * Final registration step. It replaces the base class's submission by gathering the form kit's
 * data into a UserInfo record and posting it to the register endpoint. Profile-map flags are
 * parsed to booleans, the birthday is split into year, month and day strings, and gender is
 * converted to its API form. On success the returned token is saved with an unverified status, and
 * the app routes to the verification screen with the mobile number.
 */
package com.ixletia.citylink.member;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixletia.citylink.R;
import com.ixletia.citylink.model.backend.RegisterResponse;
import com.ixletia.citylink.model.backend.UserInfo;
import com.ixletia.citylink.model.backend.UserInfoBody;
import com.ixletia.citylink.model.local.MemberInfoEnum;
import com.ixletia.citylink.model.local.MemberStatusEnum;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmember.MemberFormKit;
import com.ixvovo.mmrmmember.RegisterOptionalActivity;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.util.Calendar;
import java.util.Objects;

import app.api.UserApi;
import membership.MemberPrefs;
import profile.ProfileFormatter;

public class CustomRegisterOptionalActivity extends RegisterOptionalActivity {
    @Override
    protected void submitRegister() {
        MemberFormKit formKit = getFormKit();
        // String.valueOf turns a missing key into the text "null", not null.
        String identifier = String.valueOf(formKit.getData().getMemberProfileMap().get("identifier"));
        // Boolean.parseBoolean yields true only for "true", ignoring case. A missing flag becomes
        // "null" and then false, so an absent consent is sent as not given.
        boolean subDm = Boolean.parseBoolean(String.valueOf(formKit.getData().getMemberProfileMap().get("receive_dm")));
        boolean subSms = Boolean.parseBoolean(String.valueOf(formKit.getData().getMemberProfileMap().get("receive_sms")));
        boolean subCall = Boolean.parseBoolean(String.valueOf(formKit.getData().getMemberProfileMap().get("receive_phonecall")));
        boolean subEmail = Boolean.parseBoolean(String.valueOf(formKit.getData().getMemberProfileMap().get("receive_email")));
        boolean isAgreeCollect = Boolean.parseBoolean(String.valueOf(formKit.getData().getMemberProfileMap().get("accept_data_usage")));
        // The Calendar only converts the value: it is set to the parsed birthday and then read
        // back field by field.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(ProfileFormatter.parseBirthday(formKit.getData().getBirthday()));

        UserInfo data = new UserInfo();
        data.setName(formKit.getData().getName());
        data.setIdentifier(identifier);
        data.setMobile(formKit.getData().getMobile());
        data.setPassword(formKit.getData().getPassword());
        data.setGender(ProfileFormatter.toApiGender(mContext, formKit.getData().getGender()));
        data.setBirth_year(String.valueOf(calendar.get(Calendar.YEAR)));
        // Calendar.MONTH counts from 0, hence the +1: a March birthday reads 2 and is sent as "3".
        // DATE is the day of the month.
        data.setBirth_month(String.valueOf(calendar.get(Calendar.MONTH)+1));
        data.setBirth_day(String.valueOf(calendar.get(Calendar.DATE)));
        data.setEmail(formKit.getData().getEmail());
        // A form without the vehicle number sends it empty, not "null".
        data.setMobile_vehicle_no(Objects.toString(formKit.getData().getCustomKeyParameter(MemberInfoEnum.MOBILE_VEHICLE_NO), ""));
        data.setReceive_dm(subDm);
        data.setReceive_sms(subSms);
        data.setReceive_phonecall(subCall);
        data.setReceive_email(subEmail);
        data.setAccept_data_usage(isAgreeCollect);
        data.setCity(formKit.getData().getCity());
        data.setArea(formKit.getData().getDistrict());

        // Dismissed in registerCallback.onRequestDone.
        showProgressDialog();
        UserApi.getInstance().registerUser(new UserInfoBody(data), new ApiObserver<>(mContext, registerCallback));
    }

    @Override
    protected void handleFormAction(int type) {
        // 13 is the register action of this step
        if (type == 13) {
            submitRegister();
        } else {
            super.handleFormAction(type);
        }
    }

    /**
     * Success is handed to the protected onRegisterSuccess, so a subclass can change what happens
     * next. Failure shows a network or server error dialog.
     */
    private final ApiCallback registerCallback = new ApiCallback<RegisterResponse>() {
        @Override
        public void onRequestSuccess(RegisterResponse data) {
            onRegisterSuccess(data);
        }

        @Override
        public void onRequestDone(String requestTag) {
            dismissProgressDialog();
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String errorCode, String errorMessage) {
            Utility.showRequestFailureDialog(mContext, isNetworkError, errorMessage);
        }
    };

    protected void onRegisterSuccess(RegisterResponse data) {
        // The token is stored before navigating, and the member is marked as registered but not
        // yet verified.
        MemberPrefs.saveMemberToken(mContext, data.getData());
        MemberPrefs.saveMemberStatus(mContext, MemberStatusEnum.UN_VERIFY);

        // The mobile number is read again from the form kit and passed to the verify screen under
        // this key.
        ARouter.getInstance().build(getString(R.string.member_router_register_verify))
                .withString("member_register_verify_mobile", getFormKit().getData().getMobile())
                .navigation();
    }
}
