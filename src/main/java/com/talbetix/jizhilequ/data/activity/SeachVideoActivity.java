/*
 * Runs a video search for a query passed in the intent and lists the hits, or shows a no-result
 * label when none come back. initData fills the search box with the query and sends the first
 * request. Pressing the keyboard's search action re-reads the box, clears the list and sends the
 * request again. Each request goes through VideoSearchPresenter, whose answer lands in searchcall,
 * which appends results to VideoAdapter. Tapping a hit passes it on to VideoPlayerActivity.
 */
package com.talbetix.jizhilequ.data.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.adapter.VideoAdapter;
import com.talbetix.jizhilequ.data.bean.VideoBean;
import com.talbetix.jizhilequ.data.inter.OnItemClick;
import com.talbetix.jizhilequ.data.presenter.VideoSearchPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;

import java.util.Map;

public class SeachVideoActivity extends BaseInitActivity implements OnItemClick {


    @BindView(R.id.ed_content)
    AutoCompleteTextView edContent;
    @BindView(R.id.click_cancel)
    TextView clickCancel;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.no_recult)
    TextView noRecult;
    /**
     * Sent as "q". It starts as the intent's "title" extra and is replaced by the trimmed box text
     * on each search action.
     */
    private String mTitle;
    private VideoAdapter mVideoAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seach_video;
    }

    @Override
    protected void initData() {
        super.initData();
        mTitle = getIntent().getStringExtra("title");
        // The adapter reports taps back through onItem, because this activity is passed to it as
        // its OnItemClick.
        mVideoAdapter = new VideoAdapter(mContext, "list", this);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mVideoAdapter);
        edContent.setText(mTitle);
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        mTitle = edContent.getText().toString().trim();
                        hideKeyboard();
                        // The list is cleared first because success only appends, so old hits
                        // would otherwise stay above the new ones.
                        mVideoAdapter.clear();
                        initsearch();
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        initsearch();
    }

    private void initsearch() {
        Map<String, Object> map = Utils.getMap();
        map.put("q", mTitle);
        new VideoSearchPresenter(new searchcall()).request(Utils.Body(map));
    }

    @OnClick({R.id.click_cancel, R.id.click_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                // With text in the box, the cancel view only empties it. With an empty box, it
                // closes the screen.
                if (!TextUtils.isEmpty(edContent.getText().toString().trim())) {
                    edContent.setText("");
                    closeKeyboard(mContext);
                } else {
                    finish();
                }

                break;
            case R.id.click_left:
                finish();
                break;
        }
    }

    class searchcall implements DataCall<VideoBean> {
        @Override
        public void success(VideoBean data) {
            // A non-zero code drops the answer without a message and leaves the list as it was.
            if (data.getCode() != 0) {
                return;
            }
            recyList.setVisibility(data.getVideos().size() != 0 ? View.VISIBLE : View.GONE);
            noRecult.setVisibility(data.getVideos().size() != 0 ? View.GONE : View.VISIBLE);
            if (data.getVideos().size() != 0) {
                // The keyword handed to the adapter is read from the box when the answer arrives,
                // so it can differ from mTitle if the user typed after sending.
                mVideoAdapter.setKeyword(edContent.getText().toString().trim());
                mVideoAdapter.addAll(data.getVideos());
            }

        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("加载失败，请重试！");
        }
    }

    @Override
    public void onItem(Object obj) {
        VideoBean.VideosBean videosBean = (VideoBean.VideosBean) obj;
        // The clicked item must be a VideoBean.VideosBean. It travels to VideoPlayerActivity as a
        // Gson JSON string next to the "list" tag.
        ActivityUtils.skipActivity(mContext, VideoPlayerActivity.class,0, "list", new Gson().toJson(videosBean));
    }
}
