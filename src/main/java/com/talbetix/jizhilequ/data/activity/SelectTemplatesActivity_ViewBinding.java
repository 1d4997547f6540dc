/*
 * Binds SelectTemplatesActivity's cancel view, title, confirm view and list to the layout, and
 * forwards clicks on cancel and confirm to its onViewClicked. The two clickable views are held so
 * that unbind can drop their listeners. unbind then nulls the four fields and throws on a second
 * call.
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

public class SelectTemplatesActivity_ViewBinding implements Unbinder {
  private SelectTemplatesActivity target;

  private View clickCancelView;

  private View tvRightView;

  public SelectTemplatesActivity_ViewBinding(SelectTemplatesActivity target) {
    // The root is the window's decor view, so the content layout has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTemplatesActivity_ViewBinding(final SelectTemplatesActivity target, View source) {
    this.target = target;

    View view;
    // clickCancel is both a field and a click target, so a single lookup serves both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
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
    // The list is only bound here. Its adapter is attached in the activity's initData.
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectTemplatesActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickCancel = null;
    target.txtTitle = null;
    target.tvRight = null;
    target.recyList = null;

    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
