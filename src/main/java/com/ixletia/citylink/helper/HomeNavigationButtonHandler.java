/*
 * Handles the home navigation-bar button ids: 100 opens the message home route, and 902 asks the
 * current MainActivity to show the member card; other ids do nothing.
 */
package com.ixletia.citylink.helper;

import android.app.Activity;
import android.content.Context;

import util.IntentHelper;

import com.ixletia.citylink.R;
import com.ixletia.citylink.home.MainActivity;
import com.ixvovo.mmrmbase.BaseMyApplication;

import com.alibaba.android.arouter.launcher.ARouter;

public class HomeNavigationButtonHandler {

    private static final int HOME_NAVIGATION_BUTTON_MESSAGE_INBOX = 100;
    private static final int HOME_NAVIGATION_BUTTON_MEMBER_CARD = 902;

    public static void itemClick(Context context, int buttonID){
        switch (buttonID) {
            //3.MessageInbox
            case HOME_NAVIGATION_BUTTON_MESSAGE_INBOX:
                ARouter.getInstance()
                        .build(context.getString(R.string.router_message_messagehome))
                        .navigation();
                break;
            case HOME_NAVIGATION_BUTTON_MEMBER_CARD:
                Activity lastActivity = BaseMyApplication.getLastActivity();
                // The member card is shown only when the most recent activity is a MainActivity
                // that IntentHelper does not report as invalid; otherwise the click is dropped.
                // The call is posted with runOnUiThread, so it runs on the main thread whatever
                // thread itemClick came from.
                if (lastActivity instanceof MainActivity && !IntentHelper.isActivityInvalid(lastActivity)) {
                    MainActivity mainActivity = (MainActivity) lastActivity;
                    lastActivity.runOnUiThread(mainActivity::checkLoginAndShowMemberCard);
                }
                break;
            default:
                break;
        }
    }


}
