/*
 * Shows picture type titles from its own list, which addAll fills. mSelect holds the index drawn
 * in the theme colour. A tap moves the selection, redraws every row and passes that type to
 * OnItemClick.
 */
package com.talbetix.jizhilequ.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.bean.ConfigBean;
import com.talbetix.jizhilequ.data.inter.OnItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture types to publish under. The first is selected at start, as SelectTypeActivity preselects
 * it; the selected name is shown in the theme colour.
 */
public class SelecttypeAdapter extends RecyclerView.Adapter<SelecttypeAdapter.ViewHolder> {
    private Activity mActivity;
    private List<ConfigBean.VideoTypesBean> mList;
    private OnItemClick mOnItemClick;
    /**
     * An index into mList, starting at 0. addAll does not reset it, so appending keeps the current
     * choice.
     */
    private int mSelect = 0;

    public SelecttypeAdapter(Activity mActivity, OnItemClick mOnItemClick) {
        this.mActivity = mActivity;
        this.mOnItemClick = mOnItemClick;
        mList = new ArrayList<>();
    }

    public void addAll(List<ConfigBean.VideoTypesBean> list) {
        // A null list is ignored and triggers no refresh.
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.layout_city_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mName.setText(mList.get(position).getTitle());
        // The colour is set in both cases because recycled rows keep the text colour from their
        // last bind.
        holder.mName.setTextColor(mActivity.getResources().getColor(position == mSelect ? R.color.main_theme : R.color.txt0));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected still calls onItem again.
                mSelect = position;
                // A full refresh is needed so the row that was selected before goes back to the
                // normal colour.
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
        private final TextView mName;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
        }
    }
}
