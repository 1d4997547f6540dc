/*
 * Binds the views that UserDataActivity declares with @BindView by looking up each id under a root
 * view and casting it to the field's type. It also routes clicks on the follow button to
 * onViewClicked through a debouncing listener. unbind reverses this by clearing the fields and
 * detaching the listener.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.view.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserDataActivity_ViewBinding implements Unbinder {
  private UserDataActivity target;

  private View clickFollowView;

  public UserDataActivity_ViewBinding(UserDataActivity target) {
    // With no explicit root, the lookup runs from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserDataActivity_ViewBinding(final UserDataActivity target, View source) {
    this.target = target;

    View view;
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.txtNick = Utils.findRequiredViewAsType(source, R.id.txt_nick, "field 'txtNick'", TextView.class);
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    target.footerHintText = Utils.findRequiredViewAsType(source, R.id.footer_hint_text, "field 'footerHintText'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    // The follow button needs both a field and a click handler, so it is found once, cast, and
    // kept in clickFollowView for unbind.
    view = Utils.findRequiredView(source, R.id.click_follow, "field 'clickFollow' and method 'onViewClicked'");
    target.clickFollow = Utils.castView(view, R.id.click_follow, "field 'clickFollow'", TextView.class);
    clickFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserDataActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHead = null;
    target.txtNick = null;
    target.recyList = null;
    target.txtNodata = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.clickFollow = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    clickFollowView.setOnClickListener(null);
    clickFollowView = null;
  }
}
