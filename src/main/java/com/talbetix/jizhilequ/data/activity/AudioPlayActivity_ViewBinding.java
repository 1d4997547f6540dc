package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.view.CircleImageView;
import me.wcy.lrcview.LrcView;

/**
 * Binds the views of AudioPlayActivity and routes its ten clicks, the cover included, to onViewClicked.
 */
public class AudioPlayActivity_ViewBinding implements Unbinder {
  private AudioPlayActivity target;

  private View clickFinishView;

  private View clickMoreView;

  private View clickPlayFirstTimeView;

  private View clickPlayNextTimeView;

  private View clickPlayFirstView;

  private View clickPlayView;

  private View clickPlayNextView;

  private View clickLikeView;

  private View clickCollectView;

  private View iconView;

  public AudioPlayActivity_ViewBinding(AudioPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioPlayActivity_ViewBinding(final AudioPlayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.click_finish, "field 'clickFinish' and method 'onViewClicked'");
    target.clickFinish = Utils.castView(view, R.id.click_finish, "field 'clickFinish'", ImageView.class);
    clickFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_more, "field 'clickMore' and method 'onViewClicked'");
    target.clickMore = Utils.castView(view, R.id.click_more, "field 'clickMore'", ImageView.class);
    clickMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon, "field 'icon' and method 'onViewClicked'");
    target.icon = Utils.castView(view, R.id.icon, "field 'icon'", CircleImageView.class);
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.lrcView = Utils.findRequiredViewAsType(source, R.id.lrcView, "field 'lrcView'", LrcView.class);
    view = Utils.findRequiredView(source, R.id.click_like, "field 'clickLike' and method 'onViewClicked'");
    target.clickLike = Utils.castView(view, R.id.click_like, "field 'clickLike'", TextView.class);
    clickLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_collect, "field 'clickCollect' and method 'onViewClicked'");
    target.clickCollect = Utils.castView(view, R.id.click_collect, "field 'clickCollect'", TextView.class);
    clickCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_play_first_time, "field 'clickPlayFirstTime' and method 'onViewClicked'");
    target.clickPlayFirstTime = Utils.castView(view, R.id.click_play_first_time, "field 'clickPlayFirstTime'", TextView.class);
    clickPlayFirstTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.playerSeekBar = Utils.findRequiredViewAsType(source, R.id.player_seek_bar, "field 'playerSeekBar'", SeekBar.class);
    target.playerProgress = Utils.findRequiredViewAsType(source, R.id.player_progress, "field 'playerProgress'", TextView.class);
    target.playerDuration = Utils.findRequiredViewAsType(source, R.id.player_duration, "field 'playerDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_play_next_time, "field 'clickPlayNextTime' and method 'onViewClicked'");
    target.clickPlayNextTime = Utils.castView(view, R.id.click_play_next_time, "field 'clickPlayNextTime'", TextView.class);
    clickPlayNextTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_play_first, "field 'clickPlayFirst' and method 'onViewClicked'");
    target.clickPlayFirst = Utils.castView(view, R.id.click_play_first, "field 'clickPlayFirst'", ImageView.class);
    clickPlayFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_play, "field 'clickPlay' and method 'onViewClicked'");
    target.clickPlay = Utils.castView(view, R.id.click_play, "field 'clickPlay'", ImageView.class);
    clickPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_play_next, "field 'clickPlayNext' and method 'onViewClicked'");
    target.clickPlayNext = Utils.castView(view, R.id.click_play_next, "field 'clickPlayNext'", ImageView.class);
    clickPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AudioPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickFinish = null;
    target.clickMore = null;
    target.icon = null;
    target.txtTitle = null;
    target.txtContent = null;
    target.lrcView = null;
    target.clickLike = null;
    target.clickCollect = null;
    target.clickPlayFirstTime = null;
    target.playerSeekBar = null;
    target.playerProgress = null;
    target.playerDuration = null;
    target.clickPlayNextTime = null;
    target.clickPlayFirst = null;
    target.clickPlay = null;
    target.clickPlayNext = null;

    clickFinishView.setOnClickListener(null);
    clickFinishView = null;
    clickMoreView.setOnClickListener(null);
    clickMoreView = null;
    clickPlayFirstTimeView.setOnClickListener(null);
    clickPlayFirstTimeView = null;
    clickPlayNextTimeView.setOnClickListener(null);
    clickPlayNextTimeView = null;
    clickPlayFirstView.setOnClickListener(null);
    clickPlayFirstView = null;
    clickPlayView.setOnClickListener(null);
    clickPlayView = null;
    clickPlayNextView.setOnClickListener(null);
    clickPlayNextView = null;
    clickLikeView.setOnClickListener(null);
    clickLikeView = null;
    clickCollectView.setOnClickListener(null);
    clickCollectView = null;
    iconView.setOnClickListener(null);
    iconView = null;
  }
}
