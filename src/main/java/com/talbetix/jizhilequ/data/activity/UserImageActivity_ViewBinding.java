/*
 * Connects UserImageActivity's annotated fields to the views in its layout and sends clicks on
 * four of them to onViewClicked. The constructor looks up each view by id, casts it to the field's
 * type and stores it on the target. unbind then clears those fields and the listeners, and it can
 * run only once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Keeps the target and the four clickable views so that unbind can detach their listeners later.
 */
public class UserImageActivity_ViewBinding implements Unbinder {
  private UserImageActivity target;

  private View clickCancelView;

  private View tvRightView;

  private View clickSelectView;

  private View clickCancelCollectView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set on the activity
   * when this runs.
   */
  public UserImageActivity_ViewBinding(UserImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserImageActivity_ViewBinding(final UserImageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is missing or the
    // view has another type, so a layout change is caught as soon as the activity binds.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // The debouncing listener drops a click that follows another one too quickly, then passes the
    // clicked view to onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.footerHintText = Utils.findRequiredViewAsType(source, R.id.footer_hint_text, "field 'footerHintText'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    // tv_right is bound the same way and shares the same handler as the other clickable views.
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
    view = Utils.findRequiredView(source, R.id.click_cancel_collect, "field 'clickCancelCollect' and method 'onViewClicked'");
    target.clickCancelCollect = Utils.castView(view, R.id.click_cancel_collect, "field 'clickCancelCollect'", TextView.class);
    clickCancelCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_bottom is only looked up, without a listener; the activity changes its visibility when
    // edit mode changes.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  /**
   * A second call throws because target is already null. Afterwards, the activity's view fields
   * are null and the views no longer point back to it through click listeners.
   */
  @Override
  public void unbind() {
    UserImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.recyList = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.txtNodata = null;
    target.tvRight = null;
    target.clickSelect = null;
    target.clickCancelCollect = null;
    target.rlBottom = null;

    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    clickSelectView.setOnClickListener(null);
    clickSelectView = null;
    clickCancelCollectView.setOnClickListener(null);
    clickCancelCollectView = null;
  }
}
