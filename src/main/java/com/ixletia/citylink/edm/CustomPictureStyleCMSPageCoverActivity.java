/*
 * Subclass of the CMS picture-style cover screen that supplies its own layout through
 * getContentView and, once the parent's onCreate has run, builds a FloatingButtonHelper from
 * mContext.
 */
package com.ixletia.citylink.edm;

import android.os.Bundle;

import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmcms.PictureStyleCMSPageCoverActivity;

public class CustomPictureStyleCMSPageCoverActivity extends PictureStyleCMSPageCoverActivity {
    /**
     * Held for the activity's lifetime; no other method in this class reads it.
     */
    private FloatingButtonHelper floatingButtonHelper;

    private void initFloatingButton() {
        floatingButtonHelper = new FloatingButtonHelper(mContext);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_picture_style_cms_page_cover;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFloatingButton();
    }
}
