/*
 * Term screen on TermActivity that swaps in its own layout and, after the base reads the intent
 * extras, creates a FloatingButtonHelper only when the term is not required.
 */
package com.ixletia.citylink.term;

import android.os.Bundle;

import com.ixletia.citylink.R;
import com.ixvovo.mmrmbase.TermActivity;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;

public class CustomTermActivity extends TermActivity {

    private FloatingButtonHelper floatingButtonHelper;

    @Override
    protected int getContentView() {
        return R.layout.activity_custom_term;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        if (!isTermRequired()) {
            floatingButtonHelper = new FloatingButtonHelper(mContext);
        }
    }

}
