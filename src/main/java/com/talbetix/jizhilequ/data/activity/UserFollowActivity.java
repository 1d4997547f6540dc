/*
 * Shows the accounts the user follows in a list, with a search box that filters them by nickname
 * and a button on each row that unfollows that account. initData fills the list from the follow
 * list that PreferenceUtil returns, or asks for it through FollowgetPresenter when that is null.
 * mUsersBeans holds the full list and the adapter's mList holds the rows on screen. Each search
 * rebuilds mList from mUsersBeans, and an unfollow removes the user from both lists and from
 * PreferenceUtil. Tapping a row opens UserDataActivity for that user.
 */
package com.talbetix.jizhilequ.data.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.bean.FollowBean;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.presenter.FollowgetPresenter;
import com.talbetix.jizhilequ.data.presenter.FollowunfollowPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserFollowActivity extends BaseInitActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.ed_seach)
    AutoCompleteTextView edSeach;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    /**
     * Created in initData; initlist and the search watcher both use it, so neither may run before
     * initData.
     */
    private FollowAdapter mFollowAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_follow;
    }


    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("我的关注");
        mFollowAdapter = new FollowAdapter(mContext);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mFollowAdapter);
        // The watcher is attached before any data arrives, so while mUsersBeans is still empty a
        // search shows no rows.
        initsearch();
        // Use the cached follow list if present, otherwise load it from the server
        if (PreferenceUtil.getfollow() == null)
        new FollowgetPresenter(new followcall())
                .request(Utils.Body(Utils.getMap()));
        else
            initlist(PreferenceUtil.getfollow());


    }
    @OnClick({R.id.click_cancel, R.id.txt_nodata})
    public void onViewClicked(View view) {
        // Only the cancel icon has an action here, and that action closes the screen.
        if (view.getId() == R.id.click_cancel) {
            finish();
        }
    }
    /**
     * Handles the reply with the full follow list. Code 0 means success; any other code is turned
     * into a message through ApiCode and shown as a toast.
     */
    class followcall implements DataCall<FollowBean> {

        @Override
        public void success(FollowBean data) {
            if (data.getCode() == 0)
                initlist(data.getUsers());
            else
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
        }

        @Override
        public void fail(ApiException e) {

        }
    }

    private void initlist(List<FollowBean.UsersBean> usersBeans) {
        // A null list only shows the no-data text, and it leaves the title and the list as they
        // were.
        if (usersBeans==null){
            txtNodata.setVisibility(View.VISIBLE);
            return;
        }
        // The title gets the count added to it; for example, 3 users make the title end in " 3".
        // An empty list hides the RecyclerView and shows the no-data text instead.
        txtTitle.setText("我的关注 " + usersBeans.size());
        recyList.setVisibility(usersBeans.size() > 0 ? View.VISIBLE : View.GONE);
        txtNodata.setVisibility(usersBeans.size() > 0 ? View.GONE : View.VISIBLE);
        // Keeps the reference it was given and does not copy it, so the removals made after an
        // unfollow also change the list passed in.
        this.mUsersBeans = usersBeans;
        // Clearing first means a reload replaces the rows instead of adding a second copy of each
        // one.
        mFollowAdapter.clear();
        mFollowAdapter.addAll(this.mUsersBeans);

    }

    class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.ViewHolder> {
        private Activity mActivity;
        private List<FollowBean.UsersBean> mList;
        /**
         * Passed with each nickname to Utils.getSearchText. An empty string marks the state where
         * no search is active.
         */
        private String keyword="";

        public void addAll(List<FollowBean.UsersBean> usersBeans) {
            if (usersBeans != null) {
                mList.addAll(usersBeans);
                notifyDataSetChanged();
            }
        }

        /**
         * This does not redraw the rows. The search watcher calls it between clear and addAll, and
         * those calls notify the adapter.
         */
        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void clear() {
            mList.clear();
            notifyDataSetChanged();
        }

        /**
         * Returns the live list, not a copy.
         */
        public List<FollowBean.UsersBean> getList() {

            return mList;
        }

        public FollowAdapter(Activity activity) {
            mActivity = activity;
            mList = new ArrayList<FollowBean.UsersBean>();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.follow_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Loads the avatar through Glide and shows icon_logo as a placeholder while the image
            // loads.
            Glide.with(mActivity)
                    .load(Utils.getDownloadUrl(mList.get(position).getAvatar()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.mipmap.icon_logo)
                    .into(holder.mImage);
            holder.mNick.setText(Utils.getSearchText(mActivity, mList.get(position).getNick(), keyword));
            holder.mFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request body is the common map from Utils.getMap with the tapped row's
                    // uid added.
                    Map<String, Object> map = Utils.getMap();
                    map.put("uid", mList.get(position).getUid());
                    new FollowunfollowPresenter(new followcall(mList.get(position))).request(Utils.Body(map));
                }

                /**
                 * Holds the user tapped, since the shown list may change before the reply.
                 */
                class followcall implements DataCall<Result> {
                    FollowBean.UsersBean user;

                    public followcall(FollowBean.UsersBean user) {
                        this.user = user;
                    }

                    @Override
                    public void success(Result result) {
                        if (result.getCode() == 0) {
                            PreferenceUtil.removefollow(user.getUid());
                            // Removes from the full list only the first entry whose uid matches.
                            for (int i = 0; i < mUsersBeans.size(); i++) {
                                if (mUsersBeans.get(i).getUid() == user.getUid()) {
                                    mUsersBeans.remove(i);
                                    break;
                                }
                            }
                            // Removes the same object from the shown rows, which may be a filtered
                            // subset. This works because mList holds the same objects that
                            // mUsersBeans holds.
                            mList.remove(user);
                            notifyDataSetChanged();
                        } else
                            ToastUtil.show(ApiCode.getCode(mActivity, result.getCode()));
                    }

                    @Override
                    public void fail(ApiException e) {
                        ToastUtil.show("请求失败");
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the row's user to UserDataActivity as Gson JSON.
                    ActivityUtils.skipActivity(mActivity, UserDataActivity.class, 0, new Gson().toJson(mList.get(position)));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            CircleImageView mImage;
            TextView mNick, mFollow;

            public ViewHolder(View itemView) {
                super(itemView);
                mImage = itemView.findViewById(R.id.head);
                mNick = itemView.findViewById(R.id.nick);
                mFollow = itemView.findViewById(R.id.click_follow);
            }
        }
    }

    /**
     * The unfiltered follow list. Every search filters from this list, and initlist replaces it.
     */
    private List<FollowBean.UsersBean> mUsersBeans = new ArrayList<>();

    private void initsearch() {
        edSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or whitespace-only text clears the keyword and shows the full list again.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mFollowAdapter.clear();
                    mFollowAdapter.setKeyword("");
                    mFollowAdapter.addAll(mUsersBeans);
                } else {
                    List<FollowBean.UsersBean> usersBeans = new ArrayList<>();
                    for (int i = 0; i < mUsersBeans.size(); i++) {
                        // Uses a case-sensitive substring match on the trimmed text. For example,
                        // "an" matches "Dan" but does not match "AN".
                        if (mUsersBeans.get(i).getNick().contains(s.toString().trim()))
                            usersBeans.add(mUsersBeans.get(i));
                    }
                    mFollowAdapter.clear();
                    mFollowAdapter.setKeyword(s.toString().trim());
                    mFollowAdapter.addAll(usersBeans);
                }

            }
        });
    }
}
