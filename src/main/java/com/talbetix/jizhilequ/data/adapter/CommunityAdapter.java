/*
 * Shows community image posts in a RecyclerView, each row with one image, the author's avatar and
 * nick, the text and a like count, and supports an edit mode for picking posts. Callers fill rows
 * through addAll, setItem and clear. While isEdit is set by showSelect, a row tap toggles that
 * post's select flag and passes the whole list to the onSelectListener, and getselectList and
 * clear(List) then read and drop the chosen posts by id. Outside edit mode a row tap opens
 * CommunityDetailsActivity with the post as JSON. A tap on the like count sends a like or unlike
 * request, and its callback updates the post and, if the row still shows it, the row.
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
import com.talbetix.jizhilequ.data.activity.CommunityDetailsActivity;
import com.talbetix.jizhilequ.data.activity.LoginActivity;
import com.talbetix.jizhilequ.data.bean.ImageBean;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.inter.OnButtonClick;
import com.talbetix.jizhilequ.data.presenter.ImageLikePresenter;
import com.talbetix.jizhilequ.data.presenter.ImageunLikePresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.view.CircleImageView;
import com.talbetix.jizhilequ.data.view.RadiuImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.ViewHolder> {
    private Activity mActivity;
    private List<ImageBean.ImagesBean> mList;
    public onSelectListener mOnSelectListener;
    /**
     * When true, rows show the select marker, row taps toggle selection and like taps are ignored;
     * it changes only through showSelect.
     */
    private boolean isEdit = false;

    public CommunityAdapter(Activity activity) {
        mActivity = activity;
        mList = new ArrayList<>();
    }

    /**
     * Appends to the current rows rather than replacing them, so a fresh load needs clear first; a
     * null list changes nothing and triggers no redraw.
     */
    public void addAll(List<ImageBean.ImagesBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    /**
     * Replaces the first row whose id equals the bean's and redraws only that row; with no match
     * the list stays unchanged. The new bean brings its own select and like state.
     */
    public void setItem(ImageBean.ImagesBean bean) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == bean.getId()) {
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
     * Sets every post's select flag to the same value, so showSelect(true, false) enters edit mode
     * with nothing chosen and showSelect(true, true) selects all. A full redraw is needed because
     * every row's marker can change.
     */
    public void showSelect(boolean edit, boolean isSelect) {
        isEdit = edit;
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(isSelect);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes every post whose id appears in selectlist, repeated ids included. For ids [3, 5, 3]
     * and selectlist [3], index 0 goes, i drops to -1 and comes back to 0 on the 5, which stays,
     * and the later 3 is removed, leaving [5]. An empty selectlist removes nothing but still
     * redraws.
     */
    public void clear(List<Integer> selectlist) {
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < selectlist.size(); j++) {
                if (mList.get(i).getId() == selectlist.get(j)) {
                    mList.remove(i);
                    // re-check the element that moved into this index
                    i--;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Collects the ids of selected posts in list order, which is the input clear(List) expects.
     */
    public List<Integer> getselectList() {
        List<Integer> selectlist = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                selectlist.add(mList.get(i).getId());
            }
        }
        return selectlist;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it show only after a
     * notify call.
     */
    public List<ImageBean.ImagesBean> getList() {
        return mList;
    }


    public void setOnSelectListener(onSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.community_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Visibility and background are set on every bind because holders are reused, and a holder
        // last bound in another mode or selection would otherwise keep its old marker.
        holder.clickSelect.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        holder.clickSelect.setBackgroundResource(mList.get(position).isSelect() ? R.mipmap.icon_image_selects : R.mipmap.icon_image_select);
        // Only one URL taken from the post's url field is loaded as the row image.
        String url = Utils.getDownloadUrl(Utils.getStringListone(mList.get(position).getUrl()));
        Glide.with(mActivity).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_logo).into(holder.mImage);
        String userurl = Utils.getDownloadUrl(mList.get(position).getAvatar());
        Glide.with(mActivity).load(userurl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_logo).into(holder.mHead);
        holder.mContent.setText(mList.get(position).getContent());
        holder.mNick.setText(mList.get(position).getNick());
        holder.mLike.setText(mList.get(position).getLike_count() + "");
        holder.mLike.setTextColor(mActivity.getResources().getColor(mList.get(position).isLiked() ? R.color.red : R.color.txt_shequ));
        holder.mLike.setCompoundDrawables(Utils.getTextImage(mActivity, mList.get(position).isLiked() ? R.mipmap.icon_video_lokes : R.mipmap.icon_video_like), null, null, null);
        holder.mLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode a tap on the like count does nothing, so selecting posts never
                // sends a like.
                if (isEdit) {
                    return;
                }
                // Logged-out users get a hint dialog whose button opens LoginActivity, and no
                // request is sent.
                if (!PreferenceUtil.isLogin()) {
                    Utils.showhint(mActivity, "登录后可继续点赞！", new OnButtonClick() {
                        @Override
                        public void onButton(String s) {
                            ActivityUtils.skipActivity(mActivity, LoginActivity.class);
                        }
                    });
                    return;
                }
                Map<String, Object> map = Utils.getMap();
                map.put("image_id", mList.get(position).getId());
                // The current liked flag picks the request: a liked post gets the unlike
                // presenter, any other gets the like presenter, each with a fresh likecall.
                if (mList.get(position).isLiked()) {
                    ImageunLikePresenter unLikePresenter = new ImageunLikePresenter(new likecall());
                    unLikePresenter.request(Utils.Body(map));
                } else {
                    ImageLikePresenter likePresenter = new ImageLikePresenter(new likecall());
                    likePresenter.request(Utils.Body(map));
                }
            }

            class likecall implements DataCall<Result> {
                // The post tapped: by the answer the list may be reloaded, or the holder show another row.
                private final ImageBean.ImagesBean bean = mList.get(position);

                @Override
                public void success(Result result) {
                    // Any nonzero code counts as a refusal: ApiCode's message is shown and neither
                    // the post nor the row changes.
                    if (result.getCode() != 0) {
                        ToastUtil.show(ApiCode.getCode(mActivity, result.getCode()));
                        return;
                    }
                    // The flag is flipped first, and the count then follows the new state. Liking
                    // at 12 gives 13, and unliking at 12 gives 11. The holder's views are updated
                    // directly instead of through a notify call, while it still shows this post.
                    bean.setLiked(!bean.isLiked());
                    bean.setLike_count(bean.isLiked() ? (bean.getLike_count() + 1) : (bean.getLike_count() - 1));
                    // The holder may since have been rebound to another post, or this post removed
                    // so that indexOf gives -1, so the row is touched only when its bound position
                    // still matches the post.
                    if (holder.getBindingAdapterPosition() != mList.indexOf(bean)) {
                        return;
                    }
                    holder.mLike.setText(bean.getLike_count() + "");
                    holder.mLike.setTextColor(mActivity.getResources().getColor(bean.isLiked() ? R.color.red : R.color.txt_shequ));
                    holder.mLike.setCompoundDrawables(Utils.getTextImage(mActivity, bean.isLiked() ? R.mipmap.icon_video_lokes : R.mipmap.icon_video_like), null, null, null);
                }

                @Override
                public void fail(ApiException e) {
                    ToastUtil.show("请求失败，请稍后再试！");
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode the tap flips this post's select flag, hands the listener the full
                // list rather than only the selection, and redraws the row to swap its marker.
                if (isEdit) {
                    mList.get(position).setSelect(!mList.get(position).isSelect());
                    if (mOnSelectListener!=null)
                        mOnSelectListener.select(mList);
                    notifyItemChanged(position);
                } else {
                    // Otherwise the post is serialized with Gson and passed to
                    // CommunityDetailsActivity under the key list.
                    ActivityUtils.skipActivity(mActivity, CommunityDetailsActivity.class, 0, "list", new Gson().toJson(mList.get(position)));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mHead;
        private final TextView mNick;
        private final TextView mLike;
        private final RadiuImageView mImage;
        private final TextView mContent;
        private final ImageView clickSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            mHead = itemView.findViewById(R.id.head);
            mNick = itemView.findViewById(R.id.txt_nick);
            mLike = itemView.findViewById(R.id.txt_like);
            mImage = itemView.findViewById(R.id.image);
            mContent = itemView.findViewById(R.id.txt_content);
            clickSelect = itemView.findViewById(R.id.click_select);
        }
    }

    /**
     * Receives the whole post list after each toggle; a receiver reads each post's select flag to
     * know what is chosen.
     */
    public interface onSelectListener {
        void select(List<ImageBean.ImagesBean> list);
    }
}
