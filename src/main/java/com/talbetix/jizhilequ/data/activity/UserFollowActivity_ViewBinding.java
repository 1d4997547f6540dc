/*
 * Connects UserFollowActivity's title, cancel icon, search box, list and no-data text to its
 * fields. Clicks on the cancel icon and on the no-data text are both sent to onViewClicked. Both
 * clickable views are kept so that unbind can remove their listeners. unbind clears all five
 * fields and throws if it is called again.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;

public class UserFollowActivity_ViewBinding implements Unbinder {
  private UserFollowActivity target;

  private View clickCancelView;
  private View nodataView;

  public UserFollowActivity_ViewBinding(UserFollowActivity target) {
    // Binds against the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserFollowActivity_ViewBinding(final UserFollowActivity target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // The debouncing listener stops a quick double tap from closing the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edSeach = Utils.findRequiredViewAsType(source, R.id.ed_seach, "field 'edSeach'", AutoCompleteTextView.class);
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    // The no-data text is bound both as a field and as a click source. The same handler receives
    // its clicks too.
    view = Utils.findRequiredView(source, R.id.txt_nodata, "field 'txtNodata' and method 'onViewClicked'");
    target.txtNodata = Utils.castView(view, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    nodataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserFollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw at the check above.
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.edSeach = null;
    target.recyList = null;
    target.txtNodata = null;

    // The listeners capture the activity, so removing them lets it be freed after it is destroyed.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    nodataView.setOnClickListener(null);
    nodataView = null;
  }
}
