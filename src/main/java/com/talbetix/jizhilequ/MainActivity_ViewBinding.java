/*
 * Connects MainActivity to its layout. The constructor finds each required view by id and assigns
 * it to the activity's field, and for the four tab labels and the mini-player it installs a
 * debounced click listener that forwards to onViewClicked. Those views are kept so that unbind can
 * clear their listeners after nulling the activity's fields, and unbind may run only once.
 */
package com.talbetix.jizhilequ;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.data.view.CircleProgressView;
import com.talbetix.jizhilequ.data.view.MusicView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Held only so unbind can detach the click listeners set here.
   */
  private View marketView;
  private View communityView;
  private View audioView;
  private View myView;
  private View audioPlayClickView;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root, views are looked up from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent, and castView checks that
    // the view has the type the field needs.
    view = Utils.findRequiredView(source, R.id.click_market, "field 'clickMarket' and method 'onViewClicked'");
    target.clickMarket = Utils.castView(view, R.id.click_market, "field 'clickMarket'", TextView.class);
    marketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_community, "field 'clickCommunity' and method 'onViewClicked'");
    target.clickCommunity = Utils.castView(view, R.id.click_community, "field 'clickCommunity'", TextView.class);
    communityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_audio, "field 'clickAudio' and method 'onViewClicked'");
    target.clickAudio = Utils.castView(view, R.id.click_audio, "field 'clickAudio'", TextView.class);
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_my, "field 'clickMy' and method 'onViewClicked'");
    target.clickMy = Utils.castView(view, R.id.click_my, "field 'clickMy'", TextView.class);
    myView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", MusicView.class);
    target.audioProgress = Utils.findRequiredViewAsType(source, R.id.audio_progress, "field 'audioProgress'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.audio_play_view, "field 'audioPlayView' and method 'onViewClicked'");
    target.audioPlayView = Utils.castView(view, R.id.audio_play_view, "field 'audioPlayView'", RelativeLayout.class);
    audioPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickMarket = null;
    target.clickCommunity = null;
    target.clickAudio = null;
    target.clickMy = null;
    target.image = null;
    target.audioProgress = null;
    target.audioPlayView = null;

    // Removing the listeners drops the anonymous classes' hold on target, so views that outlive
    // the activity don't keep it alive.
    marketView.setOnClickListener(null);
    marketView = null;
    communityView.setOnClickListener(null);
    communityView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    myView.setOnClickListener(null);
    myView = null;
    audioPlayClickView.setOnClickListener(null);
    audioPlayClickView = null;
  }
}
