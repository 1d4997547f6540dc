/*
 * Shows audio groups as rows of image, highlighted title and view count, and opens
 * AudioListActivity for the tapped group. Callers fill it with addAll, setItem and clear, and
 * getList hands out the live backing list. The keyword given to setKeyword is used for title
 * highlighting only when rows are bound again, since setting it notifies nothing.
 */
package com.talbetix.jizhilequ.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.activity.AudioListActivity;
import com.talbetix.jizhilequ.data.bean.AudioBean;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AudioGroupAdapter extends RecyclerView.Adapter<AudioGroupAdapter.ViewHolder> {
    private List<AudioBean.ItemsBean> mList;
    private Activity mActivity;
    private String keyword = "";

    public AudioGroupAdapter(Activity activity) {
        mActivity = activity;
        mList = new ArrayList<>();
    }

    /**
     * Appends rather than replaces; a null list is ignored, and any other list refreshes every
     * row.
     */
    public void addAll(List<AudioBean.ItemsBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Swaps in the first group whose getId() matches by == and refreshes that row alone; with no
     * match the list is left as it is.
     */
    public void setItem(AudioBean.ItemsBean itemsBean) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == itemsBean.getId()) {
                mList.set(i, itemsBean);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public List<AudioBean.ItemsBean> getList() {
        return mList;
    }

    @Override
    public AudioGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.audio_group_item, parent, false);
        return new AudioGroupAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AudioGroupAdapter.ViewHolder holder, final int position) {
        // The image path goes through Utils.getDownloadUrl, and the logo is shown until the image
        // loads.
        Glide.with(mActivity).load(Utils.getDownloadUrl(mList.get(position).getImage())).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.mipmap.icon_logo).into(holder.mImage);
        holder.mTitle.setText(Utils.getSearchText(mActivity, mList.get(position).getTitle(), keyword));
        holder.mNum.setText(mList.get(position).getViews() + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 0 and the group serialized to JSON with Gson; the position comes from
                // this bind, so the entry is read from that index at tap time.
                ActivityUtils.skipActivity(mActivity, AudioListActivity.class, 0, new Gson().toJson(mList.get(position)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Row views from audio_group_item; unlike audio rows, group rows have no duration or like
     * view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView mImage;
        private final TextView mTitle;
        private final TextView mNum;

        public ViewHolder(View v) {
            super(v);
            mImage = v.findViewById(R.id.icon);
            mTitle = v.findViewById(R.id.txt_title);
            mNum = v.findViewById(R.id.txt_num);
        }
    }
}
