/*
 * Looks up the form view by R.id.formView and stores it in MemberDeviceActivity's field, then
 * clears it on unbind. The lookup fails if that view is absent or of another type, and a second
 * unbind throws.
 */
package com.ixletia.citylink.member.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;
import com.ixvovo.wmaformview.FormView;

public class MemberDeviceActivity_ViewBinding implements Unbinder {
    private MemberDeviceActivity target;

    public MemberDeviceActivity_ViewBinding(MemberDeviceActivity target, View source) {
        this.target = target;

        target.mFormView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'mFormView'", FormView.class);
    }

    @Override
    public void unbind() {
        MemberDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFormView = null;

    }
}
