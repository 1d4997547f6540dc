/*
 * Lists audio entries by name and 1-based number in a dialog, and marks the current entry in the
 * theme color. The adapter keeps the list reference it is given and the current entry. A row tap
 * makes that entry current, reports it to the listener, and rebinds every row so the highlight
 * moves.
 */
package com.talbetix.jizhilequ.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.bean.AudioBean;
import com.talbetix.jizhilequ.data.inter.OnClickItemListener;

import java.util.List;

public class AudiodialogAdapter extends RecyclerView.Adapter<AudiodialogAdapter.ViewHolder> {
    private List<AudioBean.AudiosBean> mList;
    private Activity mActivity;
    private OnClickItemListener mOnItemClick;
    /**
     * The current entry, compared by getId() with each row; it must be non-null, because
     * onBindViewHolder calls getId on it.
     */
    private AudioBean.AudiosBean mAudiosBean;

    public AudiodialogAdapter(Activity mActivity, List<AudioBean.AudiosBean> list, AudioBean.AudiosBean audiosBean, OnClickItemListener onItemClick) {
        this.mActivity = mActivity;
        mList = list;
        mAudiosBean = audiosBean;
        mOnItemClick = onItemClick;
    }


    @Override
    public AudiodialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.audio_dialog_item, parent, false);
        return new AudiodialogAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AudiodialogAdapter.ViewHolder holder, final int position) {
        // Both color lines give the same result: main_theme when the row's id equals the current
        // id, and txt0 otherwise.
        holder.mTitle.setTextColor(mActivity.getResources().getColor(mAudiosBean.getId() == mList.get(position).getId() ? R.color.main_theme : R.color.txt0));
        holder.mNum.setTextColor(mActivity.getResources().getColor(!(mAudiosBean.getId() == mList.get(position).getId()) ? R.color.txt0 : R.color.main_theme));
        holder.mTitle.setText(mList.get(position).getName());
        holder.mNum.setText((position + 1) + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing, so the highlight never moves;
                // notifyDataSetChanged is needed because both the old and the new row change
                // color.
                if (mOnItemClick != null) {
                    mAudiosBean = mList.get(position);
                    mOnItemClick.onClick(mList.get(position), position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final TextView mNum;

        public ViewHolder(View v) {
            super(v);
            mTitle = v.findViewById(R.id.txt_title);
            mNum = v.findViewById(R.id.txt_view);
        }
    }
}
