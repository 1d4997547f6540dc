/*
 * Wires the search-audio screen's views to fields of SeachAudioActivity and routes clicks on the
 * cancel and left views to its onViewClicked. The constructor looks up each view under the given
 * root and keeps the two clickable views, so that unbind can later detach their listeners. unbind
 * must run only once, and after it the activity's bound fields are null.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;

public class SeachAudioActivity_ViewBinding implements Unbinder {
  private SeachAudioActivity target;

  private View clickCancelView;

  private View clickLeftView;

  public SeachAudioActivity_ViewBinding(SeachAudioActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SeachAudioActivity_ViewBinding(final SeachAudioActivity target, View source) {
    this.target = target;

    View view;
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", TextView.class);
    clickCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.noRecult = Utils.findRequiredViewAsType(source, R.id.no_recult, "field 'noRecult'", TextView.class);
    // The left view has no field on the activity, so only its listener is kept, through
    // clickLeftView.
    view = Utils.findRequiredView(source, R.id.click_left, "method 'onViewClicked'");
    clickLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SeachAudioActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContent = null;
    target.clickCancel = null;
    target.recyList = null;
    target.noRecult = null;

    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    clickLeftView.setOnClickListener(null);
    clickLeftView = null;
  }
}
