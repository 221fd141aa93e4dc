/*
 * Routes a link string either to an in-app screen or to the system. openScheme first unwraps links
 * on the app's own web host, whose real target is carried in a "scheme" query parameter. It then
 * sends URLs with the app's own scheme to openMMRMScheme and hands anything else to an ACTION_VIEW
 * intent. openMMRMScheme picks a destination from the URI host, reads "id" and other query
 * parameters, and reaches screens through ARouter, MissionHelper, CMSIdDirectHelper, the
 * reflect-helper singletons, LinkBlockHelper or LoginChecker. The SchemeLoadListener is used only
 * by the login paths and by the branches that load content before navigating.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.LoginChecker;
import com.ixvovo.mmrmbase.ResourceKeys;
import com.ixvovo.mmrmnetwork.model.LinkBean;

import app.config.AppManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import com.alibaba.android.arouter.launcher.ARouter;

import timber.log.Timber;

public class SchemeHelper {

    /**
     * Callback pair that the news, edm and hyperlink branches relay from their loaders. The
     * my_point and my_shop_order branches pass it to LoginChecker when the user is logged out.
     */
    public interface SchemeLoadListener {
        void onStartLoad();
        void onFinishLoad();
    }

    /**
     * A null or empty url returns at once without calling the listener. Unwrapping happens at most
     * once: the decoded value replaces url before scheme dispatch, so a decoded link that again
     * points at the app host is not unwrapped a second time.
     */
    public static void openScheme(Context context, String url, SchemeLoadListener loadListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A host match marks the link as a wrapper. A missing "scheme" parameter, or a value that
        // URLDecoder rejects, ends handling with only a debug log; a malformed percent escape is
        // one case that raises IllegalArgumentException.
        if (TextUtils.equals(context.getString(ResourceKeys.appHost), Uri.parse(url).getHost())) {
            try {
                String schemeUrl = Uri.parse(url).getQueryParameter("scheme");
                if (schemeUrl == null) {
                    return;
                }
                // getQueryParameter already returns a decoded value, and this decodes it again as
                // UTF-8. A target that was encoded twice inside the wrapper therefore arrives here
                // as a plain URL.
                url = URLDecoder.decode(schemeUrl, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                Timber.d(e);
                return;
            }
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Only an exact match with the app scheme string is routed internally. Anything else,
        // including a null scheme, goes to ACTION_VIEW; when no activity can take it, the
        // ActivityNotFoundException is logged and dropped.
        if (TextUtils.equals(context.getString(ResourceKeys.appScheme), scheme)) {
            openMMRMScheme(context, url, loadListener);
        } else {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Timber.d(e);
            }
        }
    }

    /**
     * Expects a URL that already uses the app scheme. The host names the destination and the query
     * parameters refine it. Unknown hosts reach the default branch instead of being ignored.
     */
    private static void openMMRMScheme(Context context, String schemeUrl, SchemeLoadListener loadListener) {
        Uri uri = Uri.parse(schemeUrl);
        String host = uri.getHost();
        // A URL without a host ends here, with no navigation and no listener call.
        if (host == null || TextUtils.isEmpty(host)) {
            return;
        }

        switch (host) {
            case "my_mission":
                MissionHelper.getInstance().openMyMission(context);
                break;
            case "my_achievement":
                MissionHelper.getInstance().openMyAchievement(context);
                break;
            case "mission":
                // This branch parses inside a try instead of checking digits first. For example,
                // "id=12" opens mission detail 12, while "id=abc" is logged and falls back to the
                // mission list, just as a missing id does.
                String missionIdStr = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(missionIdStr)) {
                    try {
                        int missionId = Integer.parseInt(missionIdStr);
                        MissionHelper.getInstance().openMissionDetail(context, missionId);
                    } catch (NumberFormatException e) {
                        Timber.d(e);
                        MissionHelper.getInstance().openMissionList(context);
                    }
                } else {
                    MissionHelper.getInstance().openMissionList(context);
                }
                break;
            case "coupon_activity":
                String couponActivityIdStr = uri.getQueryParameter("id");
                // These id branches check isDigitsOnly before parsing. For example,
                // "coupon_activity?id=7" passes 7 as coupon_activity_detail_activity_id, while
                // "id=abc" or no id opens the coupon activity list route.
                if (!TextUtils.isEmpty(couponActivityIdStr) && TextUtils.isDigitsOnly(couponActivityIdStr)) {
                    int couponActivityId = Integer.parseInt(couponActivityIdStr);
                    ARouter.getInstance().build(context.getString(ResourceKeys.couponActivityDetailRoute))
                            .withInt("coupon_activity_detail_activity_id", couponActivityId).navigation();
                } else {
                    ARouter.getInstance().build(context.getString(ResourceKeys.couponActivityRoute)).navigation();
                }
                break;
            case "point_activity":
                String pointActivityIdStr = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(pointActivityIdStr) && TextUtils.isDigitsOnly(pointActivityIdStr)) {
                    int pointActivityId = Integer.parseInt(pointActivityIdStr);
                    ARouter.getInstance().build(context.getString(ResourceKeys.pointActivityDetailRoute))
                            .withInt("point_activity_detail_activity_id", pointActivityId).navigation();
                } else {
                    ARouter.getInstance().build(context.getString(ResourceKeys.pointActivityRoute)).navigation();
                }
                break;
            case "news":
                String newsIdStr = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(newsIdStr) && TextUtils.isDigitsOnly(newsIdStr)) {
                    int newsId = Integer.parseInt(newsIdStr);
                    // The item is resolved through CMSIdDirectHelper with the news style from
                    // local config. The anonymous listener forwards both callbacks straight to
                    // loadListener, so a caller reaching this path must pass a non-null listener.
                    CMSIdDirectHelper.getInstance().handleCMSBookId(context, newsId, AppManager.getInstance().getLocalConfigHelper().getNewsStyle(), new BaseCMSIdDirectHandler.CMSIdLoadListener() {
                        @Override
                        public void onStartLoad() {
                            loadListener.onStartLoad();
                        }

                        @Override
                        public void onFinishLoad() {
                            loadListener.onFinishLoad();
                        }
                    });
                } else {
                    ARouter.getInstance().build(context.getString(ResourceKeys.newsRoute)).navigation();
                }
                break;
            case "edm":
                String edmIdStr = uri.getQueryParameter("id");
                String bookmarkPageIdStr = uri.getQueryParameter("bookmark_page_id");
                // A numeric id is required here. If bookmark_page_id is also numeric, the bookmark
                // page of that book opens; otherwise the book itself opens. Both use the EDM
                // style, and a non-numeric bookmark_page_id is ignored rather than failing the
                // link.
                if (!TextUtils.isEmpty(edmIdStr) && TextUtils.isDigitsOnly(edmIdStr)) {
                    int cmsId = Integer.parseInt(edmIdStr);
                    if (!TextUtils.isEmpty(bookmarkPageIdStr) && TextUtils.isDigitsOnly(bookmarkPageIdStr)) {
                        int bookmarkPageId = Integer.parseInt(bookmarkPageIdStr);
                        CMSIdDirectHelper.getInstance().handleBookBookmarkPage(context, cmsId, bookmarkPageId, AppManager.getInstance().getLocalConfigHelper().getEDMStyle(), new BaseCMSIdDirectHandler.CMSIdLoadListener() {
                            @Override
                            public void onStartLoad() {
                                loadListener.onStartLoad();
                            }

                            @Override
                            public void onFinishLoad() {
                                loadListener.onFinishLoad();
                            }
                        });
                    } else {
                        CMSIdDirectHelper.getInstance().handleCMSBookId(context, cmsId, AppManager.getInstance().getLocalConfigHelper().getEDMStyle(), new BaseCMSIdDirectHandler.CMSIdLoadListener() {
                            @Override
                            public void onStartLoad() {
                                loadListener.onStartLoad();
                            }

                            @Override
                            public void onFinishLoad() {
                                loadListener.onFinishLoad();
                            }
                        });
                    }
                } else {
                    ARouter.getInstance().build(context.getString(ResourceKeys.edmRoute)).navigation();
                }
                break;
            case "home":
                // SINGLE_TOP together with CLEAR_TOP reuses an existing home activity and removes
                // the activities above it, instead of stacking a new copy.
                ARouter.getInstance().build(context.getString(ResourceKeys.homeRoute)).withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
                break;
            case "hyperlink":
                String openType = uri.getQueryParameter("open_type");
                String url = uri.getQueryParameter("url");
                String openWithPassWord = uri.getQueryParameter("open_with_password");
                String alertMessage = uri.getQueryParameter("message");
                String parameters = uri.getQueryParameter("parameters");
                String linkId = uri.getQueryParameter("link_id");
                // A hyperlink without a url parameter does nothing. Otherwise the query parameters
                // are copied into a LinkBean of type "hyperlink" and handed to LinkBlockHelper,
                // whose load callbacks go to loadListener.
                if (!TextUtils.isEmpty(url)) {
                    LinkBean linkBean = new LinkBean();
                    linkBean.setType("hyperlink");
                    linkBean.setHyperlink_open_type(openType);
                    linkBean.setHyperlink_url(url);
                    // Boolean.valueOf yields true only for "true" in any letter case. A missing
                    // value or something like "1" gives false.
                    linkBean.setHyperlink_open_with_password(Boolean.valueOf(openWithPassWord));
                    linkBean.setHyperlink_alert(alertMessage);
                    // The parameters flag is honoured only with a numeric link_id, which is stored
                    // on the bean. Without one, with_parameters is forced to false even when
                    // "parameters=true" was sent.
                    if(!TextUtils.isEmpty(linkId) && TextUtils.isDigitsOnly(linkId)) {
                        linkBean.setLink_id(Integer.valueOf(linkId));
                        linkBean.setHyperlink_with_parameters(Boolean.valueOf(parameters));
                    } else {
                        linkBean.setHyperlink_with_parameters(false);
                    }
                    Timber.i(new Gson().toJson(linkBean));
                    LinkBlockHelper.linkBlock(context, linkBean, new LinkBlockHelper.LinkBlockLoadListener() {
                        @Override
                        public void onStartLoad() {
                            loadListener.onStartLoad();
                        }

                        @Override
                        public void onFinishLoad() {
                            loadListener.onFinishLoad();
                        }
                    });
                }
            break;
            case "my_coupon":
                // loginCheck is given a route key from resources rather than parsed parameters.
                // The my_reward and shop branches work the same way.
                LoginChecker.loginCheck(context, context.getString(ResourceKeys.myCouponKey));
                break;
            case "my_point":
                // A logged-in user goes to the point detail for a numeric id, or to the point page
                // otherwise. A logged-out user's whole uri and listener are handed to LoginChecker
                // instead.
                if (LoginChecker.isLogin(context)) {
                    String myPointId = uri.getQueryParameter("id");
                    if (!TextUtils.isEmpty(myPointId) && TextUtils.isDigitsOnly(myPointId)) {
                        int myPointIdInt = Integer.parseInt(myPointId);
                        ARouter.getInstance().build(context.getString(ResourceKeys.myPointDetailRoute))
                                .withInt("my_point_detail_point_id", myPointIdInt).navigation();
                    } else {
                        PointReflectHelper.getInstance().openMyPointPage(context);
                    }
                } else {
                    LoginChecker.loginCheck(context, uri, loadListener);
                }
                break;
            case "my_reward":
                LoginChecker.loginCheck(context, context.getString(ResourceKeys.myRewardKey));
                break;
            case "my_shop_order":
                if (LoginChecker.isLogin(context)) {
                    String id = uri.getQueryParameter("id");
                    // Order numbers are passed as strings with no digit check, so any non-empty id
                    // opens the detail route.
                    if (!TextUtils.isEmpty(id)) {
                        ARouter.getInstance().build(context.getString(ResourceKeys.myShopOrderDetailRoute))
                                .withString("my_shop_order_record_order_no", id).navigation(context);
                    } else {
                        ARouter.getInstance().build(context.getString(ResourceKeys.myShopOrderRoute)).navigation(context);
                    }
                } else {
                    LoginChecker.loginCheck(context, uri, loadListener);
                }
                break;
            case "my_subscription_program":
                String subscriptionTabId = uri.getQueryParameter("id");
                SubscriptionReflectHelper.getInstance().openMySubscriptionPage(context, subscriptionTabId);
                break;
            case "notification":
                // notification and private_message share the inbox route key with different
                // message_inbox_type values and pass through loginCheck. public_message uses the
                // same route but navigates directly, without that check.
                Bundle bundle = new Bundle();
                bundle.putInt("message_inbox_type", 22);
                LoginChecker.loginCheck(context, context.getString(ResourceKeys.messageInboxKey), bundle);
                break;
            case "private_message":
                Bundle messageBundle = new Bundle();
                messageBundle.putInt("message_inbox_type", 21);
                LoginChecker.loginCheck(context, context.getString(ResourceKeys.messageInboxKey), messageBundle);
                break;
            case "public_message":
                ARouter.getInstance().build(context.getString(ResourceKeys.messageInboxKey))
                        .withInt("message_inbox_type", 20).navigation();
                break;
            case "shop":
                LoginChecker.loginCheck(context, context.getString(ResourceKeys.shopRoute));
                break;
            case "regular_order" :
                RegularReflectHelper.getInstance().openOrderHistoryPage(context);
                break;
            case "regular_bundle_detail" :
                // The path is passed exactly as read and is null when the parameter is absent.
                String bundlePath = uri.getQueryParameter("path");
                RegularReflectHelper.getInstance().openBundleDetailPage(context, bundlePath);
                break;
            case "member_home" :
                // Passes a null bundle and the same reuse flags as the home branch.
                LoginChecker.loginCheck(context, context.getString(ResourceKeys.memberHomeRoute), null, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            default:
                // An unrecognised host opens home with is_intercept set and the full scheme URL as
                // intercept_scheme_url, so the link is handed on rather than dropped.
                ARouter.getInstance().build(context.getString(ResourceKeys.homeRoute))
                        .withBoolean("is_intercept", true)
                        .withString("intercept_scheme_url", schemeUrl)
                        .navigation();
                break;
        }
    }
}
