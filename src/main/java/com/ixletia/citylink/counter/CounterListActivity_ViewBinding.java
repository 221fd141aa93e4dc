/*
 * Binds CounterListActivity's views and its search button click, and undoes both on unbind. The
 * constructor looks up each view by id and assigns it to the activity's fields; unbind nulls them
 * and detaches the button listener, and it can run only once.
 */
package com.ixletia.citylink.counter;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;

public class CounterListActivity_ViewBinding implements Unbinder {
  private CounterListActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View btnSearch;

  /**
   * Every field must exist in the layout, or creating the binding throws. The search button uses a
   * debouncing listener, so rapid taps run onSearchClick once.
   */
  public CounterListActivity_ViewBinding(final CounterListActivity target, View source) {
    this.target = target;

    View view;
    target.mCounterList = Utils.findRequiredViewAsType(source, R.id.counter_list, "field 'mCounterList'", RecyclerView.class);
    target.mChooseBrandToolbar = Utils.findRequiredViewAsType(source, R.id.choose_brand_toolbar, "field 'mChooseBrandToolbar'", RelativeLayout.class);
    target.mChooseBrand = Utils.findRequiredViewAsType(source, R.id.choose_brand, "field 'mChooseBrand'", TextView.class);
    target.mChooseFloor = Utils.findRequiredViewAsType(source, R.id.choose_floor, "field 'mChooseFloor'", TextView.class);
    target.mChooseCate = Utils.findRequiredViewAsType(source, R.id.choose_cate, "field 'mChooseCate'", TextView.class);
    target.mKeyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'mKeyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onSearchClick'");
    btnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    CounterListActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCounterList = null;
    target.mChooseBrandToolbar = null;
    target.mChooseBrand = null;
    target.mChooseFloor = null;
    target.mChooseCate = null;
    target.mKeyword = null;

    // The listener captures the activity, so detaching it stops the button from referencing the
    // activity after unbind.
    btnSearch.setOnClickListener(null);
    btnSearch = null;
  }
}
