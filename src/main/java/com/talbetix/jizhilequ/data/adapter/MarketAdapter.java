/*
 * Shows mall items in a RecyclerView. Each row loads an image through Glide and shows a content
 * line, the current price and a struck-through original price. Callers fill the list with addAll,
 * empty it with clear, or swap entries with update, which matches on id; each change notifies the
 * adapter so rows redraw. Tapping a row serializes that item to JSON with Gson and hands it, with
 * "list" and 0, to ActivityUtils.skipActivity to open MallDetailsActivity.
 */
package com.talbetix.jizhilequ.data.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.activity.MallDetailsActivity;
import com.talbetix.jizhilequ.data.bean.MallBean;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.view.RadiuImageView;

import java.util.ArrayList;
import java.util.List;

public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.ViewHolder> {
    private Activity mActivity;
    /**
     * Created empty in the constructor and never reassigned, so it is never null; every mutator
     * works on this one list.
     */
    private List<MallBean.ItemsBean> mList;


    public MarketAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        mList = new ArrayList<>();

    }

    /**
     * A null argument is ignored without notifying; otherwise the whole list is redrawn rather
     * than just the appended range.
     */
    public void addAll(List<MallBean.ItemsBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it are not announced to the
     * RecyclerView until a later notify call.
     */
    public List<MallBean.ItemsBean> getData() {
        return mList;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * The loop does not stop at the first match, so every entry with the same id is replaced by
     * the item, and each replaced index is redrawn.
     */
    public void update(MallBean.ItemsBean item) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == item.getId()) {
                mList.set(i, item);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public MarketAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.market_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MarketAdapter.ViewHolder holder, int position) {
        // The URL is built by Utils helpers from the item's images. The logo shows while loading,
        // and DiskCacheStrategy.ALL caches both the downloaded source and the center-cropped
        // result.
        Glide.with(mActivity).load(Utils.getDownloadUrl(Utils.getStringListone(mList.get(position).getImages()))).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_logo).centerCrop().into(holder.shopImg);
        holder.mContent.setText(mList.get(position).getContent());
        // Both prices go through Utils.moneyyuan as strings and get a "￥" prefix.
        holder.mPrice.setText("￥"+Utils.moneyyuan(""+mList.get(position).getPrice()));
        holder.mPriceorigin.setText("￥"+Utils.moneyyuan(""+mList.get(position).getPrice_origin()));
        // Set on every bind so a recycled holder keeps the strike-through on the original price.
        holder.mPriceorigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound; the item at that index is
                // serialized at tap time.
                ActivityUtils.skipActivity(mActivity, MallDetailsActivity.class, 0, "list", new Gson().toJson(mList.get(position)));
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RadiuImageView shopImg;
        private final TextView mContent,mPrice,mPriceorigin;

        public ViewHolder(View itemView) {
            super(itemView);
            shopImg = itemView.findViewById(R.id.shop_img);
            mContent = itemView.findViewById(R.id.txt_content);
            mPrice = itemView.findViewById(R.id.txt_price);
            mPriceorigin = itemView.findViewById(R.id.txt_price_origin);
        }
    }
}
