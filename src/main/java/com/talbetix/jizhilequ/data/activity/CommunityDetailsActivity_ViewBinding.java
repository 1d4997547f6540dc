/*
 * Connects the CommunityDetailsActivity layout to the activity in the ButterKnife style: the
 * constructor finds each view by id, assigns it to the matching activity field and attaches click
 * listeners, and unbind clears all of that again. All five click listeners call onViewClicked,
 * which tells the views apart by id.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.view.CircleImageView;

public class CommunityDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CommunityDetailsActivity target;

  /**
   * Views that carry listeners are kept here so unbind can remove the listeners; click_user has no
   * field on the activity, so this is its only reference.
   */
  private View clickCancelView;

  private View imageView;

  private View txtLikeView;

  private View clickFollowView;

  private View clickUserView;

  /**
   * Binds against the window's decor view, so every id is looked up across the whole activity
   * layout.
   */
  public CommunityDetailsActivity_ViewBinding(CommunityDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityDetailsActivity_ViewBinding(final CommunityDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so a layout without this view fails at bind
    // time, not at first use.
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // The debouncing listener collapses rapid repeated taps, so one tap sends one request from
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.txtNick = Utils.findRequiredViewAsType(source, R.id.txt_nick, "field 'txtNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onViewClicked'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_like, "field 'txtLike' and method 'onViewClicked'");
    target.txtLike = Utils.castView(view, R.id.txt_like, "field 'txtLike'", TextView.class);
    txtLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_follow, "field 'clickFollow' and method 'onViewClicked'");
    target.clickFollow = Utils.castView(view, R.id.click_follow, "field 'clickFollow'", TextView.class);
    clickFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here, since the activity declares no field for this view.
    view = Utils.findRequiredView(source, R.id.click_user, "method 'onViewClicked'");
    clickUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommunityDetailsActivity target = this.target;
    // Calling unbind twice throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickCancel = null;
    target.head = null;
    target.txtNick = null;
    target.image = null;
    target.txtContent = null;
    target.txtTime = null;
    target.txtLike = null;
    target.clickFollow = null;

    // Listeners are removed before the references are dropped so the views no longer point back at
    // the activity.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    txtLikeView.setOnClickListener(null);
    txtLikeView = null;
    clickFollowView.setOnClickListener(null);
    clickFollowView = null;
    clickUserView.setOnClickListener(null);
    clickUserView = null;
  }
}
