/*
 * Lists videos for a player screen and highlights the one currently playing. The list is the
 * caller's own reference, and the highlighted item is held in mVideosBean, set either from outside
 * through setItem or by a tap. Each bind compares the row with the current item by title and
 * content rather than by identity, so entries with equal text all highlight. The type string picks
 * between two row layouts.
 */
package com.talbetix.jizhilequ.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.bean.VideoBean;
import com.talbetix.jizhilequ.data.inter.OnItemClick;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.view.CircleImageView;

import java.util.List;

public class VideoplayerlistAdapter extends RecyclerView.Adapter<VideoplayerlistAdapter.ViewHolder> {
    private Context mContext;
    private List<VideoBean.VideosBean> mList ;
    private OnItemClick mOnItemClick ;
    private String type;
    /**
     * Current item; bind reads it for every row, so it needs a value before any row is bound.
     */
    private VideoBean.VideosBean mVideosBean ;
    public VideoplayerlistAdapter(Context mContext,String type,List<VideoBean.VideosBean> mList, OnItemClick mOnItemClick){
        this.mContext = mContext ;
        this.mOnItemClick = mOnItemClick ;
        this.type = type;
        // Stores the caller's list reference, so clear() empties the caller's list too.
        this.mList = mList ;
    }
    public void setItem(VideoBean.VideosBean videosBean){
        this.mVideosBean = videosBean ;
        notifyDataSetChanged();
    }
    public void clear(){
        mList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the exact string "fullplay" selects the player row layout; any other value uses the
        // regular video row.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(type.equals("fullplay")? R.layout.video_player_item: R.layout.video_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
           // Both fields must match: two entries with the same title but different content text
           // are told apart here.
           if (mList.get(position).getTitle().equals(mVideosBean.getTitle())&&mList.get(position).getContent().equals(mVideosBean.getContent())){
               holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.main_theme));
               holder.imageView.setBackgroundResource(R.drawable.theme_bk_2);
           }else {
               holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.txt0));
               holder.imageView.setBackground(null);
           }
           // The row text comes from the content field, not the title.
           holder.mTitle.setText(mList.get(position).getContent());
        Glide.with(mContext).load(Utils.getDownloadUrl(mList.get(position).getThumbnail())).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(R.mipmap.icon_logo).into(holder.mImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick!=null) {
                    // Records the tapped item as current before calling out, then redraws all rows
                    // so the old highlight is cleared and the new one drawn; with no listener the
                    // tap changes nothing.
                    mVideosBean = mList.get(position);
                    mOnItemClick.onItem(mList.get(position));
                    notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private final CircleImageView mImage;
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
