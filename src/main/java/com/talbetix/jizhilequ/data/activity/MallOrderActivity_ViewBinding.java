/*
 * Wires MallOrderActivity's annotated view fields to the views in its layout and routes taps on
 * the cancel icon to onViewClicked. The one-argument constructor looks the views up in the
 * window's decor view, so the content view must already be set. unbind nulls every field, removes
 * the click listener and throws if it is called a second time.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallOrderActivity_ViewBinding implements Unbinder {
  private MallOrderActivity target;

  private View viewClickCancel;

  public MallOrderActivity_ViewBinding(MallOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MallOrderActivity_ViewBinding(final MallOrderActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing from the
    // layout or the view has the wrong type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    // The cancel view is kept in its own field so unbind can later remove its listener.
    viewClickCancel = view;
    // The debouncing listener swallows rapid repeat taps, so a double tap does not call finish
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.footerHintText = Utils.findRequiredViewAsType(source, R.id.footer_hint_text, "field 'footerHintText'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
  }

  @Override
  public void unbind() {
    MallOrderActivity target = this.target;
    // target is set to null below, so a second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.tvRight = null;
    target.recyList = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.txtNodata = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewClickCancel.setOnClickListener(null);
    viewClickCancel = null;
  }
}
