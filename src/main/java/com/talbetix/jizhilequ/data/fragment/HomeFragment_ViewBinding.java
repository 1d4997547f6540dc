/*
 * Wires HomeFragment's views: it finds clickType, clickSeach, recyList and vp in the inflated
 * layout and stores them in the fragment's fields. Both clickable views share a debouncing
 * listener that calls onViewClicked with the tapped view. unbind must run exactly once after the
 * view is gone: it nulls the fragment's fields and removes both listeners.
 */
package com.talbetix.jizhilequ.data.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;

/**
 * Binding for HomeFragment. It looks up the annotated views and routes both clicks to onViewClicked.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * fragment's fields are cleared.
   */
  private View clickSeachView;

  private View clickTypeView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this field and method, when the layout lacks the id, so a
    // layout change fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.click_type, "field 'clickType' and method 'onViewClicked'");
    target.clickType = Utils.castView(view, R.id.click_type, "field 'clickType'", TextView.class);
    clickTypeView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread comes
    // round again, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_seach, "field 'clickSeach' and method 'onViewClicked'");
    target.clickSeach = Utils.castView(view, R.id.click_seach, "field 'clickSeach'", ImageView.class);
    clickSeachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickType = null;
    target.clickSeach = null;
    target.recyList = null;
    target.vp = null;

    // Dropping the listeners stops the views holding the fragment through the listener closures.
    clickSeachView.setOnClickListener(null);
    clickSeachView = null;
    clickTypeView.setOnClickListener(null);
    clickTypeView = null;
  }
}
