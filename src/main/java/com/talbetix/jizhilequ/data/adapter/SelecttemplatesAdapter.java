/*
 * Shows frame thumbnails and titles from its own list, which addAll fills and clear empties.
 * mSelect holds the highlighted index. A tap sets mSelect, redraws every row and passes that frame
 * to OnItemClick. isSelect only decides whether the highlight is drawn.
 */
package com.talbetix.jizhilequ.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.bean.ConfigBean;
import com.talbetix.jizhilequ.data.inter.OnItemClick;
import com.talbetix.jizhilequ.data.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture frames. With isSelect the chosen frame (the first at start, as SelectTemplatesActivity
 * preselects it) gets the theme border; a tap always reports the frame.
 */
public class SelecttemplatesAdapter extends RecyclerView.Adapter<SelecttemplatesAdapter.ViewHolder> {
    private Activity mActivity;
    private boolean isSelect;
    private List<ConfigBean.ImageFramesBean> mList;
    private OnItemClick mOnItemClick;
    /**
     * An index into mList, starting at 0. clear resets it, so a reload highlights the first frame
     * again. addAll leaves it alone, so appending keeps the current choice.
     */
    private int mSelect = 0;

    public SelecttemplatesAdapter(Activity mActivity, boolean isSelect, OnItemClick mOnItemClick) {
        this.mActivity = mActivity;
        this.isSelect = isSelect;
        this.mOnItemClick = mOnItemClick;
        mList = new ArrayList<>();
    }

    public void addAll(List<ConfigBean.ImageFramesBean> list) {
        // A null list is ignored and triggers no refresh.
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mList.clear();
        mSelect = 0;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.select_templates_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Both branches are needed because recycled holders keep the background from their last
        // bind.
        if (isSelect && position == mSelect) {
            holder.imageView.setBackgroundResource(R.drawable.theme_bk_2);
        } else {
            holder.imageView.setBackground(null);
        }
        holder.mTitle.setText(mList.get(position).getTitle());
        // DiskCacheStrategy.ALL keeps both the downloaded image and its resized version on disk.
        // The logo shows until the thumbnail loads.
        Glide.with(mActivity).load(Utils.getDownloadUrl(mList.get(position).getImage())).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_logo).into(holder.mImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mSelect changes even when isSelect is false, in which case nothing shows it.
                mSelect = position;
                // A full refresh repaints both the old and the new highlight. For example, tapping
                // row 2 while row 0 is selected redraws row 0 without the border and row 2 with
                // it.
                notifyDataSetChanged();
                if (mOnItemClick != null) {
                    mOnItemClick.onItem(mList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImage;
        private final TextView mTitle;
        private final RelativeLayout imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTitle = itemView.findViewById(R.id.txt_title);
            imageView = itemView.findViewById(R.id.image_view);
        }
    }
}
