/*
 * Binds the activity's formView field from its inflated layout and clears it again on unbind; each
 * binding can be unbound only once.
 */
package com.ixletia.citylink.member;

import android.view.View;

import butterknife.Unbinder;

import com.ixletia.citylink.R;
import com.ixvovo.wmaformview.FormView;

import butterknife.internal.Utils;

public class CustomMemberHomeActivity_ViewBinding implements Unbinder {
    private CustomMemberHomeActivity target;

    public CustomMemberHomeActivity_ViewBinding(CustomMemberHomeActivity target, View source) {
        this.target = target;

        // Throws with a message naming the field if the layout lacks R.id.formView or that view is
        // not a FormView.
        target.formView = Utils.findRequiredViewAsType(source, R.id.formView, "field 'formView'", FormView.class);
    }

    @Override
    public void unbind() {
        CustomMemberHomeActivity target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.formView = null;
    }
}
