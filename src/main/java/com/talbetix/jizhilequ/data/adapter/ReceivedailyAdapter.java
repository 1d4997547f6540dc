/*
 * Renders the daily sign-in strip, one cell per day, where mList holds each day's reward amount. A
 * TasksBean.TaskBean gives the number of days done (value) and whether today is already received.
 * Each cell's icon, label, text color and highlight come from comparing its position with value.
 * Tapping any cell while today is unclaimed posts the task id through TaskdailyreceivePresenter.
 * On success the bean is marked received, the stored "flowers" total grows by that cell's reward,
 * and the new total goes to the OnItemClick callback.
 */
package com.talbetix.jizhilequ.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.bean.TasksBean;
import com.talbetix.jizhilequ.data.inter.OnItemClick;
import com.talbetix.jizhilequ.data.presenter.TaskdailyreceivePresenter;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;

import java.util.List;
import java.util.Map;

/**
 * Describe:每日签到
 */
public class ReceivedailyAdapter extends RecyclerView.Adapter<ReceivedailyAdapter.ViewHolder> {
    private Activity mActivity;
    /**
     * The caller's list is kept by reference, so clear also empties the list the caller passed in.
     */
    private List<Integer> mList;
    /**
     * Starts as a bean built from tid alone and is replaced once setTaskBean supplies the user's
     * real progress.
     */
    private TasksBean.TaskBean mTaskBean;
    private OnItemClick mOnItemClick;
    private int tid;

    public ReceivedailyAdapter(Activity mActivity, int tid, List<Integer> list, OnItemClick onItemClick) {
        this.mActivity = mActivity;
        this.mList = list;
        this.tid = tid;
        mTaskBean = new TasksBean.TaskBean(tid);
        this.mOnItemClick = onItemClick;
    }

    /**
     * Replaces the progress state and redraws every cell, since every cell's look depends on value
     * and received.
     */
    public void setTaskBean(TasksBean.TaskBean bean) {
        mTaskBean = bean;
        notifyDataSetChanged();
    }

    public void clear(){
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.receive_daily_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.num.setText("x " + String.valueOf(mList.get(position)));
        // The last cell hides its trailing view and wraps its width; all other cells fill the
        // width.
        holder.view.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(position == mList.size() - 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.rlView.setLayoutParams(params);
        // Ordinary path for every cell except the last one once value reaches 7. Example with
        // value 3 and not received: positions 0–2 show the received icon with no label, position 3
        // shows "签到" on the theme background, and position 5 shows "第6天".
        if (mTaskBean.getValue() < 7 || position != mList.size() - 1) {
            // Days before value, and today once received, get the received flower icon; all later
            // days get the unreceived one.
            holder.icon.setImageResource(mTaskBean.getValue() > position ||(mTaskBean.getValue() == position&&mTaskBean.isReceived()) ? R.mipmap.icon_receive_hua : R.mipmap.icon_noreceive_hua);
            holder.select.setText(mTaskBean.getValue() > position ? "" : (mTaskBean.getValue() == position&&mTaskBean.isReceived()) ? "今天":(mTaskBean.getValue() == position&&!mTaskBean.isReceived())?"签到":"第" + (position + 1) + "天");
            holder.select.setCompoundDrawables(mTaskBean.getValue() > position || (mTaskBean.getValue() == position&&mTaskBean.isReceived()) ? Utils.getTextImage(mActivity, R.mipmap.icon_receive_select) : null, null, null, null);
            // Later days, and today once received, use txt050; earlier days and an unclaimed today
            // use white.
            holder.select.setTextColor(mActivity.getResources().getColor(mTaskBean.getValue() < position || (mTaskBean.getValue() == position&&mTaskBean.isReceived()) ? R.color.txt050 : R.color.white));
            if (mTaskBean.getValue() == position&&!mTaskBean.isReceived()) {
                holder.select.setBackgroundResource(R.drawable.theme_bg_14);
            } else {
                // A claimed day, or a recycled cell, drops the sign-in highlight.
                holder.select.setBackgroundResource(0);
            }
        } else {
            // After seven or more days, the last cell reflects only today's received flag, so it
            // keeps offering "签到" each day.
            holder.icon.setImageResource(mTaskBean.isReceived() ? R.mipmap.icon_receive_hua : R.mipmap.icon_noreceive_hua);
            holder.select.setText(mTaskBean.isReceived() ? "今天":"签到");
            holder.select.setCompoundDrawables(mTaskBean.isReceived() ? Utils.getTextImage(mActivity, R.mipmap.icon_receive_select) : null, null, null, null);
            if (!mTaskBean.isReceived()) {
                holder.select.setBackgroundResource(R.drawable.theme_bg_14);
                holder.select.setTextColor(mActivity.getResources().getColor(R.color.white));
            } else {
                holder.select.setBackgroundResource(0);
                holder.select.setTextColor(mActivity.getResources().getColor(R.color.txt050));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once today is received, taps on any cell do nothing; before that, a tap on any
                // cell sends the claim.
                if (mTaskBean != null&&!mTaskBean.isReceived()) {
                    Map<String, Object> map = Utils.getMap();
                    map.put("tid", mTaskBean.getTid());
                    new TaskdailyreceivePresenter(new receivecall()).request(Utils.Body(map));
                }
            }

            class receivecall implements DataCall<Result> {

                @Override
                public void success(Result result) {
                    // Code 0 is success; any other code is shown as a message looked up by
                    // ApiCode.
                    if (result.getCode() == 0) {
                        mTaskBean.setReceived(true);
                        // Only the tapped cell is redrawn, even though the received flag also
                        // drives the other cells' rendering.
                        notifyItemChanged(position);
                        if (mOnItemClick != null) {
                            // Integer.valueOf throws NumberFormatException if the stored value is
                            // not an integer. Example: stored "120" and a cell reward of 5 saves
                            // and reports "125". This update happens only when a callback was
                            // given.
                            Integer flowers = Integer.valueOf(PreferenceUtil.getUser("flowers"));
                            PreferenceUtil.setUser("flowers", "" + (flowers+mList.get(position)));
                            mOnItemClick.onItem("" + (flowers+mList.get(position)));
                        }
                    } else {
                        ToastUtil.show(ApiCode.getCode(mActivity, result.getCode()));
                    }
                }

                @Override
                public void fail(ApiException e) {
                    ToastUtil.show("签到失败，请重试！");
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView num;
        private final TextView select;
        private final View view;
        private final RelativeLayout rlView;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            num = itemView.findViewById(R.id.txt_num);
            select = itemView.findViewById(R.id.txt_select);
            view = itemView.findViewById(R.id.view);
            rlView = itemView.findViewById(R.id.rl_view);

        }
    }
}
