/*
 * Shows a list of audio entries in a RecyclerView and lets the user like an entry or start playing
 * it from its row. Callers fill the adapter through addAll, setItem and clear. They can also set a
 * search keyword, which is highlighted in titles when rows are next bound. A tap on the like view
 * sends a like or unlike request for logged-in users, and its callback flips the entry's like
 * state and count. A tap on the row hands the audio to the player, caches the whole list, opens
 * the player screen, and bumps the view count when the play request succeeds.
 */
package com.talbetix.jizhilequ.data.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.activity.AudioPlayActivity;
import com.talbetix.jizhilequ.data.activity.LoginActivity;
import com.talbetix.jizhilequ.data.bean.AudioBean;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.inter.OnButtonClick;
import com.talbetix.jizhilequ.data.presenter.AudioLikePresenter;
import com.talbetix.jizhilequ.data.presenter.AudioPlayPresenter;
import com.talbetix.jizhilequ.data.presenter.AudiounLikePresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.ViewHolder> {
    /**
     * Backing list, and the same object that getList returns, so changes made through that
     * reference are not announced to the RecyclerView.
     */
    private List<AudioBean.AudiosBean> mList;
    private Activity mActivity;
    /**
     * Text passed to Utils.getSearchText for each title; it is empty by default, and setKeyword
     * notifies nothing, so a new value shows only as rows are bound again.
     */
    private String keyword = "";

    public AudioAdapter(Activity activity) {
        mActivity = activity;
        mList = new ArrayList<>();
    }

    /**
     * Appends to what is already held rather than replacing it; a null list is ignored, and any
     * other list refreshes every row.
     */
    public void addAll(List<AudioBean.AudiosBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Replaces the first entry whose getId() matches by == and refreshes only that row; if no id
     * matches, nothing changes.
     */
    public void setItem(AudioBean.AudiosBean audiosBean) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == audiosBean.getId()) {
                mList.set(i, audiosBean);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public List<AudioBean.AudiosBean> getList() {
        return mList;
    }

    @Override
    public AudioAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.audio_home_item, parent, false);
        return new AudioAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AudioAdapter.ViewHolder holder, final int position) {
        // Each value is read from mList at bind time; the listeners below capture this position,
        // so a tap reads whatever entry sits at that index when the tap happens.
        Glide.with(mActivity).load(Utils.getDownloadUrl(mList.get(position).getThumbnail())).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.mipmap.icon_logo).into(holder.mImage);
        holder.mTitle.setText(Utils.getSearchText(mActivity,mList.get(position).getName(), keyword));
        holder.mNum.setText(mList.get(position).getViews() + "");
        // The duration is the text after "d=" in the URL, parsed with Integer.valueOf, which
        // throws NumberFormatException if that text is not a whole number.
        holder.mTime.setText(Utils.formatDuration(Integer.valueOf(Utils.Stringbehind(mList.get(position).getUrl(), "d="))));
        holder.mLike.setText(mList.get(position).getLike_count() + "");
        holder.mLike.setCompoundDrawables(Utils.getTextImage(mActivity, mList.get(position).isLiked() ? R.mipmap.icon_audio_likes : R.mipmap.icon_audio_like), null, null, null);
        holder.mLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user gets a request keyed by video_id, which unlikes an entry
                // already liked and likes it otherwise; anyone else sees a hint whose button opens
                // LoginActivity.
                if (PreferenceUtil.isLogin()) {
                    Map<String, Object> map = Utils.getMap();
                    map.put("video_id", mList.get(position).getId());
                    if (mList.get(position).isLiked()) {
                        new AudiounLikePresenter(new likecall()).request(Utils.Body(map));
                    } else {
                        new AudioLikePresenter(new likecall()).request(Utils.Body(map));
                    }
                } else {
                    Utils.showhint(mActivity, "登录后可继续点赞！", new OnButtonClick() {
                        @Override
                        public void onButton(String str) {
                            ActivityUtils.skipActivity(mActivity, LoginActivity.class);
                        }
                    });
                }

            }

            // Used by both the like and unlike presenters; a non-zero code shows the text ApiCode
            // maps it to and leaves the entry as it was.
            class likecall implements DataCall<Result> {
                // The audio tapped: by the answer the list may be reloaded, or the holder show another row.
                private final AudioBean.AudiosBean bean = mList.get(position);

                @Override
                public void success(Result data) {
                    if (data.getCode() != 0) {
                        ToastUtil.show(ApiCode.getCode(mActivity, data.getCode()));
                        return;
                    }
                    // The state is toggled first, then the count moves by the new state: not liked
                    // with 5 likes becomes liked with 6, and unliking from 6 gives 5.
                    bean.setLiked(!bean.isLiked());
                    bean.setLike_count(bean.isLiked() ? bean.getLike_count() + 1 : bean.getLike_count() - 1);
                    // Only this holder's like view is updated here, while it still shows this
                    // audio; the row is not rebound.
                    if (holder.getBindingAdapterPosition() != mList.indexOf(bean)) {
                        return;
                    }
                    holder.mLike.setText(bean.getLike_count() + "");
                    holder.mLike.setCompoundDrawables(Utils.getTextImage(mActivity, bean.isLiked() ? R.mipmap.icon_audio_likes : R.mipmap.icon_audio_like), null, null, null);
                }

                @Override
                public void fail(ApiException e) {
                    ToastUtil.show("请求失败");
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps in order: broadcast the chosen audio with the newmusic extras, cache the
                // full list as JSON under music/audio_play_list, post the position as a string,
                // send the play request with gid 0, then open AudioPlayActivity with the position,
                // the entry's JSON and the list's JSON.
                Intent audio = Utils.getIntent("MusicService", "AudioAdapter");
                audio.putExtra("type", "newmusic");
                audio.putExtra("music", mList.get(position));
                audio.putExtra("newmusic", 1);
                mActivity.sendBroadcast(audio);
                PreferenceUtil.putString("music", "audio_play_list", new Gson().toJson(mList));//存入缓存
                EventBus.getDefault().post(new EventJsonBean("audio_play_position", position + ""));
                Map<String, Object> map = Utils.getMap();
                map.put("id", mList.get(position).getId());
                map.put("gid", 0);
                new AudioPlayPresenter(new audiocall()).request(Utils.Body(map));
                ActivityUtils.skipActivity(mActivity, AudioPlayActivity.class, position, new Gson().toJson(mList.get(position)), new Gson().toJson(mList));
            }

            // A non-zero code or a failed request leaves the view count unchanged and shows
            // nothing.
            class audiocall implements DataCall<Result> {
                // The audio tapped: the list may be reloaded by the answer.
                private final AudioBean.AudiosBean bean = mList.get(position);

                @Override
                public void success(Result data) {
                    if (data.getCode() != 0) {
                        return;
                    }
                    bean.setViews(bean.getViews() + 1);
                    // Rebinds the row, if the list still holds it, so the view count shows one more.
                    if (mList.contains(bean)) {
                        notifyItemChanged(mList.indexOf(bean));
                    }
                }

                @Override
                public void fail(ApiException e) {

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row views from audio_home_item; mLike both shows the like count and receives the
     * like tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mImage;
        private final TextView mTitle;
        private final TextView mTime;
        private final TextView mNum;
        private final TextView mLike;

        public ViewHolder(View v) {
            super(v);
            mImage = v.findViewById(R.id.icon);
            mTitle = v.findViewById(R.id.txt_title);
            mTime = v.findViewById(R.id.txt_time);
            mNum = v.findViewById(R.id.txt_num);
            mLike = v.findViewById(R.id.click_like);
        }
    }
}
