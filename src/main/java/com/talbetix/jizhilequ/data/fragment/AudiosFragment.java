/*
 * Shows one audio type's list as a page with pull-to-refresh and load-more. The type's title picks
 * the adapter and request: "故事" uses AudioGroupAdapter with a page number, any other title uses
 * AudioAdapter with a request that continues after the last id seen. The two callbacks append
 * results, advance the cursor and set the footer text, which onLoadMore reads to decide whether to
 * ask again. An EventBus subscription, alive from initView to onDestroy, patches one item in the
 * plain list.
 */
package com.talbetix.jizhilequ.data.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.adapter.AudioAdapter;
import com.talbetix.jizhilequ.data.adapter.AudioGroupAdapter;
import com.talbetix.jizhilequ.data.bean.AudioBean;
import com.talbetix.jizhilequ.data.bean.ConfigBean;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.presenter.AudiogetPresenter;
import com.talbetix.jizhilequ.data.presenter.AudiogroupgetPresenter;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudiosFragment extends BaseInitFragment implements OnRefreshLoadMoreListener {

    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.footer_hint_text)
    TextView footerHintText;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    private List<ConfigBean.VideoTypesBean> mList;
    private int position;
    /**
     * Cursor for the plain list: the id of the last audio received, 0 before any non-empty answer.
     */
    private int from = 0;
    /**
     * Count of non-empty group pages received so far, sent as the next page number.
     */
    private int page = 0;
    AudioAdapter mAudioAdapter;
    AudioGroupAdapter mAudioGroupAdapter;

    /**
     * initData reads mList.get(position). Both are kept in the arguments too, since the system
     * re-creates the page with the no-argument constructor.
     */
    public AudiosFragment(int position, List<ConfigBean.VideoTypesBean> mList) {
        this.position = position;
        this.mList = mList;
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("list", new Gson().toJson(mList));
        setArguments(args);
    }

    public AudiosFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_communitys;
    }

    @Override
    protected void initArgument() {
        // A page the system re-created has only its arguments.
        if (mList == null) {
            position = getArguments().getInt("position");
            mList = new Gson().fromJson(getArguments().getString("list"), new TypeToken<List<ConfigBean.VideoTypesBean>>() {
            }.getType());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // initView runs again each time this page's view is re-created while the fragment object
        // lives, and EventBus throws on registering a subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) { //加上判断
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setEnableLoadMore(true);
        refreshlayout.setOnRefreshLoadMoreListener(this);
        mAudioAdapter = new AudioAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        mAudioGroupAdapter = new AudioGroupAdapter(mContext);
        // Both adapters are created so onRefresh can clear either one, but only one is attached.
        if (mList.get(position).getTitle().equals("故事")) {
            recyList.setAdapter(mAudioGroupAdapter);
        } else {
            recyList.setAdapter(mAudioAdapter);
        }
        initlist();
    }

    private void initlist() {
        Map<String, Object> mMap = Utils.getMap();
        mMap.put("type", mList.get(position).getType());
        if (mList.get(position).getTitle().equals("故事")) {
            mMap.put("page", page);
            new AudiogroupgetPresenter(new groupcall()).request(Utils.Body(mMap));
        } else {
            mMap.put("from", from);
            new AudiogetPresenter(new audiocall()).request(Utils.Body(mMap));
        }

    }

    class audiocall implements DataCall<AudioBean> {
        @Override
        public void success(AudioBean mAudioBean) {
            // The pager took this page's view down before the answer came.
            if (getView() == null) {
                return;
            }
            if (mAudioBean.getCode() == 0) {

                if (mAudioBean.getAudios().size() != 0) {
                    // Example: an answer whose last audio has id 57 sets from to 57, and the next
                    // load-more asks from 57.
                    from = mAudioBean.getAudios().get(mAudioBean.getAudios().size() - 1).getId();
                    mAudioAdapter.addAll(mAudioBean.getAudios());
                }
                // The empty-state text shows only when this answer is empty and nothing was ever
                // received, since from stays 0 until a non-empty answer.
                txtNodata.setVisibility(mAudioBean.getAudios().size() == 0 && from == 0 ? View.VISIBLE : View.GONE);
                // An empty answer writes the end-of-list text, which onLoadMore compares against
                // to stop further requests until a refresh.
                footerHintText.setText(mAudioBean.getAudios().size() == 0 ? "没有更多数据啦" : "正在加载更多数据");
            } else {
                ToastUtil.show(ApiCode.getCode(mContext, mAudioBean.getCode()));
            }

        }

        @Override
        public void fail(ApiException e) {
            if (getView() == null) {
                return;
            }
            ToastUtil.show("列表获取失败");
            // On failure the empty-state text shows only if the list is still empty and no audio
            // has been received.
            txtNodata.setVisibility(mAudioAdapter.getList().size() == 0 && from == 0 ? View.VISIBLE : View.GONE);

        }
    }

    class groupcall implements DataCall<AudioBean> {
        @Override
        public void success(AudioBean mAudioBean) {
            if (getView() == null) {
                return;
            }
            if (mAudioBean.getCode() == 0) {
                if (mAudioBean.getItems().size() != 0) {
                    page++;
                    mAudioGroupAdapter.addAll(mAudioBean.getItems());
                }
                // Same empty-state rule as the plain list, keyed on page: it stays 0 until some
                // page has items.
                txtNodata.setVisibility(mAudioBean.getItems().size() == 0 && page == 0 ? View.VISIBLE : View.GONE);
                footerHintText.setText(mAudioBean.getItems().size() == 0 ? "没有更多数据啦" : "正在加载更多数据");
            } else {
                ToastUtil.show(ApiCode.getCode(mContext, mAudioBean.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("列表获取失败");
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The footer text is the only end-of-list flag; once an empty answer has set it, load-more
        // ends at once without a request.
        if (footerHintText.getText().toString().trim().equals("没有更多数据啦")) {
            refreshLayout.finishLoadMore();
            return;
        }
        initlist();
        // The loading indicator is closed as soon as the request is sent, not when its answer
        // arrives.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Both cursors and both adapters are reset before asking again, so the reload starts from
        // the beginning.
        from = 0;
        page = 0;
        mAudioAdapter.clear();
        mAudioGroupAdapter.clear();
        initlist();
        refreshLayout.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean messageEvent) {
        // Events without a type are ignored; any type other than audio_item_update falls through
        // the switch.
        if (null == messageEvent.getType()) {
            return;
        }
        switch (messageEvent.getType()) {
            case "audio_item_update":
                if (mAudioAdapter != null) {
                    AudioBean.AudiosBean item = new Gson().fromJson(messageEvent.getData(), AudioBean.AudiosBean.class);
                    // The event data is JSON for one AudiosBean, handed to the plain adapter; the
                    // group adapter is not updated here.
                    mAudioAdapter.setItem(item);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy, not onDestroyView, matches a registration that can outlive a
        // single view.
        EventBus.getDefault().unregister(this);
    }
}
