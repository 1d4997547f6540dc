/*
 * Connects ShowImageVideoActivity's @BindView fields to views found by id in a source view, and
 * routes clicks on con_layout to the activity's onViewClicked through a debouncing listener.
 * unbind releases all of these and may run only once per instance.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.view.ImageViewPager;

public class ShowImageVideoActivity_ViewBinding implements Unbinder {
    private ShowImageVideoActivity target;

    private View conLayoutView;

    public ShowImageVideoActivity_ViewBinding(ShowImageVideoActivity target) {
        // With no view given, lookups start from the window's decor view, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ShowImageVideoActivity_ViewBinding(final ShowImageVideoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong class; the
        // quoted text names the field in that error.
        target.vpImg = Utils.findRequiredViewAsType(source, R.id.vp_img, "field 'vpImg'", ImageViewPager.class);
        target.txtPage = Utils.findRequiredViewAsType(source, R.id.txt_page, "field 'txtPage'", TextView.class);
        target.conImage = Utils.findRequiredViewAsType(source, R.id.con_image, "field 'conImage'", ConstraintLayout.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
        target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
        // The view is looked up once and used both for the field and for the click listener, and
        // kept in conLayoutView so unbind can remove the listener.
        View view = Utils.findRequiredView(source, R.id.con_layout, "field 'conLayout' and method 'onViewClicked'");
        target.conLayout = Utils.castView(view, R.id.con_layout, "field 'conLayout'", ConstraintLayout.class);
        conLayoutView = view;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so rapid
        // taps call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ShowImageVideoActivity target = this.target;
        // A second unbind finds target already null and throws, instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpImg = null;
        target.txtPage = null;
        target.conImage = null;
        target.videoView = null;
        target.videoImage = null;
        target.rlVideo = null;
        target.conLayout = null;

        // The listener is removed so that con_layout no longer holds a callback that reaches the
        // activity.
        conLayoutView.setOnClickListener(null);
        conLayoutView = null;
    }
}
