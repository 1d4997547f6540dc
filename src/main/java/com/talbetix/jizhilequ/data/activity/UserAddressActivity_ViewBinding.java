/*
 * Looks up the address screen's title, cancel icon, list, pull-to-refresh layout, add-address text
 * and no-data text in a view tree and stores them in the UserAddressActivity's fields, sending
 * taps on the cancel icon and the add-address text to its onViewClicked. Each required lookup
 * throws if the id is absent or the view has the wrong type. unbind undoes this and may run only
 * once.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;

public class UserAddressActivity_ViewBinding implements Unbinder {
  private UserAddressActivity target;

  /**
   * The clickable views are held here, apart from the activity's fields, so unbind can still
   * remove their listeners after nulling those fields.
   */
  private View clickCancelView;

  private View clickAddAddressView;

  public UserAddressActivity_ViewBinding(UserAddressActivity target) {
    // With no root given, the search starts from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserAddressActivity_ViewBinding(final UserAddressActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // The debouncing listener drops a second click posted before the first is handled, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.click_add_address, "field 'clickAddAddress' and method 'onViewClicked'");
    target.clickAddAddress = Utils.castView(view, R.id.click_add_address, "field 'clickAddAddress'", TextView.class);
    clickAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
  }

  @Override
  public void unbind() {
    UserAddressActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.recyList = null;
    target.refreshlayout = null;
    target.clickAddAddress = null;
    target.txtNodata = null;

    // Removing the listeners stops a later tap from calling back into the released activity.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickAddAddressView.setOnClickListener(null);
    clickAddAddressView = null;
  }
}
