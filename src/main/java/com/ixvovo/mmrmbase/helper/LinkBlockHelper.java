package com.ixvovo.mmrmbase.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.annimon.stream.Stream;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.ResourceKeys;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmnetwork.model.LinkBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

import java.util.List;

import app.config.AppManager;
import timber.log.Timber;

/**
 * Opens what a CMS item or message links to. A block with one link opens it; with several, the
 * user picks one from a list of the link titles.
 * <ul>
 * <li>"hyperlink": the URL in the in-app browser, or in the system browser when
 * hyperlink_open_type is "browser"; a link with parameters opens OAuthWebActivity. A link with an
 * alert asks first.</li>
 * <li>"cms_book": the book link_id through CMSIdDirectHelper, in the given style.</li>
 * <li>any other type: the app scheme URL {@code <appScheme>://<type>?id=<link_id>} through
 * SchemeHelper, which knows the app's other pages.</li>
 * </ul>
 */
public class LinkBlockHelper {

    public static final String LINK_TYPE_HYPERLINK = "hyperlink";
    public static final String LINK_TYPE_CMS_BOOK = "cms_book";
    public static final String HYPERLINK_OPEN_TYPE_BROWSER = "browser";

    /**
     * Brackets a request made before the page opens (a CMS book lookup); links that open at once
     * call neither method.
     */
    public interface LinkBlockLoadListener {
        void onStartLoad();

        void onFinishLoad();
    }

    /**
     * A single link; a CMS book opens in the news style.
     */
    public static void linkBlock(Context context, LinkBean linkBean, LinkBlockLoadListener loadListener) {
        if (linkBean != null) {
            openLink(context, linkBean, null, loadListener);
        }
    }

    /**
     * A CMS book opens in the news style.
     */
    public static void linkBlock(Context context, LinkBlockBean linkBlockBean, LinkBlockLoadListener loadListener) {
        linkBlock(context, linkBlockBean, null, loadListener);
    }

    /**
     * @param style the presentation style a CMS book link opens in (LocalConfigHelper's news, EDM
     *              or home ad style); null for the news style
     */
    public static void linkBlock(Context context, LinkBlockBean linkBlockBean, String style, LinkBlockLoadListener loadListener) {
        if (linkBlockBean == null || linkBlockBean.getLinks().isEmpty()) {
            return;
        }
        List<LinkBean> links = linkBlockBean.getLinks();
        if (links.size() == 1) {
            openLink(context, links.get(0), style, loadListener);
            return;
        }

        Context dialogContext = getDialogContext(context);
        String[] titles = Stream.of(links).map(LinkBean::getTitle).toArray(String[]::new);
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext)
                .setItems(titles, (dialog, which) -> openLink(context, links.get(which), style, loadListener))
                .setNegativeButton(dialogContext.getString(R.string.g_cancel), null);
        if (!TextUtils.isEmpty(linkBlockBean.getTitle())) {
            builder.setTitle(linkBlockBean.getTitle());
        }
        builder.show();
    }

    private static String getDefaultStyle() {
        return AppManager.getInstance().getLocalConfigHelper().getNewsStyle();
    }

    private static void openLink(Context context, LinkBean linkBean, String style, LinkBlockLoadListener loadListener) {
        switch (linkBean.getType()) {
            case LINK_TYPE_HYPERLINK:
                openHyperlinkWithAlert(context, linkBean);
                break;
            case LINK_TYPE_CMS_BOOK:
                if (linkBean.getLink_id() != null) {
                    CMSIdDirectHelper.getInstance().handleCMSBookId(context, linkBean.getLink_id(),
                            style != null ? style : getDefaultStyle(),
                            new BaseCMSIdDirectHandler.CMSIdLoadListener() {
                                @Override
                                public void onStartLoad() {
                                    notifyStart(loadListener);
                                }

                                @Override
                                public void onFinishLoad() {
                                    notifyFinish(loadListener);
                                }
                            });
                }
                break;
            case "":
                break;
            default:
                openSchemeLink(context, linkBean, loadListener);
                break;
        }
    }

    private static void openSchemeLink(Context context, LinkBean linkBean, LinkBlockLoadListener loadListener) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(context.getString(ResourceKeys.appScheme))
                .authority(linkBean.getType());
        if (linkBean.getLink_id() != null) {
            builder.appendQueryParameter("id", String.valueOf(linkBean.getLink_id()));
        }
        SchemeHelper.openScheme(context, builder.build().toString(), new SchemeHelper.SchemeLoadListener() {
            @Override
            public void onStartLoad() {
                notifyStart(loadListener);
            }

            @Override
            public void onFinishLoad() {
                notifyFinish(loadListener);
            }
        });
    }

    private static void openHyperlinkWithAlert(Context context, LinkBean linkBean) {
        if (TextUtils.isEmpty(linkBean.getHyperlink_url())) {
            return;
        }
        if (TextUtils.isEmpty(linkBean.getHyperlink_alert())) {
            openHyperlink(context, linkBean);
            return;
        }
        Context dialogContext = getDialogContext(context);
        Utility.showTwoButtonCommonDialog(dialogContext,
                dialogContext.getString(R.string.g_hint),
                linkBean.getHyperlink_alert(),
                dialogContext.getString(R.string.g_ok), view -> openHyperlink(context, linkBean),
                dialogContext.getString(R.string.g_cancel), null);
    }

    private static void openHyperlink(Context context, LinkBean linkBean) {
        String url = linkBean.getHyperlink_url();
        if (linkBean.isHyperlink_with_parameters()) {
            // The member headers can only be added by the in-app browser.
            openWebActivity(context, linkBean, true);
        } else if (HYPERLINK_OPEN_TYPE_BROWSER.equalsIgnoreCase(linkBean.getHyperlink_open_type())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Timber.d(e);
            }
        } else {
            openWebActivity(context, linkBean, false);
        }
    }

    private static void openWebActivity(Context context, LinkBean linkBean, boolean withParameters) {
        new WebActivitySettingHelper(context, linkBean.getHyperlink_url())
                .setTitle(linkBean.getTitle())
                .setTitleFromWebPage(true)
                .setToolbarEnable(true)
                .setEnableJS(true)
                .setOAuthHeaderEnable(withParameters)
                .build();
    }

    /**
     * Dialogs need an Activity: an application context is swapped for the last resumed one.
     */
    private static Context getDialogContext(Context context) {
        if (!(context instanceof Activity) && BaseMyApplication.getLastActivity() != null) {
            return BaseMyApplication.getLastActivity();
        }
        return context;
    }

    private static void notifyStart(LinkBlockLoadListener loadListener) {
        if (loadListener != null) {
            loadListener.onStartLoad();
        }
    }

    private static void notifyFinish(LinkBlockLoadListener loadListener) {
        if (loadListener != null) {
            loadListener.onFinishLoad();
        }
    }
}
