/*
 * Forwards wallet card operations to an optional implementation that a lazily built singleton
 * creates by reflection from a class name in resources. Without that implementation each void call
 * does nothing and generateCardPayCode returns an empty string. The singleton also holds shared
 * mutable state: the current card token, the card number and which card page to use. Callers set
 * and read these across screens through the accessors. The public constants give request codes,
 * result codes and an extra key for activity results.
 */
package com.ixvovo.mmrmbase.helper;

import android.app.Activity;
import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.ResourceKeys;
import com.ixvovo.mmrmbase.model.local.CardPayCodeData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TSWalletReflectHelper {

    /**
     * Volatile, so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile TSWalletReflectHelper sInstance;

    private BaseTSWalletReflectHelper mBaseTSWalletReflectHelper;

    /**
     * Both are null until set; their getters turn null into an empty string.
     */
    private String cardToken;
    private String cardNumber;

    /**
     * Starts at the card list page; getWalletTSCardPagePath maps it to a resource path.
     */
    private String walletTSCardPage = WalletTSCardPage.CARD_LIST;

    /**
     * Request and result codes shared with callers; nothing in this class reads them.
     */
    public final static int TSWALLET_CARD_PAY_REQUEST_CODE = 100;
    public final static int TSWALLET_CARD_PAY_RESULT_CODE = 110;

    public final static int RESULT_TSWALLET_CHANGE_CARD = 121;

    public final static int TSWALLET_SELECT_CARD_REQUEST_CODE = 120;
    public final static int TSWALLET_MANAGE_CARD_REQUEST_CODE = 130;

    public static final String PAYMENT_PASSWORD = "payment_password";

    /**
     * Source-only annotation naming the two page values accepted by setWalletTSCardPage. It is
     * discarded at compile time and checks nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WalletTSCardPage {
        String CARD_LIST = "card_list";
        String MANAGE_CARD = "manage_card";
    }

    private TSWalletReflectHelper() {
        try {
            // Any failure, such as a missing class or a wrong type, leaves the implementation
            // null, and the forwarding methods then skip their calls.
            mBaseTSWalletReflectHelper = (BaseTSWalletReflectHelper) Class.forName(BaseMyApplication.getContext().getString(ResourceKeys.walletHelperClass)).newInstance();
        } catch (Exception e) {
            // Wallet module is optional; leave the helper unset when it cannot be loaded
        }
    }

    public static TSWalletReflectHelper getInstance() {
        if (sInstance == null) {
            synchronized (TSWalletReflectHelper.class) {
                if (sInstance == null) {
                    sInstance = new TSWalletReflectHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns an empty string rather than null when no implementation is loaded, so callers can
     * test the result with isEmpty.
     */
    public String generateCardPayCode(CardPayCodeData cardPayCodeData) {
        if (mBaseTSWalletReflectHelper != null) {
            return mBaseTSWalletReflectHelper.generateCardPayCode(cardPayCodeData);
        }
        return "";
    }

    public void getCardPayCode(Context context, String tsWalletId, String tsWalletSettingId, BaseTSWalletReflectHelper.CardPayCodeCallback payCodeCallback) {
        if (mBaseTSWalletReflectHelper != null) {
            mBaseTSWalletReflectHelper.getCardPayCode(context, tsWalletId, tsWalletSettingId, payCodeCallback);
        }
    }

    public void isBindCard(Context context, BaseTSWalletReflectHelper.IsBindCardCallback isBindCardCallback) {
        if (mBaseTSWalletReflectHelper != null) {
            mBaseTSWalletReflectHelper.isBindCard(context, isBindCardCallback);
        }
    }

    public void openCardPayPage(Activity activity, String cardNumber) {
        if (mBaseTSWalletReflectHelper != null) {
            mBaseTSWalletReflectHelper.openCardPayPage(activity, cardNumber);
        }
    }

    public void openPaymentPasswordVerificationPage(Context context, String from) {
        if (mBaseTSWalletReflectHelper != null) {
            mBaseTSWalletReflectHelper.openPaymentPasswordVerificationPage(context, from);
        }
    }

    public void openWalletCardListPage(Context context) {
        if (mBaseTSWalletReflectHelper != null) {
            mBaseTSWalletReflectHelper.openWalletCardListPage(context);
        }
    }

    public void openWalletManageCardPage(Context context) {
        if (mBaseTSWalletReflectHelper != null) {
            mBaseTSWalletReflectHelper.openWalletManageCardPage(context);
        }
    }

    public void openWalletSelectCardPage(Context context) {
        if (mBaseTSWalletReflectHelper != null) {
            mBaseTSWalletReflectHelper.openWalletSelectCardPage(context);
        }
    }

    public void showWalletBarcode(Activity activity, String tsWalletId, String tsWalletSettingId) {
        if (mBaseTSWalletReflectHelper != null) {
            mBaseTSWalletReflectHelper.showWalletBarcode(activity, tsWalletId, tsWalletSettingId);
        }
    }

    public void showWalletSettingDialog(Context context) {
        if (mBaseTSWalletReflectHelper != null) {
            mBaseTSWalletReflectHelper.showWalletSettingDialog(context);
        }
    }

    public String getWalletTSCardPage() {
        return walletTSCardPage;
    }

    public void setWalletTSCardPage(@WalletTSCardPage String walletTSCardPage) {
        this.walletTSCardPage = walletTSCardPage;
    }

    /**
     * Maps the current page to a string resource. MANAGE_CARD gives the manage-card path and
     * CARD_LIST gives the card-list path. Any other string stored through the setter gives an
     * empty string.
     */
    public String getWalletTSCardPagePath(Context context) {
        switch (walletTSCardPage) {
            case WalletTSCardPage.MANAGE_CARD:
                return context.getString(ResourceKeys.walletManageCardPagePath);
            case WalletTSCardPage.CARD_LIST:
                return context.getString(ResourceKeys.walletCardListPagePath);
        }
        return "";
    }

    public String getCardToken() {
        // For example, before setCardToken is called, or after setCardToken(null), this returns ""
        // instead of null.
        return cardToken == null ? "" : cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public String getCardNumber() {
        return cardNumber == null ? "" : cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
