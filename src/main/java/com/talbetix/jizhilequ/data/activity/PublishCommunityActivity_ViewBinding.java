/*
 * Binds PublishCommunityActivity's six view fields from its layout and sends taps on the cancel
 * icon, the publish text and the type text to onViewClicked. Each clickable view is also kept in a
 * field of its own so that unbind can remove its listener. The one-argument constructor searches
 * the window's decor view. unbind nulls the activity's fields, clears the three listeners and
 * refuses a second call with an exception.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;

public class PublishCommunityActivity_ViewBinding implements Unbinder {
  private PublishCommunityActivity target;

  private View viewClickCancel;

  private View viewTvRight;

  private View viewClickType;

  public PublishCommunityActivity_ViewBinding(PublishCommunityActivity target) {
    // Views are looked up in the whole window, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PublishCommunityActivity_ViewBinding(final PublishCommunityActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws an exception that names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    viewClickCancel = view;
    // The debouncing listener drops rapid repeat taps, so the publish tap cannot start two uploads
    // from one quick double press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    // All three listeners call the same handler, which tells the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.click_type, "field 'clickType' and method 'onViewClicked'");
    target.clickType = Utils.castView(view, R.id.click_type, "field 'clickType'", TextView.class);
    viewClickType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    PublishCommunityActivity target = this.target;
    // target is nulled just below, so a second unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickCancel = null;
    target.txtTitle = null;
    target.tvRight = null;
    target.editContent = null;
    target.clickType = null;
    target.image = null;

    // Clearing each listener removes the anonymous class's reference to the activity, and nulling
    // the view fields drops the binding's own references.
    viewClickCancel.setOnClickListener(null);
    viewClickCancel = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewClickType.setOnClickListener(null);
    viewClickType = null;
  }
}
