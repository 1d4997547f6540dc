/*
 * Butter Knife binding for SettingActivity. The constructor finds each view by id from the
 * window's decor view, fills the activity's fields, and attaches a debouncing click listener to
 * seven views. Every listener forwards to the single onViewClicked, which tells the views apart by
 * id. lin_phone, lin_wx, lin_cache and click_aboutus get no activity field; they are kept here
 * only so their listeners can be removed. unbind nulls the fields and detaches every listener, and
 * it may run once.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each clickable view is held here until unbind detaches its listener.
   */
  private View clickCancelView;

  private View btnLogoutView;

  private View linCloseView;

  private View linPhoneView;

  private View linWxView;

  private View linCacheView;

  private View clickAboutusView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the window's root, so every id in the layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView. The string
    // names the field in that error message.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // DebouncingOnClickListener ignores a tap that arrives right after another, which keeps
    // actions such as logout or the account-removal dialog from running twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userphone = Utils.findRequiredViewAsType(source, R.id.userphone, "field 'userphone'", TextView.class);
    target.userwx = Utils.findRequiredViewAsType(source, R.id.userwx, "field 'userwx'", TextView.class);
    target.usercache = Utils.findRequiredViewAsType(source, R.id.usercache, "field 'usercache'", TextView.class);
    // btn_logout is both a field and a click source, because the activity reads its text in
    // logout().
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linClose is a field so onResume can hide it when the user is logged out.
    view = Utils.findRequiredView(source, R.id.lin_close, "field 'linClose' and method 'onViewClicked'");
    target.linClose = Utils.castView(view, R.id.lin_close, "field 'linClose'", LinearLayout.class);
    linCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The message names only the method because the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.lin_phone, "method 'onViewClicked'");
    linPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_wx, "method 'onViewClicked'");
    linWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lin_cache and click_aboutus follow the same pattern: no field, only a listener.
    view = Utils.findRequiredView(source, R.id.lin_cache, "method 'onViewClicked'");
    linCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_aboutus, "method 'onViewClicked'");
    clickAboutusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any second unbind call throw instead of touching nulled views.
    this.target = null;

    // Nulling the fields lets the views be collected with the activity after unbinding.
    target.txtTitle = null;
    target.clickCancel = null;
    target.userphone = null;
    target.userwx = null;
    target.usercache = null;
    target.btnLogout = null;
    target.linClose = null;

    // The anonymous listeners capture the activity, so each view's listener is removed and its
    // reference dropped.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    linCloseView.setOnClickListener(null);
    linCloseView = null;
    linPhoneView.setOnClickListener(null);
    linPhoneView = null;
    linWxView.setOnClickListener(null);
    linWxView = null;
    linCacheView.setOnClickListener(null);
    linCacheView = null;
    clickAboutusView.setOnClickListener(null);
    clickAboutusView = null;
  }
}
