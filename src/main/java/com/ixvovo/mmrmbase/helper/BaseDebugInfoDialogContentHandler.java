/*
 * Abstract source of debug dialog content: a list of text lines, plus views built for a bottom
 * sheet dialog. The dialog is passed in so the views can refer to it.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.view.View;

import java.util.List;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public abstract class BaseDebugInfoDialogContentHandler {

    public abstract List<String> getDebugInfoList();

    public abstract List<View> getBottomSheetViewList(Context context, BottomSheetDialog bottomSheet);
}
