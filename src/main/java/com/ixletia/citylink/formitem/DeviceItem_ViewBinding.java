/*
 * Fills DeviceItem's title and content fields from the row view, and on unbind clears them and its
 * own target; a second unbind throws IllegalStateException because target is already null.
 */
package com.ixletia.citylink.formitem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;

public class DeviceItem_ViewBinding implements Unbinder {
  private DeviceItem target;

  public DeviceItem_ViewBinding(DeviceItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
  }
}
