/*
 * Binds ThreeColumnItem's root LinearLayout and nested FormView from the row view and nulls both
 * on unbind, throwing IllegalStateException if unbind is called a second time.
 */
package com.ixletia.citylink.formitem;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;
import com.ixvovo.wmaformview.FormView;

public class ThreeColumnItem_ViewBinding implements Unbinder {
  private ThreeColumnItem target;

  public ThreeColumnItem_ViewBinding(ThreeColumnItem target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    // The type check means the formview id must stay a FormView in the layout, or binding throws.
    target.mFormView = Utils.findRequiredViewAsType(source, R.id.formview, "field 'mFormView'", FormView.class);
  }

  @Override
  public void unbind() {
    ThreeColumnItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mFormView = null;
  }
}
