/*
 * Connects SearchActivity's search box, history list and three clickable views (left, cancel and
 * clear) to the layout. All three clicks go to the activity's single onViewClicked, which tells
 * them apart by view id. The clickable views are kept here so that unbind can remove their
 * listeners. unbind also clears the six bound fields and fails if it is called twice.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.view.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View clickLeftView;

  private View clickCancelView;

  private View clickClearView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Takes views from the activity's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", AutoCompleteTextView.class);
    // Each required lookup throws when the layout lacks the id, and the error names the field or
    // method given in the description argument.
    view = Utils.findRequiredView(source, R.id.click_left, "field 'clickLeft' and method 'onViewClicked'");
    target.clickLeft = Utils.castView(view, R.id.click_left, "field 'clickLeft'", ImageView.class);
    clickLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", TextView.class);
    clickCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_clear, "field 'clickClear' and method 'onViewClicked'");
    target.clickClear = Utils.castView(view, R.id.click_clear, "field 'clickClear'", ImageView.class);
    clickClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are bound without listeners. The history chips inside seachHistoryList get
    // their own click handlers from the activity.
    target.seachHistoryList = Utils.findRequiredViewAsType(source, R.id.seach_history_list, "field 'seachHistoryList'", FlowLayout.class);
    target.historyView = Utils.findRequiredViewAsType(source, R.id.history_view, "field 'historyView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContent = null;
    target.clickLeft = null;
    target.clickCancel = null;
    target.clickClear = null;
    target.seachHistoryList = null;
    target.historyView = null;

    // The listeners are detached so that the views no longer reach the activity after unbind.
    clickLeftView.setOnClickListener(null);
    clickLeftView = null;
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickClearView.setOnClickListener(null);
    clickClearView = null;
  }
}
