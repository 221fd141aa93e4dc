/*
 * An abstract application base that, once AppManager's start listener runs, registers activity
 * lifecycle tracking, a shake sensor that opens the member card, app-create observers and the
 * subclass id hooks. The lifecycle callbacks record the resumed activity in static fields. On the
 * first non-splash resume after no activities were started, they request the latest-version
 * config. The config callback hands the version and URL to the update dialog helper, and only when
 * the versions compare equal does it start the term check. That check either fetches the member's
 * read terms or, at most once per day, fetches brief terms. Brief terms that are unread or newer
 * than the read copy are sent as JSON to a terms update route; otherwise the term check is marked
 * as done.
 */
package com.ixvovo.mmrmbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import util.IntentHelper;
import util.VersionUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmbase.helper.AppCreateObserveManager;
import com.ixvovo.mmrmbase.helper.LoginCheckerReflectHelper;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.helper.MemberReflectHelper;
import com.ixvovo.mmrmbase.helper.SensorManagerHelper;
import com.ixvovo.mmrmconfigapi.helper.CopywritingData;
import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigBody;
import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigResponse;
import com.ixvovo.mmrmtermapi.model.BriefTermBody;
import com.ixvovo.mmrmtermapi.model.BriefTermResponse;
import com.ixvovo.mmrmtermapi.model.MyReadTermBody;
import com.ixvovo.mmrmtermapi.model.MyReadTermResponse;
import com.ixvovo.mmrmtermapi.model.TermBean;
import com.ixvovo.mmrmtermapi.model.TermInformationBean;
import com.ixvovo.wmaapikit.network.ApiCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import app.config.AppManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

import com.annimon.stream.Stream;

import com.alibaba.android.arouter.launcher.ARouter;

import termapi.TermApi;

import configapi.ConfigApi;

public abstract class BaseMyApplication extends Application {

    /**
     * Application context assigned at the start of onCreate. It is static so getContext works
     * without an instance, and it is null before onCreate runs.
     */
    private static Context mContext;
    /**
     * Most recently resumed activity. Nothing here clears it on pause or destroy, so callers such
     * as the shake listener and checkVersion test it with IntentHelper.isActivityInvalid before
     * use.
     */
    private static Activity lastActivity;
    /**
     * Simple class name of the last resumed activity; the resume callback compares it with the
     * splash activity name.
     */
    private static String mStackTopActivityName;
    /**
     * Simple class names of activities where a shake must not open the member card. It is a shared
     * static set, so adding the same name twice has no effect.
     */
    private static Set<String> mMemberCardBlockList = new HashSet<>();
    /**
     * Subclass hooks called from the start listener in onCreate, with buttons registered before
     * form items.
     */
    protected abstract void registerCustomFormItemId();
    protected abstract void registerCustomButtonId();

    /**
     * Counts started activities and holds a flag so that the config request is sent once each time
     * the app comes to the foreground.
     */
    protected Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        // Number of activities between onStart and onStop; zero means no activity of the app is
        // started.
        private int startedActivityCount = 0;
        // True at launch and again whenever the started count drops back to zero, which arms a
        // single config request for the next foreground visit.
        private boolean shouldQueryConfig = true;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Shake detection runs only while an activity is resumed: pause stops it and resume
            // starts it again.
            sensorHelper.stop();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            lastActivity = activity;
            mStackTopActivityName = activity.getClass().getSimpleName();
            sensorHelper.start();

