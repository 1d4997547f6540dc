/*
 * Binds WebviewActivity's title and web container fields and sends taps on click_cancel to
 * onViewClicked. unbind nulls both fields and removes the listener, and it throws if it is called
 * a second time.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;

public class WebviewActivity_ViewBinding implements Unbinder {
  private WebviewActivity target;

  private View clickCancelView;

  public WebviewActivity_ViewBinding(WebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebviewActivity_ViewBinding(final WebviewActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.linWeb = Utils.findRequiredViewAsType(source, R.id.lin_web, "field 'linWeb'", LinearLayout.class);
    // click_cancel is bound only for its click, so no field receives it; the view is kept in
    // clickCancelView so unbind can take the listener off.
    View view = Utils.findRequiredView(source, R.id.click_cancel, "method 'onViewClicked'");
    clickCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebviewActivity target = this.target;
    // Once target has been cleared, a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.linWeb = null;

    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
  }
}
