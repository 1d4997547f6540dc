/*
 * Wires LoginCodeActivity's annotated fields and click handler to its layout views, and undoes
 * that wiring. The constructor looks up each view by id, assigns it to the matching field, and
 * sends clicks on the code, login and cancel views to onViewClicked through debouncing listeners.
 * unbind then nulls the fields and listeners, and it may run only once.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;

public class LoginCodeActivity_ViewBinding implements Unbinder {
  private LoginCodeActivity target;

  private View clickCodeClickView;

  private View clickLoginClickView;

  private View clickCancelClickView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set.
   */
  public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginCodeActivity_ViewBinding(final LoginCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, naming the
    // field in the message.
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.click_code, "field 'clickCode' and method 'onViewClicked'");
    target.clickCode = Utils.castView(view, R.id.click_code, "field 'clickCode'", Button.class);
    clickCodeClickView = view;
    // The debouncing listener drops taps that come in quick succession before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_login, "field 'clickLogin' and method 'onViewClicked'");
    target.clickLogin = Utils.castView(view, R.id.click_login, "field 'clickLogin'", Button.class);
    clickLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel gets only a click binding; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.click_cancel, "method 'onViewClicked'");
    clickCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginCodeActivity target = this.target;
    // The target reference doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.edCode = null;
    target.clickCode = null;
    target.txtTitle = null;
    target.clickLogin = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    clickCodeClickView.setOnClickListener(null);
    clickCodeClickView = null;
    clickLoginClickView.setOnClickListener(null);
    clickLoginClickView = null;
    clickCancelClickView.setOnClickListener(null);
    clickCancelClickView = null;
  }
}
