/*
 * Lists the cities of one province by name, one layout_city_item row each. A tap hands that city's
 * child list and its name to the listener. The listener is set after construction; while it is
 * null, taps do nothing.
 */
package com.talbetix.jizhilequ.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.bean.ChildrenBean;
import com.talbetix.jizhilequ.data.bean.ChildrenBeanX;

import java.util.List;

/**
 * City names of one province. A tap reports the city's areas and its name.
 */
public class SelectcityListAdapter extends RecyclerView.Adapter<SelectcityListAdapter.ViewHolder> {
    private Activity mActivity;
    /**
     * The list given to the constructor is kept by reference. If the caller changes it, the caller
     * must also notify the adapter.
     */
    List<ChildrenBeanX> mList;
    public OnClickItemlistener mOnClickItemlistener;

    public SelectcityListAdapter(Activity mActivity, List<ChildrenBeanX> mList) {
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
                    // Both the children and the name come from the same row, so the listener gets
                    // a matching pair.
                    mOnClickItemlistener.onCityItem(mList.get(position).getChildren(), mList.get(position).getText());
                }
            }
        });
    }

    public interface OnClickItemlistener {
        void onCityItem(List<ChildrenBean> childrenBeans, String city);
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
