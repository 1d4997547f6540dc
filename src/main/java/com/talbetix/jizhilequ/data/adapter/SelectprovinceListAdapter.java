/*
 * Lists provinces by name, one layout_city_item row each. A tap hands that province's city list
 * and its name to the listener. The listener is set after construction; while it is null, taps do
 * nothing.
 */
package com.talbetix.jizhilequ.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.bean.ChildrenBeanX;
import com.talbetix.jizhilequ.data.bean.CityBean;

import java.util.List;

/**
 * Province names. A tap reports the province's cities and its name.
 */
public class SelectprovinceListAdapter extends RecyclerView.Adapter<SelectprovinceListAdapter.ViewHolder> {
    private Activity mActivity;
    /**
     * The list given to the constructor is kept by reference. If the caller changes it, the caller
     * must also notify the adapter.
     */
    List<CityBean> mList;
    public OnClickItemlistener mOnClickItemlistener;

    public SelectprovinceListAdapter(Activity mActivity, List<CityBean> mList) {
        this.mActivity = mActivity;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.layout_city_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mName.setText(mList.get(position).getText());
        // Each bind attaches a new listener that captures the bind-time position. The listener
        // field is read only at click time, so a listener set after binding still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickItemlistener != null) {
                    // The city list passed on is what a SelectcityListAdapter takes, so a province
                    // tap can feed the city list.
                    mOnClickItemlistener.onProvinceItem(mList.get(position).getChildren(), mList.get(position).getText());
                }
            }
        });
    }

    public interface OnClickItemlistener {
        void onProvinceItem(List<ChildrenBeanX> childrenBean, String province);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list held by reference, so it changes whenever the caller's
        // list changes.
        return mList.size();
    }

    public void setOnClickItemlistener(OnClickItemlistener onClickItemlistener) {
        mOnClickItemlistener = onClickItemlistener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mName;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
        }
    }
}
