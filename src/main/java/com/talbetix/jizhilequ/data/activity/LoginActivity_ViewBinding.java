/*
 * Connects LoginActivity to its layout. The constructor fills the title field and gives five
 * clickable views a debouncing listener that calls onViewClicked. unbind clears the field and the
 * listeners, and may run only once.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;

/**
 * Binds LoginActivity's title and routes back, the two login buttons and the two agreement links
 * to onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View[] clickViews;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The lookup starts at the window's decor view, so the layout must already be set. A missing
    // required view throws.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // One handler serves all five ids and switches on the view id, so their order does not matter.
    int[] ids = {R.id.click_cancel, R.id.click_wechat, R.id.click_phone, R.id.click_user, R.id.click_private};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
