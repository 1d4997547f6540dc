/*
 * Connects AudioListActivity's annotated fields to the views in its layout and sends clicks on the
 * cancel icon and the floating badge to onViewClicked. The constructor finds each required view by
 * id, and unbind clears the fields and listeners.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.view.CircleProgressView;
import com.talbetix.jizhilequ.data.view.MusicView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Keeps the target and the two clickable views so unbind can remove their listeners.
 */
public class AudioListActivity_ViewBinding implements Unbinder {
  private AudioListActivity target;

  private View clickCancelView;

  private View audioPlayClickView;

  /**
   * Uses the window's decor view as the root for every id lookup.
   */
  public AudioListActivity_ViewBinding(AudioListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioListActivity_ViewBinding(final AudioListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
    target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
    clickCancelView = view;
    // Both clickable views send clicks to the same handler, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    target.footerHintText = Utils.findRequiredViewAsType(source, R.id.footer_hint_text, "field 'footerHintText'", TextView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", MusicView.class);
    target.audioProgress = Utils.findRequiredViewAsType(source, R.id.audio_progress, "field 'audioProgress'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.audio_play_view, "field 'audioPlayView' and method 'onViewClicked'");
    target.audioPlayView = Utils.castView(view, R.id.audio_play_view, "field 'audioPlayView'", RelativeLayout.class);
    audioPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AudioListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.clickCancel = null;
    target.recyList = null;
    target.txtNodata = null;
    target.footerHintText = null;
    target.refreshlayout = null;
    target.image = null;
    target.audioProgress = null;
    target.audioPlayView = null;

    // Removing the listeners drops their references to the activity.
    clickCancelView.setOnClickListener(null);
    clickCancelView = null;
    audioPlayClickView.setOnClickListener(null);
    audioPlayClickView = null;
  }
}
