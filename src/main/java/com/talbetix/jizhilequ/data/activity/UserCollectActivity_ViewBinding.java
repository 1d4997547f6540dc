/*
 * Looks up the collection screen's title, cancel icon, list, no-data text, edit label, select-all
 * and cancel-collect buttons and bottom bar, and stores them in UserCollectActivity's fields. Taps
 * on five of them go to its onViewClicked. Each clickable view is also kept in a field here, so
 * unbind can detach its listener after clearing the activity's references. A missing id or wrong
 * view type throws during construction, and a second unbind throws.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;

public class UserCollectActivity_ViewBinding implements Unbinder {
  private UserCollectActivity target;

  private View clickCancelView;

  private View txtNodataView;

  private View tvRightView;

  private View clickSelectView;

  private View clickCancelCollectView;

  /**
   * The search starts from the window's decor view, so the activity's layout must be set before
   * this runs.
   */
  public UserCollectActivity_ViewBinding(UserCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCollectActivity_ViewBinding(final UserCollectActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    // The no-data text also gets a click listener, which is how the retry tap after a failed load
    // reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.txt_nodata, "field 'txtNodata' and method 'onViewClicked'");
    target.txtNodata = Utils.castView(view, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    txtNodataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit label's taps drive the switch between browsing and selection mode.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_select, "field 'clickSelect' and method 'onViewClicked'");
    target.clickSelect = Utils.castView(view, R.id.click_select, "field 'clickSelect'", TextView.class);
    clickSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This button's taps send the batch removal of selected videos.
    view = Utils.findRequiredView(source, R.id.click_cancel_collect, "field 'clickCancelCollect' and method 'onViewClicked'");
    target.clickCancelCollect = Utils.castView(view, R.id.click_cancel_collect, "field 'clickCancelCollect'", TextView.class);
    clickCancelCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserCollectActivity target = this.target;
    // A null target means the bindings were already released, so a repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.recyList = null;
    target.txtNodata = null;
    target.tvRight = null;
    target.clickSelect = null;
    target.clickCancelCollect = null;
    target.rlBottom = null;

    // The listeners are removed after the fields are nulled, using the views kept here, so no tap
    // can reach the released activity.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    txtNodataView.setOnClickListener(null);
    txtNodataView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    clickSelectView.setOnClickListener(null);
    clickSelectView = null;
    clickCancelCollectView.setOnClickListener(null);
    clickCancelCollectView = null;
  }
}
