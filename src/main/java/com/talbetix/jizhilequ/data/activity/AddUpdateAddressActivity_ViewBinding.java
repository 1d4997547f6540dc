/*
 * Binds the address form's views to the fields of AddUpdateAddressActivity and sends clicks on the
 * cancel icon, region text and save button to its onViewClicked handler through debouncing
 * listeners. Those three views are kept here so that unbind, called at most once, can detach their
 * listeners and null every bound field.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;

public class AddUpdateAddressActivity_ViewBinding implements Unbinder {
  private AddUpdateAddressActivity target;

  private View clickCancelView;

  private View txtDqView;

  private View saveAddressView;

  public AddUpdateAddressActivity_ViewBinding(AddUpdateAddressActivity target) {
    // Searches the decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AddUpdateAddressActivity_ViewBinding(final AddUpdateAddressActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // Each required lookup throws if the id is missing from the layout, using the quoted
    // description in its message.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    // The region text is clickable because it opens the area picker in the activity's handler.
    view = Utils.findRequiredView(source, R.id.txt_dq, "field 'txtDq' and method 'onViewClicked'");
    target.txtDq = Utils.castView(view, R.id.txt_dq, "field 'txtDq'", TextView.class);
    txtDqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
    target.switchDefault = Utils.findRequiredViewAsType(source, R.id.switch_default, "field 'switchDefault'", Switch.class);
    view = Utils.findRequiredView(source, R.id.save_address, "field 'saveAddress' and method 'onViewClicked'");
    target.saveAddress = Utils.castView(view, R.id.save_address, "field 'saveAddress'", TextView.class);
    saveAddressView = view;
    // Debouncing keeps a quick double tap on save from reaching the handler twice and sending two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddUpdateAddressActivity target = this.target;
    // Nulling target before anything else makes a repeated unbind throw instead of silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so it must not touch them once unbound.
    target.txtTitle = null;
    target.clickCancel = null;
    target.tvRight = null;
    target.editName = null;
    target.editPhone = null;
    target.txtDq = null;
    target.location = null;
    target.editAddress = null;
    target.switchDefault = null;
    target.saveAddress = null;

    // Detaching each listener releases the callbacks that hold the activity.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    txtDqView.setOnClickListener(null);
    txtDqView = null;
    saveAddressView.setOnClickListener(null);
    saveAddressView = null;
  }
}
