/*
 * Shows the logged-in user's nick, avatar, minutes, flowers and login days from PreferenceUtil, or
 * a login prompt with zero counts when logged out. The values are refreshed on every onResume and
 * on a login_success event from EventBus. One click handler sends each row to its page. When
 * logged out, every row except settings and downloads opens the login page instead. The fragment
 * registers on EventBus in initView and unregisters in onDestroy.
 */
package com.talbetix.jizhilequ.data.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.activity.DownloadActivity;
import com.talbetix.jizhilequ.data.activity.LoginActivity;
import com.talbetix.jizhilequ.data.activity.MallOrderActivity;
import com.talbetix.jizhilequ.data.activity.SettingActivity;
import com.talbetix.jizhilequ.data.activity.UserAddressActivity;
import com.talbetix.jizhilequ.data.activity.UserCollectActivity;
import com.talbetix.jizhilequ.data.activity.UserEditActivity;
import com.talbetix.jizhilequ.data.activity.UserFollowActivity;
import com.talbetix.jizhilequ.data.activity.UserImageActivity;
import com.talbetix.jizhilequ.data.activity.UserReceiveActivity;
import com.talbetix.jizhilequ.data.activity.VideoHistoryListActivity;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的: the stored user, or a login entry when logged out, and the user's pages.
 */
public class MyFragment extends BaseInitFragment {
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.txt_nick)
    TextView txtNick;
    @BindView(R.id.txt_edit)
    TextView txtEdit;
    /**
     * txtMinutes, txtFlowers and txtDays show the stored values as text, or "0" when logged out.
     */
    @BindView(R.id.txt_minutes)
    TextView txtMinutes;
    @BindView(R.id.txt_flowers)
    TextView txtFlowers;
    @BindView(R.id.txt_days)
    TextView txtDays;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on coming back from the edit page or the player, which change the stored user.
        inituser();
    }

    /**
     * Reads every value fresh from PreferenceUtil and caches nothing, so a change saved elsewhere
     * shows up on the next call.
     */
    private void inituser() {
        boolean login = PreferenceUtil.isLogin();
        txtNick.setText(login ? PreferenceUtil.getUser("nick") : "点击登录");
        txtEdit.setText(login ? "编辑资料" : "去登录");
        txtMinutes.setText(login ? PreferenceUtil.getUser("minutes") : "0");
        txtFlowers.setText(login ? PreferenceUtil.getUser("flowers") : "0");
        txtDays.setText(login ? PreferenceUtil.getUser("login_days") : "0");
        // getDownloadUrl turns the stored avatar value into the address that Glide loads.
        // icon_logo is the placeholder while it loads.
        Glide.with(mContext).load(login ? Utils.getDownloadUrl(PreferenceUtil.getUser("avatar")) : "").placeholder(R.mipmap.icon_logo).into(avatar);
    }

    @OnClick({R.id.lin_user, R.id.click_collect, R.id.click_history, R.id.click_download, R.id.click_image, R.id.click_follow,
            R.id.click_receive, R.id.click_order, R.id.click_address, R.id.click_setting})
    public void onViewClicked(View view) {
        // Settings and downloads work logged out; every other page belongs to a user.
        if (!PreferenceUtil.isLogin() && view.getId() != R.id.click_setting && view.getId() != R.id.click_download) {
            ActivityUtils.skipActivity(mContext, LoginActivity.class);
            return;
        }
        // Each id in the OnClick list has a case here; an id added there without a case does
        // nothing once logged in.
        switch (view.getId()) {
            case R.id.lin_user:
                ActivityUtils.skipActivity(mContext, UserEditActivity.class);
                break;
            case R.id.click_collect:
                ActivityUtils.skipActivity(mContext, UserCollectActivity.class);
                break;
            case R.id.click_history:
                ActivityUtils.skipActivity(mContext, VideoHistoryListActivity.class);
                break;
            case R.id.click_download:
                ActivityUtils.skipActivity(mContext, DownloadActivity.class);
                break;
            case R.id.click_image:
                ActivityUtils.skipActivity(mContext, UserImageActivity.class);
                break;
            case R.id.click_follow:
                ActivityUtils.skipActivity(mContext, UserFollowActivity.class);
                break;
            case R.id.click_receive:
                ActivityUtils.skipActivity(mContext, UserReceiveActivity.class);
                break;
            case R.id.click_order:
                ActivityUtils.skipActivity(mContext, MallOrderActivity.class);
                break;
            case R.id.click_address:
                // AddressAdapter compares the title on every row tap, so it must not be null.
                ActivityUtils.skipActivity(mContext, UserAddressActivity.class, 0, "my");
                break;
            case R.id.click_setting:
                ActivityUtils.skipActivity(mContext, SettingActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageText(EventJsonBean messageEvent) {
        if (messageEvent.getType() == null) {
            return;
        }
        switch (messageEvent.getType()) {
            case "login_success":
                // Registration lasts until onDestroy, so a login event can arrive while no view is
                // bound. A null txtNick means no view, and then the refresh waits for the next
                // onResume.
                if (txtNick != null) {
                    inituser();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
