/*
 * Declares the wallet module's operations, each left to the implementing class: generating a card
 * pay code string straight from CardPayCodeData, fetching a code or checking card binding through
 * a callback, and opening the wallet's pages, barcode and setting dialog.
 */
package com.ixvovo.mmrmbase.helper;

import android.app.Activity;
import android.content.Context;

import com.ixvovo.mmrmbase.model.local.CardPayCodeData;

/**
 * The wallet module's operations, implemented by the class that ResourceKeys.walletHelperClass
 * names (none in this app).
 */
public abstract class BaseTSWalletReflectHelper {

    public abstract String generateCardPayCode(CardPayCodeData cardPayCodeData);

    public abstract void getCardPayCode(Context context, String tsWalletId, String tsWalletSettingId, CardPayCodeCallback callback);

    public abstract void isBindCard(Context context, IsBindCardCallback callback);

    /**
     * Takes an Activity rather than a Context, as showWalletBarcode does too.
     */
    public abstract void openCardPayPage(Activity activity, String cardNumber);

    public abstract void openPaymentPasswordVerificationPage(Context context, String from);

    public abstract void openWalletCardListPage(Context context);

    public abstract void openWalletManageCardPage(Context context);

    public abstract void openWalletSelectCardPage(Context context);

    public abstract void showWalletBarcode(Activity activity, String tsWalletId, String tsWalletSettingId);

    public abstract void showWalletSettingDialog(Context context);

    public interface CardPayCodeCallback {
    }

    public interface IsBindCardCallback {
    }
}
