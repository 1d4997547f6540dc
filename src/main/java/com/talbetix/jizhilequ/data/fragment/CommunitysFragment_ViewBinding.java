/*
 * Fills CommunitysFragment's five view fields from views found by id in the source layout. Each
 * lookup is required and typed, so a missing or wrongly typed view fails when binding. unbind
 * nulls the same fields and the target.
 */
package com.talbetix.jizhilequ.data.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunitysFragment_ViewBinding implements Unbinder {
  private CommunitysFragment target;

  public CommunitysFragment_ViewBinding(CommunitysFragment target, View source) {
    this.target = target;

    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.footerHintText = Utils.findRequiredViewAsType(source, R.id.footer_hint_text, "field 'footerHintText'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    target.mallList = Utils.findRequiredViewAsType(source, R.id.mall_list, "field 'mallList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommunitysFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind fails the check above instead of running twice.
    this.target = null;

    target.recyList = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.txtNodata = null;
    target.mallList = null;
  }
}
