/*
 * Binds the four views of CustomMemberLoginActivity by id into its fields, and clears them again
 * on unbind. findRequiredViewAsType throws if a view is missing or has the wrong type, so the
 * constructor fails rather than leaving a field null.
 */
package com.ixletia.citylink.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.ixletia.citylink.R;
import com.ixvovo.wmaformview.FormView;

import butterknife.internal.Utils;

public class CustomMemberLoginActivity_ViewBinding implements Unbinder {
  private CustomMemberLoginActivity target;

  public CustomMemberLoginActivity_ViewBinding(CustomMemberLoginActivity target, View source) {
    this.target = target;

    target.mLoginLogo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'mLoginLogo'", ImageView.class);
    target.mLoginForm = Utils.findRequiredViewAsType(source, R.id.login_form, "field 'mLoginForm'", FormView.class);
    target.mAccessoryForm = Utils.findRequiredViewAsType(source, R.id.accessory_form, "field 'mAccessoryForm'", LinearLayout.class);
    target.mThirdPartyLoginForm = Utils.findRequiredViewAsType(source, R.id.third_party_login_form, "field 'mThirdPartyLoginForm'", FormView.class);
  }

  @Override
  public void unbind() {
    CustomMemberLoginActivity target = this.target;
    // Target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mLoginLogo = null;
    target.mLoginForm = null;
    target.mAccessoryForm = null;
    target.mThirdPartyLoginForm = null;
  }
}
