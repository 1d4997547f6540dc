/*
 * Keeps a growing list of video entries and binds each one to a video_item row showing a
 * thumbnail, a title, a content line and the author. Callers append pages with addAll, remove
 * items with either clear method, and enter or leave edit mode with showSelect. The same mList and
 * isEdit fields drive both binding and tap handling, so a change made through a setter shows on
 * the next bind or tap. In edit mode, getselectList reads back the ids of the items the user has
 * ticked.
 */
package com.talbetix.jizhilequ.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Video list: type "list" (search results, the keyword highlighted in the title) or "collect"
 * (collections, with an edit mode in which taps toggle each item's selection instead of opening
 * it).
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    /**
     * When true, the tick icon is shown and a tap flips that item's selection instead of calling
     * onItem.
     */
    private boolean isEdit = false;
    private Activity mActivity;
    private List<VideoBean.VideosBean> mList ;
    private OnItemClick mOnItemClick ;
    private String type;
    private String keyword = "";
    public VideoAdapter(Activity mActivity,String type,OnItemClick mOnItemClick){
        this.mActivity = mActivity ;
        this.type = type;
        this.mOnItemClick = mOnItemClick ;
        mList = new ArrayList<>();

    }
    /**
     * Shown from the next bind on.
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
    }
    public void addAll(List<VideoBean.VideosBean> list){
        if (list!=null){
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * Sets one select value on every item, so showSelect(true, false) enters edit mode with
     * nothing ticked. showSelect(false, false) leaves edit mode with the flags reset.
     */
    public void showSelect(boolean isEdit,boolean select){
        this.isEdit = isEdit ;
        for (int i = 0;i<mList.size();i++){
            mList.get(i).setSelect(select);
        }
        notifyDataSetChanged();
    }
    public void clear(){
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes each item whose id matches any id in the list; ids not found are ignored. For
     * example, ids [5, 7] over items with ids 3, 5, 7 leave only 3. Removing 5 at index 1 moves 7
     * down to index 1, which is checked again thanks to i--.
     */
    public void clear(List<Integer> list){
        for (int i = 0;i<mList.size();i++){
            for (int j=0;j<list.size();j++){
                if (mList.get(i).getId()==list.get(j)){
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
     * Returns ids in list order, or an empty list when nothing is ticked.
     */
    public List<Integer> getselectList(){
        List<Integer>list = new ArrayList<>();
        for (int i = 0;i<mList.size();i++){
            if (mList.get(i).isSelect())
                list.add(mList.get(i).getId());
        }
        return list ;
    }

    /**
     * Returns the adapter's own list, not a copy, so a caller's changes reach the screen only
     * after a notify call.
     */
    public List<VideoBean.VideosBean> getList(){
        return mList ;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.video_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.mJi.setVisibility(View.VISIBLE);
        holder.mPro.setVisibility(View.VISIBLE);
        holder.clickSelect.setVisibility(isEdit?View.VISIBLE:View.GONE);
        // The icon tracks the flag even while hidden, so it is already right when edit mode shows
        // it.
        holder.clickSelect.setBackgroundResource(mList.get(position).isSelect()?R.mipmap.icon_theme_selects:R.mipmap.icon_theme_select);
        Glide.with(mActivity).load(Utils.getDownloadUrl(mList.get(position).getThumbnail())).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_logo).into(holder.mImage);
        // Only type "list" highlights the current keyword in the title through
        // Utils.getSearchText. Any other type shows the plain title.
        if (type.equals("list")){
            holder.mTitle.setText(Utils.getSearchText(mActivity,mList.get(position).getTitle(),keyword));
        }else {
            holder.mTitle.setText(mList.get(position).getTitle());
        }
        holder.mJi.setText(mList.get(position).getContent());
        holder.mPro.setText("作者："+mList.get(position).getAuthor());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode, a set listener opens the item. In edit mode, the tap toggles
                // the item's selection. Outside edit mode with no listener, the tap does nothing.
                if (mOnItemClick!=null&&!isEdit) {
                    mOnItemClick.onItem(mList.get(position));
                }else {
                    if (isEdit){
                        mList.get(position).setSelect(!mList.get(position).isSelect());
                        // The listener gets the whole list, not just the tapped item, so it can
                        // count or scan all selections.
                        if (mOnSelectListener!=null){
                            mOnSelectListener.select(mList);
                        }
                        // Rebinds only this row, which swaps its tick icon.
                        notifyItemChanged(position);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Optional; while it is null, selection changes are not reported.
     */
    public onSelectListener mOnSelectListener ;

    public void setOnSelectListener(onSelectListener listener){
        this.mOnSelectListener = listener ;
    }
    public interface onSelectListener{
        void select(List<VideoBean.VideosBean> list);
    }
    /**
     * Looks up the row's five views once, so later binds reuse them without searching again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private final CircleImageView mImage;
        private final TextView mTitle;
        private final TextView mJi;
        private final TextView mPro;
        private final ImageView clickSelect ;
        public ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTitle = itemView.findViewById(R.id.txt_title);
            mJi = itemView.findViewById(R.id.txt_ji);
            mPro = itemView.findViewById(R.id.txt_pro);
            clickSelect = itemView.findViewById(R.id.click_select);
        }
    }
}
