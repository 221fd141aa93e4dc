/*
 * Connects CustomMessageHomeActivity's six view fields to views found by id in the source view. It
 * wires clicks on btn_all, btn_read and btn_delete to the activity's btnAll, btnRead and
 * btnDelete. Each click goes through a DebouncingOnClickListener, which filters rapid repeat
 * clicks. btn_all is looked up once and used both as the mBtnAll field and as a click target, so
 * it is found as a plain view and then cast. The three button views are kept in fields so unbind
 * can detach their listeners, and unbind then clears every field it set.
 */
package com.ixletia.citylink.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixletia.citylink.R;

public class CustomMessageHomeActivity_ViewBinding implements Unbinder {
  private CustomMessageHomeActivity target;

  private View btnAllView, btnReadView, btnDeleteView;

  public CustomMessageHomeActivity_ViewBinding(CustomMessageHomeActivity target, View source) {
    this.target = target;

    target.mLeftTab = Utils.findRequiredViewAsType(source, R.id.left_tab, "field 'mLeftTab'", RelativeLayout.class);
    target.mCenterTab = Utils.findRequiredViewAsType(source, R.id.center_tab, "field 'mCenterTab'", RelativeLayout.class);
    target.mMessageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'mMessageList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.view_bottom, "field 'mBottomBar'", LinearLayout.class);
    // The description string names both the field and the method, so a missing btn_all view
    // reports both uses in its exception.
    View btnAllView = Utils.findRequiredView(source, R.id.btn_all, "field 'mBtnAll' and method 'btnAll'");
    target.mBtnAll = Utils.castView(btnAllView, R.id.btn_all, "field 'mBtnAll'", TextView.class);
    // The local shares the field's name, so the field is written through this, keeping the view
    // for unbind.
    this.btnAllView = btnAllView;
    btnAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAll();
      }
    });
    // btn_read and btn_delete are needed only for clicks, so they are found but not cast or stored
    // in the activity.
    View btnReadView = Utils.findRequiredView(source, R.id.btn_read, "method 'btnRead'");
    this.btnReadView = btnReadView;
    btnReadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRead();
      }
    });
    View btnDeleteView = Utils.findRequiredView(source, R.id.btn_delete, "method 'btnDelete'");
    this.btnDeleteView = btnDeleteView;
    btnDeleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnDelete();
      }
    });
  }

  @Override
  public void unbind() {
    CustomMessageHomeActivity target = this.target;
    // A second unbind throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftTab = null;
    target.mCenterTab = null;
    target.mMessageList = null;
    target.mSwipeRefreshLayout = null;
    target.mBottomBar = null;
    target.mBtnAll = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so a view
    // that outlives the activity no longer reaches it.
    btnAllView.setOnClickListener(null);
    btnAllView = null;
    btnReadView.setOnClickListener(null);
    btnReadView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
