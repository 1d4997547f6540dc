/*
 * Connects EditImageActivity to its layout. The constructor finds the three required views and
 * writes them into the activity's fields. It also gives each clickable id a debouncing listener
 * that calls onViewClicked. unbind clears the fields and the listeners, and may run only once.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;

/**
 * Binds EditImageActivity's title, next button and preview, and routes back, template and next
 * to onViewClicked.
 */
public class EditImageActivity_ViewBinding implements Unbinder {
  private EditImageActivity target;

  private View[] clickViews;

  public EditImageActivity_ViewBinding(EditImageActivity target) {
    // Views are looked up under the window's decor view, so the activity's layout must already be
    // set. A missing required view makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public EditImageActivity_ViewBinding(final EditImageActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // All three ids share one handler, which tells them apart by view id, so their order here does
    // not matter.
    int[] ids = {R.id.click_cancel, R.id.click_template, R.id.tv_right};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      // The debouncing listener ignores repeated clicks that arrive before the main thread resets
      // it. A fast double tap on next therefore does not save and publish twice.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    EditImageActivity target = this.target;
    // A second unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.tvRight = null;
    target.image = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
