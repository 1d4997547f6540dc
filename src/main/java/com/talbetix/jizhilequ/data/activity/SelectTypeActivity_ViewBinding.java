/*
 * Butter Knife binding for SelectTypeActivity. The constructor looks up each view by id, stores it
 * in the activity's fields, and routes taps on the cancel icon and the right-hand text through
 * onViewClicked. unbind undoes all of this once.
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

public class SelectTypeActivity_ViewBinding implements Unbinder {
  private SelectTypeActivity target;

  /**
   * The clicked views are kept here so unbind can detach their listeners.
   */
  private View clickCancelView;

  private View tvRightView;

  public SelectTypeActivity_ViewBinding(SelectTypeActivity target) {
    // Binding from the decor view searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTypeActivity_ViewBinding(final SelectTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The text is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // DebouncingOnClickListener drops a second tap that arrives right after the first, so confirm
    // cannot post twice this way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectTypeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind call hit the exception above.
    this.target = null;

    target.clickCancel = null;
    target.txtTitle = null;
    target.tvRight = null;
    target.recyList = null;

    // The anonymous listeners hold the activity, so they are removed from the views.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
