/*
 * Connects the member_profile_next view to CustomMemberProfileActivity.onViewClicked through a
 * debouncing click listener, keeping the activity and the view so unbind can detach the listener
 * and drop both references.
 */
package com.ixletia.citylink.member;

import android.view.View;

import butterknife.Unbinder;

import com.ixletia.citylink.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CustomMemberProfileActivity_ViewBinding implements Unbinder {
    private CustomMemberProfileActivity target;

    private View nextView;

    public CustomMemberProfileActivity_ViewBinding(final CustomMemberProfileActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.member_profile_next, "method 'onViewClicked'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        nextView.setOnClickListener(null);
        nextView = null;
    }
}
