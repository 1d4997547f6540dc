/*
 * Connects MallDetailsActivity's annotated view fields to the views in its layout and sends clicks
 * on the cancel and buy views to onViewClicked. The constructor does every lookup and sets up both
 * listeners in one pass. unbind reverses it, clearing every field and both listeners, and throws
 * if it is called twice.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;
import com.stx.xhb.xbanner.XBanner;

public class MallDetailsActivity_ViewBinding implements Unbinder {
  private MallDetailsActivity target;

  private View cancelClickView;

  private View buyClickView;

  /**
   * Roots the lookups at the decor view, so the content view must already be set.
   */
  public MallDetailsActivity_ViewBinding(MallDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MallDetailsActivity_ViewBinding(final MallDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // Cancel and buy are both fields and click sources, so each view is also kept in its own
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    cancelClickView = view;
    // The debouncing listener drops taps that come in quick succession, which keeps a fast double
    // tap on a button from running onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.txtPriceOrigin = Utils.findRequiredViewAsType(source, R.id.txt_price_origin, "field 'txtPriceOrigin'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.txtResult = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'txtResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_buy, "field 'clickBuy' and method 'onViewClicked'");
    target.clickBuy = Utils.castView(view, R.id.click_buy, "field 'clickBuy'", TextView.class);
    buyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bottomView must exist in the layout even when initData goes on to hide it.
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MallDetailsActivity target = this.target;
    // The target reference doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.xbanner = null;
    target.txtContent = null;
    target.txtPriceOrigin = null;
    target.txtPrice = null;
    target.txtResult = null;
    target.clickBuy = null;
    target.bottomView = null;

    // Detaching the listeners stops the views from calling back into the released activity.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    buyClickView.setOnClickListener(null);
    buyClickView = null;
  }
}
