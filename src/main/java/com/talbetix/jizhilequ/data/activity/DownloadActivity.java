/*
 * Lists cached downloaded videos in a RecyclerView through VideoRecordsAdapter, reusing the user
 * video list layout with its own title and bottom button text. Tapping a row opens
 * VideoPlayerActivity with that video as JSON. The right header button toggles an edit mode that
 * shows the bottom bar and the adapter's selection boxes; the select-all button and the adapter's
 * select callback keep isAll and the select-all icon in step.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.adapter.VideoRecordsAdapter;
import com.talbetix.jizhilequ.data.bean.VideoBean;
import com.talbetix.jizhilequ.data.inter.OnItemClick;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;

import java.util.List;

public class DownloadActivity extends BaseInitActivity implements VideoRecordsAdapter.onSelectListener {
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.click_select)
    TextView clickSelect;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.click_cancel_collect)
    TextView clickCancelCollect;
    private VideoRecordsAdapter mVideoAdapter;
    /**
     * The edit and select-all buttons do nothing while this or the adapter is null.
     */
    private List<VideoBean.VideosBean> mRecords;
    /**
     * Whether every row is selected; set by the select-all button and recomputed in select after
     * each adapter change.
     */
    private boolean isAll = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_video_list;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("缓存下载");
        clickCancelCollect.setText("删除视频");
        // Each row click is cast to a VideosBean and sent to the player with the "list" tag.
        mVideoAdapter = new VideoRecordsAdapter(mContext, new OnItemClick() {
            @Override
            public void onItem(Object object) {
                VideoBean.VideosBean video = (VideoBean.VideosBean) object;
                ActivityUtils.skipActivity(mContext, VideoPlayerActivity.class, 0, "list", new Gson().toJson(video));
            }
        });
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mVideoAdapter);
        mVideoAdapter.setOnSelectListener(this);
    }

    @OnClick({R.id.click_cancel, R.id.click_cancel_collect, R.id.tv_right, R.id.click_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.tv_right:
                if (mVideoAdapter == null || mRecords == null) return;
                // The label is flipped first, then read back: "编辑" becomes "取消", which shows the
                // bottom bar and turns selection on with nothing selected.
                tvRight.setText(tvRight.getText().toString().trim().equals("编辑") ? "取消" : "编辑");
                rlBottom.setVisibility(tvRight.getText().toString().trim().equals("编辑") ? View.GONE : View.VISIBLE);
                mVideoAdapter.showSelect(tvRight.getText().toString().trim().equals("编辑") ? false : true, false);
                // Entering or leaving edit mode resets the select-all icon to the unselected
                // state.
                clickSelect.setCompoundDrawables(Utils.getTextImage(mContext, R.mipmap.icon_theme_select), null, null, null);
                break;

            case R.id.click_select:
                if (mVideoAdapter == null || mRecords == null) return;
                isAll = !isAll;
                clickSelect.setCompoundDrawables(Utils.getTextImage(mContext, isAll ? R.mipmap.icon_theme_selects : R.mipmap.icon_theme_select), null, null, null);
                // Turns selection mode on and sets every row to the new isAll value.
                mVideoAdapter.showSelect(true, isAll);
                break;
            case R.id.click_cancel_collect:
                // With nothing selected, a toast asks the user to pick videos first.
                if (mVideoAdapter != null && mVideoAdapter.getselectList().size() == 0) {
                    ToastUtil.show("请选择要删除的视频");
                    return;
                }
                break;

        }
    }

    /**
     * Called by the adapter with the full list after the selection changes, so the select-all icon
     * follows manual picks.
     */
    @Override
    public void select(List<VideoBean.VideosBean> videosBeans) {
        // Starts true and drops to false on any unselected row, e.g. three rows with one
        // unselected gives false; an empty list leaves it true.
        boolean allSelected = true;
        for (int i = 0; i < videosBeans.size(); i++) {
            if (!videosBeans.get(i).isSelect()) {
                allSelected = false;
            }
        }
        isAll = allSelected;
        clickSelect.setCompoundDrawables(Utils.getTextImage(mContext, isAll ? R.mipmap.icon_theme_selects : R.mipmap.icon_theme_select), null, null, null);
    }
}
