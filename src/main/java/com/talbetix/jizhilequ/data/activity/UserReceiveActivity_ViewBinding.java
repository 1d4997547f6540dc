/*
 * Connects UserReceiveActivity's annotated fields to the views in its layout and sends clicks on
 * the back and exchange views to onViewClicked. The constructor looks up and casts each required
 * view, then stores it on the target. unbind then clears the fields and listeners, and it can run
 * only once.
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

public class UserReceiveActivity_ViewBinding implements Unbinder {
  private UserReceiveActivity target;

  private View clickCancelView;

  private View clickDuihuanView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  public UserReceiveActivity_ViewBinding(UserReceiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserReceiveActivity_ViewBinding(final UserReceiveActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // Rapid repeat clicks are filtered out; each click that gets through passes the view to
    // onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_duihuan, "field 'clickDuihuan' and method 'onViewClicked'");
    target.clickDuihuan = Utils.castView(view, R.id.click_duihuan, "field 'clickDuihuan'", TextView.class);
    clickDuihuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
  }

  /**
   * A second call throws because target is already null; after the first call, the fields are null
   * and the two listeners are detached.
   */
  @Override
  public void unbind() {
    UserReceiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.txtNum = null;
    target.clickDuihuan = null;
    target.recyList = null;

    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickDuihuanView.setOnClickListener(null);
    clickDuihuanView = null;
  }
}
