/*
 * Wires a MyFragment to its inflated view. The constructor looks up six header views into the
 * fragment's fields and gives ten views a debounced click listener, each forwarding to
 * onViewClicked. unbind reverses this and may run only once: a second call throws because the
 * stored target is already null.
 */
package com.talbetix.jizhilequ.data.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;

/**
 * Binds MyFragment's user header and routes the header and every row to onViewClicked.
 */
public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  private View[] clickViews;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.txtNick = Utils.findRequiredViewAsType(source, R.id.txt_nick, "field 'txtNick'", TextView.class);
    target.txtEdit = Utils.findRequiredViewAsType(source, R.id.txt_edit, "field 'txtEdit'", TextView.class);
    target.txtMinutes = Utils.findRequiredViewAsType(source, R.id.txt_minutes, "field 'txtMinutes'", TextView.class);
    target.txtFlowers = Utils.findRequiredViewAsType(source, R.id.txt_flowers, "field 'txtFlowers'", TextView.class);
    target.txtDays = Utils.findRequiredViewAsType(source, R.id.txt_days, "field 'txtDays'", TextView.class);
    // Order does not matter: every id routes to the same onViewClicked, which gets the clicked
    // view to tell them apart.
    int[] ids = {R.id.lin_user, R.id.click_collect, R.id.click_history, R.id.click_download, R.id.click_image,
        R.id.click_follow, R.id.click_receive, R.id.click_order, R.id.click_address, R.id.click_setting};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findRequiredView throws if an id is absent from source, so the layout must contain all ten
      // views.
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
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call fail the check above.
    this.target = null;

    target.avatar = null;
    target.txtNick = null;
    target.txtEdit = null;
    target.txtMinutes = null;
    target.txtFlowers = null;
    target.txtDays = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
