/*
 * Shows a list of strings as a simple menu and passes the tapped string to an OnButtonClick
 * listener.
 */
package com.talbetix.jizhilequ.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.inter.OnButtonClick;

import java.util.List;

public class BottomSettingAdapter extends RecyclerView.Adapter<BottomSettingAdapter.ViewHolder> {
    private Activity mActivity;
    /**
     * Kept as given; each entry is both the row text and the value handed to the listener.
     */
    private List<String> mList;
    private OnButtonClick mOnButtonClick;

    public BottomSettingAdapter(Activity activity, List<String> list, OnButtonClick onButtonClick) {
        mActivity = activity;
        mList = list;
        mOnButtonClick=onButtonClick;
    }

    @Override
    public BottomSettingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.bottom_setting_item, parent, false);
        return new BottomSettingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BottomSettingAdapter.ViewHolder holder, final int position) {
        holder.mName.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes taps do nothing; the string is read at tap time using the
                // position from this bind, so callers tell options apart by their text rather than
                // by index.
                if (mOnButtonClick != null) {
                    mOnButtonClick.onButton(mList.get(position));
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

        public ViewHolder(View v) {
            super(v);
            mName = v.findViewById(R.id.txt_name);
        }
    }
}
