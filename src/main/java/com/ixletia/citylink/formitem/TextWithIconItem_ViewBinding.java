/*
 * Looks up TextWithIconItem's single title view in the row and clears it on unbind; unbinding
 * twice throws because target is nulled the first time.
 */
package com.ixletia.citylink.formitem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;

public class TextWithIconItem_ViewBinding implements Unbinder {
  private TextWithIconItem target;

  public TextWithIconItem_ViewBinding(TextWithIconItem target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no TextView with id title.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TextWithIconItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
