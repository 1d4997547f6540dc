/*
 * Assigns four views from a layout into a HomesFragment's fields when constructed, and sets those
 * fields back to null in unbind. The binding keeps the fragment so that unbind can clear it, and
 * then drops that reference.
 */
package com.talbetix.jizhilequ.data.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for HomesFragment's four views. All are required, so a layout missing any id fails at
 * bind time.
 */
public class HomesFragment_ViewBinding implements Unbinder {
  private HomesFragment target;

  @UiThread
  public HomesFragment_ViewBinding(HomesFragment target, View source) {
    this.target = target;

    // Each lookup checks that the id exists and casts the view to the given class. The quoted
    // field name appears in the error if either check fails.
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.footerHintText = Utils.findRequiredViewAsType(source, R.id.footer_hint_text, "field 'footerHintText'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomesFragment target = this.target;
    // Unbind works once; target is set to null just after, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyList = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.txtNodata = null;
  }
}
