/*
 * Shows video entries in a RecyclerView with thumbnail, title, text, author, view count and like
 * count. Rows arrive through addAll and are replaced in place by setItem, which matches on title
 * and content rather than on an id. The thumbnail's size is capped by its orientation. A tap on
 * the like count sends a like or unlike request when logged in, and the likecall callback flips
 * the video's liked flag, moves the count and refreshes the row while it still shows that video. A
 * tap elsewhere on the row opens VideoPlayerActivity with the video as JSON.
 */
package com.talbetix.jizhilequ.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.activity.LoginActivity;
import com.talbetix.jizhilequ.data.activity.VideoPlayerActivity;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.bean.VideoBean;
import com.talbetix.jizhilequ.data.inter.OnButtonClick;
import com.talbetix.jizhilequ.data.presenter.VideoLikePresenter;
import com.talbetix.jizhilequ.data.presenter.VideounLikePresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.videoplayer.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    private Activity mActivity;
    private List<VideoBean.VideosBean> mList;

    public HomeAdapter(Activity activity) {
        mActivity = activity;
        mList = new ArrayList<>();
    }

    /**
     * Appends to the existing rows; a null list changes nothing and triggers no redraw.
     */
    public void addAll(List<VideoBean.VideosBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the first row whose title and content both equal the bean's, replaces it and redraws
     * only that row; no match leaves the list unchanged. Two videos with the same title and
     * content can't be told apart, so the first one wins.
     */
    public void setItem(VideoBean.VideosBean bean) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getTitle().equals(bean.getTitle())&&mList.get(i).getContent().equals(bean.getContent())) {
                mList.set(i, bean);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it are not drawn until a notify
     * call.
     */
    public List<VideoBean.VideosBean> getList() {
        return mList;
    }

    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.home_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTitle.setText(mList.get(position).getTitle());
        // Width and height come from the thumbnail URL through Utils.urlwandh and are only
        // compared with each other, so their unit does not matter here.
        float w = Utils.urlwandh(mList.get(position).getThumbnail(), "w");
        float h = Utils.urlwandh(mList.get(position).getThumbnail(), "h");
        // Landscape thumbnails may span the screen width; others are capped at 270dp high
        if (w>h){
            int width = DisplayUtils.getScreenWidthPixels(mActivity);
            holder.mImage.setMaxWidth(width);
        }else {
            // A square thumbnail, where w equals h, also takes this branch and is capped at 270dp
            // converted to pixels for the screen density.
            holder.mImage.setMaxHeight(DisplayUtils.dipToPx(mActivity,270));
        }
        String url = Utils.getDownloadUrl(mList.get(position).getThumbnail());
        Glide.with(mActivity).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_logo).into(holder.mImage);
        holder.mContent.setText(mList.get(position).getContent());
        // The author's name is shown after a fixed Chinese caption meaning author.
        holder.mAuthor.setText("作者："+mList.get(position).getAuthor());
        holder.mLike.setText(mList.get(position).getLike_count()+"");
        holder.mViews.setText(mList.get(position).getViews()+"");
        // Colour and left drawable follow the liked flag: red with the liked icon when liked,
        // txt70 with the plain icon when not.
        holder.mLike.setTextColor(mActivity.getResources().getColor(mList.get(position).isLiked()?R.color.red:R.color.txt70));
        holder.mLike.setCompoundDrawables(Utils.getTextImage(mActivity,mList.get(position).isLiked()? R.mipmap.icon_video_lokes : R.mipmap.icon_video_like),null,null,null);
        holder.mLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users get a hint dialog whose button opens LoginActivity, and no
                // request is sent.
                if (!PreferenceUtil.isLogin()){
                    Utils.showhint(mActivity, "登录后可继续点赞！", new OnButtonClick() {
                        @Override
                        public void onButton(String s) {
                            ActivityUtils.skipActivity(mActivity, LoginActivity.class);
                        }
                    });
                    return;
                }
                Map<String, Object> map = Utils.getMap();
                map.put("video_id",mList.get(position).getId());
                // The current liked flag picks the request: an already liked video gets the unlike
                // presenter, any other the like presenter, both sending video_id and each with a
                // fresh likecall.
                if (mList.get(position).isLiked()){
                    VideounLikePresenter unLikePresenter = new VideounLikePresenter(new likecall());
                    unLikePresenter.request(Utils.Body(map));
                }else {
                    VideoLikePresenter likePresenter = new VideoLikePresenter(new likecall());
                    likePresenter.request(Utils.Body(map));
                }
            }
            class likecall implements DataCall<Result> {
                // The video tapped: by the answer the list may be reloaded, or the holder show another row.
                private final VideoBean.VideosBean bean = mList.get(position);

                @Override
                public void success(Result result) {
                    // A nonzero code shows ApiCode's message and leaves the video unchanged.
                    if (result.getCode()!=0){
                        ToastUtil.show(ApiCode.getCode(mActivity,result.getCode()));
                        return;
                    }
                    // The flag is flipped first, and the count then follows the new state. Liking
                    // at 5 gives 6, and unliking at 5 gives 4. The holder is updated without a
                    // notify call, and only while it still shows this video.
                    bean.setLiked(!bean.isLiked());
                    bean.setLike_count(bean.isLiked()?(bean.getLike_count()+1):(bean.getLike_count()-1));
                    // If the holder now shows another row, or the video is gone and indexOf gives
                    // -1, only the bean is updated and the row picks up the change at its next
                    // bind.
                    if (holder.getBindingAdapterPosition() != mList.indexOf(bean)) {
                        return;
                    }
                    holder.mLike.setText(bean.getLike_count()+"");
                    holder.mLike.setTextColor(mActivity.getResources().getColor(bean.isLiked()?R.color.red:R.color.txt70));
                    holder.mLike.setCompoundDrawables(Utils.getTextImage(mActivity,bean.isLiked()? R.mipmap.icon_video_lokes : R.mipmap.icon_video_like),null,null,null);
                }

                @Override
                public void fail(ApiException e) {
                    ToastUtil.show("请求失败");
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The video is serialized with Gson and handed to VideoPlayerActivity under the
                // key list.
                ActivityUtils.skipActivity(mActivity,VideoPlayerActivity.class,0,"list",new Gson().toJson(mList.get(position)));
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final ImageView mImage;
        private final TextView mContent;
        private final TextView mAuthor;
        private final TextView mViews;
        private final TextView mLike;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.txt_title);
            mImage = itemView.findViewById(R.id.image);
            mContent = itemView.findViewById(R.id.txt_content);
            mAuthor = itemView.findViewById(R.id.txt_author);
            mViews = itemView.findViewById(R.id.txt_views);
            mLike = itemView.findViewById(R.id.txt_like);
        }
    }
}
