/*
 * Stands in for the member module's LINE sign-in (the LINE SDK), which can't be had here: it is
 * never started, so there is no result to take.
 */
package com.ixvovo.mmrmmember.helper;

import android.content.Intent;

public class LineLoginHelper {

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
