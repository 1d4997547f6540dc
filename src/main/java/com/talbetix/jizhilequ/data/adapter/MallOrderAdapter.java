/*
 * Shows mall orders in a RecyclerView as title, status label, price and purchase date, and opens
 * MallExchangeActivity with the order as JSON when a row is tapped. Callers append orders with
 * addAll and change single rows by order id: update sets a new status and redraws that row, and
 * clear(id) removes the row with a removal notification.
 */
package com.talbetix.jizhilequ.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.activity.MallExchangeActivity;
import com.talbetix.jizhilequ.data.bean.MallBean;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.DateUtils;
import com.talbetix.jizhilequ.data.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MallOrderAdapter extends RecyclerView.Adapter<MallOrderAdapter.ViewHolder> {
    private Activity mActivity;
    private List<MallBean.ItemsBean> mList;

    public MallOrderAdapter(Activity activity) {
        mActivity = activity;
        mList = new ArrayList<>();
    }

    public void addAll(List<MallBean.ItemsBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the first order with a matching id is changed; an unknown id does nothing.
     */
    public void update(int id,int status) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId()==id){
                mList.get(i).setStatus(status);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the first order with the id and reports only that removal, so rows below shift up
     * without being rebound; an unknown id does nothing.
     */
    public void clear(int id) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId()==id){
                mList.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.mall_order_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTitle.setText(mList.get(position).getTitle());
        // Status 0 reads awaiting shipment, 1 awaiting receipt, and any other value completed.
        holder.mStats.setText(mList.get(position).getStatus()==0?"待发货":mList.get(position).getStatus()==1?"待收货":"已完成");
        // The price is passed to Utils.moneyyuan as a string and shown after a yuan sign.
        holder.mPrice.setText("￥"+Utils.moneyyuan(mList.get(position).getPrice()+""));
        // The purchase time is formatted by DateUtils with the pattern yyyy.MM.dd, so the year,
        // month and day are separated by dots.
        holder.mTime.setText(DateUtils.getDateTime(mList.get(position).getBuy_time(),"yyyy.MM.dd"));
        // The listener keeps the row's order, not its position, which moves without a rebind when
        // a row above is removed.
        MallBean.ItemsBean bean = mList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is serialized with Gson and passed to MallExchangeActivity under the
                // key order.
                ActivityUtils.skipActivity(mActivity, MallExchangeActivity.class, 0,"order",new Gson().toJson(bean));
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitle;
        private final TextView mPrice;
        private final TextView mTime;
        private final TextView mStats;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.txt_title);
            mPrice = itemView.findViewById(R.id.txt_price);
            mTime = itemView.findViewById(R.id.txt_time);
            mStats = itemView.findViewById(R.id.txt_stats);
        }
    }
}
