/*
 * Builds the daily-task screen. Position 0 holds a nested RecyclerView with a ReceivedailyAdapter
 * for sign-in, and every other position is a task row with title, description and status button.
 * Task definitions come from the ConfigBean list; the user's progress arrives later through
 * setTaskBean and is matched to rows by tid. Tapping a row labelled "领取" claims it through
 * TaskdailyreceivePresenter, adds the returned reward to the stored "flowers" total and reports
 * the total via onReceive. Any other label calls onShowPage with the title, and sign-in claims in
 * the header also reach onReceive.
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
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.bean.ConfigBean;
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

public class ReceivelistAdapter extends RecyclerView.Adapter {
    private Activity mActivity;
    private List<ConfigBean.TaskDailyBean> mList;
    private int TYPE_ONE = 0;
    private int TYPE_TWO = 1;
    /**
     * Null until setTaskBean is called; while null, rows show no status text and the header keeps
     * its default bean.
     */
    List<TasksBean.TaskBean> mTaskBeans;
    public onItemClicklistener mOnItemClicklistener;

    public ReceivelistAdapter(Activity mActivity, List<ConfigBean.TaskDailyBean> mList) {
        this.mActivity = mActivity;
        this.mList = mList;
    }

    /**
     * Redraws everything, which also rebuilds the header's nested adapter with the new progress.
     */
    public void setTaskBean(List<TasksBean.TaskBean> taskBeans) {
        this.mTaskBeans = taskBeans;
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        // Only index 0 is the header, so the first config entry is rendered as the sign-in strip
        // and all others as task rows.
        if (position == 0) {
            return TYPE_ONE;
        } else {
            return TYPE_TWO;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (type == TYPE_ONE) {
            return new ViewHolderOne(LayoutInflater.from(mActivity).inflate(R.layout.receive_one, viewGroup, false));
        } else {
            return new ViewHolderTwo(LayoutInflater.from(mActivity).inflate(R.layout.receive_two, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderOne) {
            ViewHolderOne mHolder = (ViewHolderOne) holder;
            // A new nested adapter is created on each bind, given that entry's rewards list by
            // reference, and it forwards the new flowers total to onReceive.
            ReceivedailyAdapter adapter = new ReceivedailyAdapter(mActivity, mList.get(position).getTid(), mList.get(position).getRewards(), new OnItemClick() {
                @Override
                public void onItem(Object obj) {
                    if (mOnItemClicklistener != null) {
                        mOnItemClicklistener.onReceive((String) obj);
                    }
                }
            });
            mHolder.recyList.setAdapter(adapter);
            if (mTaskBeans != null) {
                // Every bean whose tid matches is applied, so with duplicates the last match wins;
                // with no match the nested adapter keeps its tid-only default.
                for (int i = 0; i < mTaskBeans.size(); i++) {
                    if (mTaskBeans.get(i).getTid() == mList.get(position).getTid()) {
                        adapter.setTaskBean(mTaskBeans.get(i));
                    }
                }

            }
        }
        if (holder instanceof ViewHolderTwo) {
            ViewHolderTwo mHolder = (ViewHolderTwo) holder;
            mHolder.mTitle.setText(mList.get(position).getTitle());
            // counts the 'd' characters in the description to pick the number of format arguments
            int num = Utils.getCharNum(mList.get(position).getDesc(), "%d".charAt(1));
            // One counted 'd' formats with value, two with value then reward. For example, "完成%d次"
            // with value 3 becomes "完成3次"; any other count shows the raw text.
            if (num == 1) {
                mHolder.mDesc.setText(String.format(mList.get(position).getDesc(), mList.get(position).getValue()));
            } else if (num == 2) {
                mHolder.mDesc.setText(String.format(mList.get(position).getDesc(), mList.get(position).getValue(), mList.get(position).getReward()));
            } else {
                mHolder.mDesc.setText(mList.get(position).getDesc());
            }
            if(mTaskBeans!=null) {
                for(int i=0;i<mTaskBeans.size();i++) {
                    if(mTaskBeans.get(i).getTid() == mList.get(position).getTid()){
                        // Status rule: received gives "已领取"; progress at or above the target gives
                        // "领取"; partial progress gives, for example, "去完成2/5"; no progress gives
                        // "去完成".
                        mHolder.mStats.setText(mTaskBeans.get(i).isReceived()?"已领取":mTaskBeans.get(i).getValue() >= mList.get(position).getValue() ? "领取" : mTaskBeans.get(i).getValue() > 0 ? "去完成" + mTaskBeans.get(i).getValue() + "/" + mList.get(position).getValue() : "去完成");
                        // Parsed as (reached && not received) || progress > 0: any started task
                        // uses the theme color and only untouched tasks use txt70.
                        mHolder.mStats.setTextColor(mActivity.getResources().getColor(mTaskBeans.get(i).getValue() >= mList.get(position).getValue()&&!mTaskBeans.get(i).isReceived()||mTaskBeans.get(i).getValue() > 0? R.color.main_theme:R.color.txt70));
                    }
                }
            }
            mHolder.mStats.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The action is chosen from the label currently shown, so only a row reading
                    // exactly "领取" sends a claim.
                    if (mHolder.mStats.getText().toString().trim().equals("领取")) {
                        Map<String, Object> map = Utils.getMap();
                        map.put("tid", mList.get(position).getTid());
                        new TaskdailyreceivePresenter(new receivecall()).request(Utils.Body(map));
                    } else {
                        if (mOnItemClicklistener != null) {
                            mOnItemClicklistener.onShowPage(mList.get(position).getTitle());
                        }
                    }
                }
                class receivecall implements DataCall<Result> {

                    @Override
                    public void success(Result result) {
                        if (result.getCode() == 0) {
                            // Adds the reward from the server result. Example: stored "50" and
                            // reward 10 saves "60". It throws NumberFormatException if the stored
                            // value is not an integer.
                            Integer flowers = Integer.valueOf(PreferenceUtil.getUser("flowers"));
                            PreferenceUtil.setUser("flowers", "" + (flowers+result.getReward()));
                            // Updates the bound holder directly without touching mTaskBeans or
                            // notifying the adapter.
                            mHolder.mStats.setText("已领取");
                            mHolder.mStats.setTextColor(mActivity.getResources().getColor(R.color.txt70));
                            if(mOnItemClicklistener!=null)
                                mOnItemClicklistener.onReceive("" +(flowers+result.getReward()));
                        } else {
                            ToastUtil.show(ApiCode.getCode(mActivity, result.getCode()));
                        }
                    }

                    @Override
                    public void fail(ApiException e) {
                        ToastUtil.show("领取失败，请重试！");
                    }
                }
            });
        }
    }



    public void setOnItemClicklistener(onItemClicklistener onItemClicklistener) {
        mOnItemClicklistener = onItemClicklistener;
    }

    /**
     * onReceive gets the new flowers total as a string; onShowPage gets the title of a task that
     * is not claimable.
     */
    public interface onItemClicklistener {
        void onReceive(String flowers);
        void onShowPage(String title);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolderOne extends RecyclerView.ViewHolder {
        private final RecyclerView recyList;

        public ViewHolderOne(View itemView) {
            super(itemView);
            recyList = itemView.findViewById(R.id.recy_list);
        }
    }

    public class ViewHolderTwo extends RecyclerView.ViewHolder {
        private final TextView mTitle, mDesc, mStats;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.txt_title);
            mDesc = itemView.findViewById(R.id.txt_desc);
            mStats = itemView.findViewById(R.id.txt_stats);
        }
    }
}
