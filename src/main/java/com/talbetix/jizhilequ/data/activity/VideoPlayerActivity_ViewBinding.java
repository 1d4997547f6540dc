/*
 * Wires the video player screen's views into VideoPlayerActivity's fields and sends taps on the
 * like, no-data and collect text views to the activity's single onViewClicked handler. The
 * constructor looks up each view by id under the source view, and ButterKnife's Utils throws if a
 * required view is missing or has the wrong type. unbind nulls every field, detaches the three
 * click listeners and may run only once per binding.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.videoplayer.BDVideoView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  /**
   * The three views that got click listeners are kept so unbind can remove those listeners again.
   */
  private View likeClickView;
  private View nodataClickView;
  private View collectClickView;

  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // Using the decor view makes the lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", BDVideoView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtAuthor = Utils.findRequiredViewAsType(source, R.id.txt_author, "field 'txtAuthor'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    // The view is looked up once and used both for the field and for the listener, and the
    // description names both, so a failed lookup reports everything that depends on it.
    View view = Utils.findRequiredView(source, R.id.txt_like, "field 'txtLike' and method 'onViewClicked'");
    target.txtLike = Utils.castView(view, R.id.txt_like, "field 'txtLike'", TextView.class);
    likeClickView = view;
    // ButterKnife's debouncing listener keeps a quick double tap from reaching onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_nodata, "field 'txtNodata' and method 'onViewClicked'");
    target.txtNodata = Utils.castView(view, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    nodataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_collect, "field 'txtCollect' and method 'onViewClicked'");
    target.txtCollect = Utils.castView(view, R.id.txt_collect, "field 'txtCollect'", TextView.class);
    collectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTimer = Utils.findRequiredViewAsType(source, R.id.text_timer, "field 'textTimer'", Chronometer.class);
    target.txtViews = Utils.findRequiredViewAsType(source, R.id.txt_views, "field 'txtViews'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.txtTitle = null;
    target.txtAuthor = null;
    target.txtContent = null;
    target.txtLike = null;
    target.txtNum = null;
    target.recyList = null;
    target.txtNodata = null;
    target.txtCollect = null;
    target.textTimer = null;
    target.txtViews = null;

    // Clearing the listeners drops the anonymous listeners that still refer to the activity
    // through target.
    likeClickView.setOnClickListener(null);
    likeClickView = null;
    nodataClickView.setOnClickListener(null);
    nodataClickView = null;
    collectClickView.setOnClickListener(null);
    collectClickView = null;
  }
}
