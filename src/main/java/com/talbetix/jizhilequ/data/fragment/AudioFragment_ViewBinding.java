/*
 * Binds AudioFragment's views by id and routes clicks on the search and type views to
 * onViewClicked, then undoes all of it in unbind. The constructor fills the fragment's fields and
 * keeps the clickable views so unbind can detach their listeners and drop every reference to the
 * fragment.
 */
package com.talbetix.jizhilequ.data.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;

public class AudioFragment_ViewBinding implements Unbinder {
  private AudioFragment target;

  private View clickSeachView;

  private View clickTypeView;

  @UiThread
  public AudioFragment_ViewBinding(final AudioFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from the layout or the view has the
    // wrong type, naming the field in the message.
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.click_seach, "field 'clickSeach' and method 'onViewClicked'");
    target.clickSeach = Utils.castView(view, R.id.click_seach, "field 'clickSeach'", ImageView.class);
    clickSeachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The type view has a click handler but no field, so only its listener is attached.
    view = Utils.findRequiredView(source, R.id.click_type, "method 'onViewClicked'");
    clickTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioFragment target = this.target;
    // A second unbind fails at once instead of running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyList = null;
    target.vp = null;
    target.clickSeach = null;

    clickSeachView.setOnClickListener(null);
    clickSeachView = null;
    clickTypeView.setOnClickListener(null);
    clickTypeView = null;
  }
}
