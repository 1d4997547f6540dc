/*
 * Binds the account-removal screen's title text, cancel icon and destroy button to the activity,
 * and routes both clickable views to the activity's single onViewClicked handler through
 * debouncing listeners. The constructor does the binding, and unbind must be called at most once
 * afterwards to undo it.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;

public class AccountRemoveActivity_ViewBinding implements Unbinder {
  private AccountRemoveActivity target;

  private View clickCancelView;

  private View clickDestroyView;

  public AccountRemoveActivity_ViewBinding(AccountRemoveActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AccountRemoveActivity_ViewBinding(final AccountRemoveActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // The cancel icon is both stored in an activity field and wired to the click handler, so one
    // lookup serves both.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The destroy button gets only a listener and no activity field; keeping it here is what lets
    // unbind detach that listener later.
    view = Utils.findRequiredView(source, R.id.click_destroy, "method 'onViewClicked'");
    clickDestroyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountRemoveActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;

    // Removing the listeners drops the anonymous callbacks that hold the activity.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickDestroyView.setOnClickListener(null);
    clickDestroyView = null;
  }
}
