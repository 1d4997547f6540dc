/*
 * Connects MallExchangeActivity's annotated fields to views from the layout and sends clicks on
 * five of them to its onViewClicked. The constructor looks up each view by id with the
 * findRequired helpers, which fail with the given description if a view is missing or has the
 * wrong type. The clickable views are also kept in fields so that unbind can detach their
 * listeners. unbind nulls every bound field on the activity, and calling it a second time throws.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;

public class MallExchangeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MallExchangeActivity target;

  /**
   * The five clickable-view fields exist only so unbind can remove their listeners.
   */
  private View clickCancelView;

  private View clickExchangeView;

  private View clickAddAddressView;

  private View addressClickView;

  private View clickItemView;

  public MallExchangeActivity_ViewBinding(MallExchangeActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public MallExchangeActivity_ViewBinding(final MallExchangeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view between the lookup and the cast into the typed field.
    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so one tap does
    // not send a request such as order creation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_add_address, "field 'clickAddAddress' and method 'onViewClicked'");
    target.clickAddAddress = Utils.castView(view, R.id.click_add_address, "field 'clickAddAddress'", TextView.class);
    clickAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtNamePhone = Utils.findRequiredViewAsType(source, R.id.txt_name_phone, "field 'txtNamePhone'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.ivAddressRight = Utils.findRequiredViewAsType(source, R.id.iv_address_right, "field 'ivAddressRight'", ImageView.class);
    // The address block and the add-address prompt both route to onViewClicked, which treats them
    // as the same case.
    view = Utils.findRequiredView(source, R.id.address_view, "field 'addressView' and method 'onViewClicked'");
    target.addressView = Utils.castView(view, R.id.address_view, "field 'addressView'", ConstraintLayout.class);
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.txtPriceOrigin = Utils.findRequiredViewAsType(source, R.id.txt_price_origin, "field 'txtPriceOrigin'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_item, "field 'clickItem' and method 'onViewClicked'");
    target.clickItem = Utils.castView(view, R.id.click_item, "field 'clickItem'", ConstraintLayout.class);
    clickItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtStats = Utils.findRequiredViewAsType(source, R.id.txt_stats, "field 'txtStats'", TextView.class);
    target.txtDeliverId = Utils.findRequiredViewAsType(source, R.id.txt_deliver_id, "field 'txtDeliverId'", TextView.class);
    // The exchange button is bound last among the clickable views; its click either creates an
    // order or confirms receipt, depending on the activity's mode.
    view = Utils.findRequiredView(source, R.id.click_exchange, "field 'clickExchange' and method 'onViewClicked'");
    target.clickExchange = Utils.castView(view, R.id.click_exchange, "field 'clickExchange'", TextView.class);
    clickExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", RelativeLayout.class);
    target.txtOrderFinish = Utils.findRequiredViewAsType(source, R.id.txt_order_finish, "field 'txtOrderFinish'", TextView.class);
  }

  @Override
  public void unbind() {
    MallExchangeActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the view fields already set to
    // null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.clickAddAddress = null;
    target.txtNamePhone = null;
    target.txtAddress = null;
    target.ivAddressRight = null;
    target.addressView = null;
    target.image = null;
    target.txtContent = null;
    target.txtPriceOrigin = null;
    target.txtPrice = null;
    target.clickItem = null;
    target.txtStats = null;
    target.txtDeliverId = null;
    target.clickExchange = null;
    target.bottomView = null;
    target.txtOrderFinish = null;

    // Removing the listeners stops these views from keeping references to the activity through the
    // anonymous classes after unbinding.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickAddAddressView.setOnClickListener(null);
    clickAddAddressView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    clickItemView.setOnClickListener(null);
    clickItemView = null;
    clickExchangeView.setOnClickListener(null);
    clickExchangeView = null;
  }
}