            //判斷目前 app 是否沒被開啟過，讓 API 只被呼叫一次
            if (shouldQueryConfig && !TextUtils.equals(getString(R.string.splashActivityName), mStackTopActivityName)) {
                // The flag is cleared before the request, so another resume while the request is
                // in flight does not send a second one.
                shouldQueryConfig = false;
                performGetConfigListRequest();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
            // When the last started activity stops, the next non-splash resume queries the config
            // again.
            if (startedActivityCount == 0) {
                shouldQueryConfig = true;
            }
        }
    };
    /**
     * Assigned in initSensor, inside the same start listener that registers the callbacks calling
     * start and stop.
     */
    private SensorManagerHelper sensorHelper;

    /**
     * Names are matched against getClass().getSimpleName() of the last activity.
     */
    public static void addMemberCardBlockList(String activityName) {
        mMemberCardBlockList.add(activityName);
    }

    public static void addMemberCardBlockList(List<String> activityNameList) {
        mMemberCardBlockList.addAll(activityNameList);
    }

    public static Context getContext() {
        return mContext;
    }

    public static Activity getLastActivity() {
        return lastActivity;
    }

    public static String getStackTopActivityName() {
        return mStackTopActivityName;
    }

    private void initSensor() {
        sensorHelper = new SensorManagerHelper(this);
        // A shake opens the member card only when the local config allows shake, the last activity
        // is valid, the user is logged in, and the activity's simple name is not in the block
        // list.
        sensorHelper.setOnShakeListener(() -> {
            if (!AppManager.getInstance().getLocalConfigHelper().isMemberCardShakeMotionDisabled()) {
                if (!IntentHelper.isActivityInvalid(lastActivity)) {
                    if (LoginChecker.isLogin(lastActivity)) {
                        if (!mMemberCardBlockList.contains(lastActivity.getClass().getSimpleName())) {
                            MemberReflectHelper.getInstance().showMemberCard(lastActivity);
                        }
                    }
                }
            }
        });
    }

    private void notifyAppCreateObservers() {
        AppCreateObserveManager.appCreate(getContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the start listener is added, so observers and callbacks can use getContext.
        mContext = getApplicationContext();
        // All setup waits for AppManager's start listener. Callbacks are registered first, then
        // the sensor, observers and the subclass id hooks.
        AppManager.getInstance().addStartListener(() -> {
            registerActivityLifecycleCallbacks(mLifecycleCallbacks);
            initSensor();
            notifyAppCreateObservers();
            registerCustomButtonId();
            registerCustomFormItemId();
        });
    }

    /**
     * Fetches brief terms for the given types and flattens them into one list. A non-empty list
     * goes to checkTermLastVersion; an empty one marks the term check as done. Failures are
     * ignored and not retried.
     */
    public void performBriefTermRequest(List<String> types) {

        BriefTermBody.Params params = new BriefTermBody.Params();
        params.setType(types);
        BriefTermBody body = new BriefTermBody(params);

        TermApi.getInstance().requestBriefTerm(body, new ApiObserver<>(mContext, new ApiCallback<BriefTermResponse>() {

            @Override
            public void onRequestSuccess(BriefTermResponse result) {

                // Only items whose type was requested are kept. For example, types [A] and data
                // [{A, [t1, t2]}, {B, [t3]}] give [t1, t2].
                List<TermBean> termList = Stream.of(result.getData())
                        .filter(bean -> isTypeIncluded(types, bean))
                        .flatMap(bean -> getTermsStream(bean))
                        .toList();

                if (!termList.isEmpty()) {
                    checkTermLastVersion(termList);
                } else {
                    MemberHelper.updateMemberTermCheck(mContext);
                }
            }

            @Override
            public void onRequestFailure(boolean isNetworkError, String title, String errorMessage) {
            }

            @Override
            public void onRequestDone(String tag) {
            }

            private boolean isTypeIncluded(List<String> types, TermInformationBean bean) {
                return types.contains(bean.getType());
            }

            private Stream<TermBean> getTermsStream(TermInformationBean bean) {
                return Stream.of(bean.getTerms());
            }
        }));
    }

    /**
     * Runs only when the login check reports a logged-in state; nothing happens for a non-login
     * state or on request failure. The request body carries the member access token.
     */
    public void performMyReadTermRequest(List<String> types) {

        LoginChecker.loginCheckWithThirdPartyCheck(mContext, new LoginCheckerReflectHelper.MMRMLoginRetryListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStateLogin() {

                MyReadTermBody.Params params = new MyReadTermBody.Params(types);
                MyReadTermBody body = new MyReadTermBody(params, MemberHelper.getMemberAccessToken(mContext));

                TermApi.getInstance().requestMyReadTerm(body, new ApiObserver<>(mContext, new ApiCallback<MyReadTermResponse>() {

                    @Override
                    public void onRequestSuccess(MyReadTermResponse result) {

                        List<TermBean> termList = Stream.of(result.getData())
                                .filter(bean -> isTypeIncluded(types, bean))
                                .flatMap(bean -> getTermsStream(bean))
                                .toList();

                        // Stored before checkTermCheckDate runs again, so that pass can compare
                        // brief terms against these read terms.
                        MemberHelper.setMemberAlreadyReadTerm(mContext, termList);

                        //呼叫 API 去抓最後一個版本，然後跟淺端存的版本比對
                        checkTermCheckDate();
                    }

                    @Override
                    public void onRequestDone(String tag) {
                    }

                    @Override
                    public void onRequestFailure(boolean isNetworkError, String title, String errorMessage) {
                    }

                    private boolean isTypeIncluded(List<String> types, TermInformationBean bean) {
                        return types.contains(bean.getType());
                    }

                    private Stream<TermBean> getTermsStream(TermInformationBean bean) {
                        return Stream.of(bean.getTerms());
                    }
                }));
            }

            @Override
            public void onStateNonLogin() {

            }
        }, false);
    }

    /**
     * Callback for the version config request. latestVersion keeps the value from the last success
     * and is read again in onRequestDone.
     */
    private ApiCallback<BriefConfigResponse> mBriefConfigRequestListener = new ApiCallback<BriefConfigResponse>() {

        String latestVersion;

        @Override
        public void onRequestSuccess(BriefConfigResponse result) {
            CopywritingData itemInfo = new CopywritingData(result.getData());

            latestVersion = itemInfo.getLatestVersion();

            // checkVersion shows nothing when there is no valid last activity.
            checkVersion(itemInfo.getLatestVersion(), itemInfo.getDownloadUrl());
        }

        @Override
        public void onRequestDone(String tag) {

            String currentVersionName = IntentHelper.normalizeVersion(BuildConfigManager.getVersionName());

            Timber.d("currentVersion %s", currentVersionName);
            Timber.d("latestVersion %s", latestVersion);

            // The term check runs only when VersionUtils finds latestVersion neither newer nor
            // older than the normalized current version.
            if (!VersionUtils.isNewerVersion(latestVersion, currentVersionName) && !VersionUtils.isOlderVersion(latestVersion, currentVersionName)) {
                checkTermCheckDate();
            }
        }

        @Override
        public void onRequestFailure(boolean isNetworkError, String title, String errorMessage) {
        }
    };

    /**
     * Builds the update dialog texts from the app name and localized strings. Both message
     * templates are formatted with the app name and latest version, and
     * VersionUtils.showUpdateDialog receives both versions and the URL.
     */
    public void checkVersion(String latestVersion, String url) {

        Activity activity = getLastActivity();

        if (!IntentHelper.isActivityInvalid(activity)) {

            String appName = getString(R.string.appName);
            String title = getString(AppManager.getInstance().getStringId("g_update_title"));
            String okText = getString(AppManager.getInstance().getStringId("g_update"));
            String cancelText = getString(AppManager.getInstance().getStringId("g_cancel"));

            String currentVersionName = IntentHelper.normalizeVersion(BuildConfigManager.getVersionName());

            VersionUtils.showUpdateDialog(activity, latestVersion, currentVersionName, url, title,
                    getString(AppManager.getInstance().getStringId("g_update_msg_f"), appName, latestVersion),
                    getString(AppManager.getInstance().getStringId("g_update_msg_h"), appName, latestVersion), okText, cancelText);
        }
    }

    /**
     * Asks for two config keys. The response goes to mBriefConfigRequestListener, which shows the
     * update dialog and may start the term check.
     */
    public void performGetConfigListRequest() {

        List<String> configKeys = new ArrayList<>();
        configKeys.add("android_app_latest_version");
        configKeys.add("android_app_url");

        BriefConfigBody.Params params = new BriefConfigBody.Params();
        params.setKeys(configKeys);
        BriefConfigBody body = new BriefConfigBody(params);

        ConfigApi.getInstance().requestBriefConfig(body, new ApiObserver<>(mContext, mBriefConfigRequestListener));
    }

    /**
     * Does nothing when no term types are configured, the user is not logged in, or the last
     * activity is TermsUpdateActivity. Otherwise it picks between the read-term fetch and the
     * brief-term comparison.
     */
    public void checkTermCheckDate() {

        List<String> types = AppManager.getInstance().getLocalConfigHelper().getCheckReadTermsTypes();

        if (!types.isEmpty()) {
            if (LoginChecker.isLogin(mContext)) {

                // Keeps the term flow from starting again while TermsUpdateActivity is the last
                // activity.
                if (getLastActivity() instanceof TermsUpdateActivity) {
                    return;
                }

                Calendar now = Calendar.getInstance();
                Calendar termCheckDate = MemberHelper.getMemberTermCheckDateCalendar(mContext);

                //表示是打過一次 my read term
                if (MemberHelper.isMemberAlreadyReadTermGetSuccess(mContext)) {

                    //如果日期不同…
                    if (termCheckDate == null || !Utility.isSameDay(now, termCheckDate)) {
                        performBriefTermRequest(types); //已經登入，直接檢查比對 term 版號
                    }
                } else {
                    //登入、沒有使用過 my read term，直接打 my read term
                    performMyReadTermRequest(types);
                }
            }
        }
    }

    /**
     * Read terms are keyed by the term id as a string.
     */
    public void checkTermLastVersion(List<TermBean> briefTermList) {

        Map<String, TermBean> alreadyReadTerm = MemberHelper.getMemberAlreadyReadTerm(mContext);

        List<TermBean> termList = Stream.of(briefTermList).filter(termBean -> {

            // For example, a term with id 12 is looked up under the key "12".
            TermBean alreadyReadTermBean = alreadyReadTerm.get(String.valueOf(termBean.getId()));

            if (alreadyReadTermBean == null) {
                //user進來或登入以後，沒有看過這個 term
                return true;
            } else {
                // Read terms are kept only when VersionUtils finds the brief version newer, so
                // equal or older versions drop out.
                return VersionUtils.isNewerVersion(termBean.getVersion(), alreadyReadTermBean.getVersion());
            }
        }).toList();

        if (!termList.isEmpty()) {

            // The pending terms go as a Gson JSON string in the "terms_update_term_list" extra.
            // The route path comes from the termsUpdateTitle string, and navigation starts from
            // the last activity.
            String jsonTermList = new Gson().toJson(termList);
            ARouter.getInstance().build(getString(R.string.termsUpdateTitle))
                    .withString("terms_update_term_list", jsonTermList).navigation(getLastActivity());

        } else {
            //user登入以後已看過所有 term
            MemberHelper.updateMemberTermCheck(mContext);
        }
    }
}
