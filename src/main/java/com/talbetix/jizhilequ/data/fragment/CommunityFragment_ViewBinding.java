/*
 * Connects CommunityFragment's three view fields to views found by id in the source layout, and
 * routes clicks on the corner button to onViewClicked through a debouncing listener. unbind clears
 * those fields and the listener, and it can be called only once.
 */
package com.talbetix.jizhilequ.data.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View clickMoreView;

  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.click_more, "field 'clickMore' and method 'onViewClicked'");
    target.clickMore = Utils.castView(view, R.id.click_more, "field 'clickMore'", ImageView.class);
    clickMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CommunityFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyList = null;
    target.vp = null;
    target.clickMore = null;

    clickMoreView.setOnClickListener(null);
    clickMoreView = null;
  }
}
