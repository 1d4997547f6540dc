/*
 * Binds the activity's annotated views and click handler the way ButterKnife does. The constructor
 * looks up each layout id in the source view and assigns the matching activity field. Each of the
 * four clickable views gets a DebouncingOnClickListener that forwards to onViewClicked, which
 * switches on the view id. Those views are also kept in fields so that unbind can later null the
 * activity's fields and detach every listener.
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

public class VideoHistoryListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private VideoHistoryListActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View clickCancelView;
    private View tvRightView;
    private View clickSelectView;
    private View clickCancelCollectView;

    public VideoHistoryListActivity_ViewBinding(VideoHistoryListActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public VideoHistoryListActivity_ViewBinding(final VideoHistoryListActivity target, View source) {
        this.target = target;

        View view;
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        // findRequiredView throws if the id is missing, and castView checks the view type; the
        // description strings only appear in those error messages.
        view = Utils.findRequiredView(source, R.id.click_cancel, "field 'clickCancel' and method 'onViewClicked'");
        target.clickCancel = Utils.castView(view, R.id.click_cancel, "field 'clickCancel'", ImageView.class);
        clickCancelView = view;
        // The debouncing listener drops repeat clicks that come in quick succession before calling
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'recyList'", RecyclerView.class);
        target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
        view = Utils.findRequiredView(source, R.id.click_select, "field 'clickSelect' and method 'onViewClicked'");
        target.clickSelect = Utils.castView(view, R.id.click_select, "field 'clickSelect'", TextView.class);
        clickSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.click_cancel_collect, "field 'clickCancelCollect' and method 'onViewClicked'");
        target.clickCancelCollect = Utils.castView(view, R.id.click_cancel_collect, "field 'clickCancelCollect'", TextView.class);
        clickCancelCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        VideoHistoryListActivity target = this.target;
        // A second unbind throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.txtTitle = null;
        target.clickCancel = null;
        target.tvRight = null;
        target.recyList = null;
        target.txtNodata = null;
        target.clickSelect = null;
        target.clickCancelCollect = null;
        target.rlBottom = null;

        // Detaching the listeners stops the views from keeping the activity alive through the
        // anonymous listener classes.
        clickCancelView.setOnClickListener(null);
        clickCancelView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        clickSelectView.setOnClickListener(null);
        clickSelectView = null;
        clickCancelCollectView.setOnClickListener(null);
        clickCancelCollectView = null;
    }
}
