/*
 * Lists ChildrenBean names in a RecyclerView and reports the text of a tapped row to an optional
 * OnClickItemlistener as a district. The list is the caller's own, kept by reference, so its size
 * and contents drive the rows directly.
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

import java.util.List;

public class SelectAreaListAdapter extends RecyclerView.Adapter<SelectAreaListAdapter.ViewHolder> {
    private Activity mActivity;
    /**
     * Not copied: changes the caller makes need their own notify call before the rows reflect
     * them.
     */
    List<ChildrenBean> mList;
    public OnClickItemlistener mOnClickItemlistener;

    public SelectAreaListAdapter(Activity mActivity, List<ChildrenBean> mList) {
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
        // Position is captured at bind time, and taps before setOnClickItemlistener is called are
        // ignored by the null check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickItemlistener != null) {
                    mOnClickItemlistener.onDistrictItem(mList.get(position).getText());
                }
            }
        });
    }

    /**
     * Receives only the tapped entry's text, not the ChildrenBean itself.
     */
    public interface OnClickItemlistener {
        void onDistrictItem(String district);
    }

    @Override
    public int getItemCount() {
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
