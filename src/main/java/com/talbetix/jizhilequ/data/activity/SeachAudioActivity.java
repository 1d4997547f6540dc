/*
 * Searches audio by keyword and lists the results. initData takes the starting query from the
 * title extra and searches at once. Pressing the keyboard's search action re-reads the field,
 * clears the list and searches again. searchcall shows either the list or the no-result text and
 * passes the keyword to the adapter along with the results. The cancel text clears a non-empty
 * field first and closes the screen only when the field is already empty.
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
import com.talbetix.jizhilequ.data.adapter.AudioAdapter;
import com.talbetix.jizhilequ.data.bean.AudioBean;
import com.talbetix.jizhilequ.data.bean.VideoBean;
import com.talbetix.jizhilequ.data.inter.OnItemClick;
import com.talbetix.jizhilequ.data.presenter.AudioseachPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;

import java.util.Map;

public class SeachAudioActivity extends BaseInitActivity implements OnItemClick {
    @BindView(R.id.ed_content)
    AutoCompleteTextView edContent;
    @BindView(R.id.click_cancel)
    TextView clickCancel;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.no_recult)
    TextView noRecult;
    /**
     * The query initsearch sends. It changes only on the search action, not while the user types.
     */
    private String mTitle;
    private AudioAdapter mAudioAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seach_video;
    }

    @Override
    protected void initData() {
        super.initData();
        mTitle = getIntent().getStringExtra("title");
        mAudioAdapter = new AudioAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mAudioAdapter);
        edContent.setText(mTitle);
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mTitle = edContent.getText().toString().trim();
                    hideKeyboard();
                    // searchcall only appends, so the list is cleared first to keep old results
                    // out of the new ones.
                    mAudioAdapter.clear();
                    initsearch();
                    // Returning true consumes the search action, so the editor's default handling
                    // does not run as well.
                    return true;
                }
                return false;
            }
        });
        initsearch();
    }

    private void initsearch() {
        Map<String, Object> map = Utils.getMap();
        map.put("q", mTitle);
        // The query goes in the request body as field q.
        new AudioseachPresenter(new searchcall()).request(Utils.Body(map));
    }

    @OnClick({R.id.click_left, R.id.click_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_left:
                finish();
                break;
            case R.id.click_cancel:
                // Clearing the field leaves the current results on screen; only a second tap on an
                // empty field closes the screen.
                if (!TextUtils.isEmpty(edContent.getText().toString().trim())) {
                    edContent.setText("");
                    closeKeyboard(mContext);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onItem(Object o) {
        VideoBean.VideosBean item = (VideoBean.VideosBean) o;
        // The clicked item is serialised with Gson and passed to VideoPlayerActivity under the key
        // list.
        ActivityUtils.skipActivity(mContext, VideoPlayerActivity.class, 0, "list", new Gson().toJson(item));
    }

    class searchcall implements DataCall<AudioBean> {

        @Override
        public void success(AudioBean data) {
            if (data.getCode() != 0) {
                // A non-zero code is ignored without a message, so the list and the no-result text
                // keep their previous state.
                return;
            }
            recyList.setVisibility(data.getAudios().size() != 0 ? View.VISIBLE : View.GONE);
            noRecult.setVisibility(data.getAudios().size() != 0 ? View.GONE : View.VISIBLE);
            if (data.getAudios().size() != 0) {
                // The keyword is read from the field when the reply arrives, so text edited after
                // the search was sent is what the adapter gets.
                mAudioAdapter.setKeyword(edContent.getText().toString().trim());
                mAudioAdapter.addAll(data.getAudios());
            }
        }

        @Override
        public void fail(ApiException error) {
            // On failure only a toast is shown; visibility and the list stay unchanged.
            ToastUtil.show("加载失败，请重试！");
        }
    }
}
