/*
 * Shows one community image post passed in as JSON in the "content" intent extra, and lets the
 * user like it, follow its author, open the image full screen or open the author's profile.
 * initData parses the post into mImagesBean, fetches the follow list if a logged-in user has none
 * cached, then fills the views. Clicks go through onViewClicked, which sends like or follow
 * requests through presenters. The three inner callbacks share mImagesBean and the bound views:
 * they update the like count, follow button and cached follow list, and the like callback
 * broadcasts the new post state on EventBus.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.bean.FollowBean;
import com.talbetix.jizhilequ.data.bean.ImageBean;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.inter.OnButtonClick;
import com.talbetix.jizhilequ.data.presenter.FollowfollowPresenter;
import com.talbetix.jizhilequ.data.presenter.FollowgetPresenter;
import com.talbetix.jizhilequ.data.presenter.FollowunfollowPresenter;
import com.talbetix.jizhilequ.data.presenter.ImageLikePresenter;
import com.talbetix.jizhilequ.data.presenter.ImageunLikePresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.DateUtils;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.view.CircleImageView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommunityDetailsActivity extends BaseInitActivity {

    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.txt_nick)
    TextView txtNick;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.txt_content)
    TextView txtContent;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_like)
    TextView txtLike;
    @BindView(R.id.click_follow)
    TextView clickFollow;
    /**
     * Post being displayed, parsed from the intent extra; the click handlers and every callback
     * read it and the like callback changes it in place.
     */
    private ImageBean.ImagesBean mImagesBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_details;
    }

    @Override
    protected void initData() {
        super.initData();
        String content = getIntent().getStringExtra("content");
        // Parsed before initdata runs because initdata and all the click handlers read fields of
        // mImagesBean.
        mImagesBean = new Gson().fromJson(content, ImageBean.ImagesBean.class);
        // The follow list is fetched only when logged in and not yet cached; in that case initdata
        // leaves the follow button as laid out, and followcall sets it once the list arrives.
        if (PreferenceUtil.isLogin() && PreferenceUtil.getfollow() == null) {
            new FollowgetPresenter(new followcall()).request(Utils.Body(Utils.getMap()));
        }
        initdata();
    }


    private void initdata() {
        // Sizes the image view from the "w" and "h" values that Utils.urlwandh takes from the post
        // URL, so the layout has its final size before Glide fills it.
        image.setLayoutParams(Utils.setWidthHeight(mContext, image, Utils.urlwandh(mImagesBean.getUrl(), "w"), Utils.urlwandh(mImagesBean.getUrl(), "h")));
        // Only the first entry of the URL list is shown here; the full list goes to the viewer
        // when the image is tapped.
        Glide.with(mContext)
                .load(Utils.getDownloadUrl(Utils.getStringListone(mImagesBean.getUrl())))
                .placeholder(R.mipmap.icon_logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);
        Glide.with(mContext)
                .load(Utils.getDownloadUrl(mImagesBean.getAvatar()))
                .centerCrop()
                .placeholder(R.mipmap.icon_logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(head);
        txtContent.setText(mImagesBean.getContent());
        txtNick.setText(mImagesBean.getNick());
        // A count of zero or less shows empty text rather than "0", e.g. 0 gives "" and 5 gives
        // "5".
        txtLike.setText(mImagesBean.getLike_count() > 0 ? "" + mImagesBean.getLike_count() : "");
        txtTime.setText(DateUtils.getDateTime(mImagesBean.getTime(), "yyyy-MM-dd"));
        txtLike.setCompoundDrawables(Utils.getTextImage(mContext, mImagesBean.isLiked() ? R.mipmap.icon_video_lokes : R.mipmap.icon_video_like), null, null, null);
        // Text, color and background are all chosen from the same isfollow check, so the three
        // always agree: followed gives a grey "取消关注", not followed gives a themed "关注".
        if (PreferenceUtil.isLogin() && PreferenceUtil.getfollow() != null) {
            clickFollow.setText(PreferenceUtil.isfollow(mImagesBean.getUid()) ? "取消关注" : "关注");
            clickFollow.setTextColor(getResources().getColor(PreferenceUtil.isfollow(mImagesBean.getUid()) ? R.color.txt70 : R.color.main_theme));
            clickFollow.setBackgroundResource(PreferenceUtil.isfollow(mImagesBean.getUid()) ? R.drawable.gray_bk70_1 : R.drawable.theme_bk70_1);
        }
    }

    /**
     * One handler for all five clickable views, told apart by view id.
     */
    @OnClick({R.id.click_cancel, R.id.image, R.id.click_user, R.id.txt_like, R.id.click_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.image:
                // Passes every URL of the post and "0" as the starting position.
                ShowImageVideoActivity.actionStart(mContext, Utils.getStringList(mImagesBean.getUrl()), "0");
                break;
            case R.id.click_follow://关注
                if (PreferenceUtil.isLogin()) {
                    Map<String, Object> map = Utils.getMap();
                    // The author's uid is added to the common request map from Utils.getMap.
                    map.put("uid", mImagesBean.getUid());
                    // The cached follow list decides the action, and the callback is tagged with
                    // it so success updates the button the right way.
                    if (PreferenceUtil.isfollow(mImagesBean.getUid())) {
                        new FollowunfollowPresenter(new followscall("unfollow")).request(Utils.Body(map));
                    } else {
                        new FollowfollowPresenter(new followscall("follow")).request(Utils.Body(map));
                    }
                } else {
                    Utils.showhint(mContext, "登录后可关注用户！", new OnButtonClick() {
                        @Override
                        public void onButton(String str) {
                            ActivityUtils.skipActivity(mContext, LoginActivity.class);
                        }
                    });
                }
                break;
            case R.id.click_user:
                // Builds a follow-list user entry from the post's author fields and passes it as
                // JSON, the same shape stored when following.
                FollowBean.UsersBean usersBean = new FollowBean.UsersBean(mImagesBean.getUid(), mImagesBean.getNick(), mImagesBean.getAvatar(), mImagesBean.getGender());
                ActivityUtils.skipActivity(mContext, UserDataActivity.class, 0, new Gson().toJson(usersBean));
                break;

            case R.id.txt_like:
                if (PreferenceUtil.isLogin()) {
                    if (mImagesBean != null) {
                        Map<String, Object> map = Utils.getMap();
                        // The like request is keyed by the image id; the current liked flag picks
                        // unlike or like.
                        map.put("image_id", mImagesBean.getId());
                        if (mImagesBean.isLiked()) {
                            new ImageunLikePresenter(new likecall()).request(Utils.Body(map));
                        } else {
                            new ImageLikePresenter(new likecall()).request(Utils.Body(map));
                        }
                    }
                } else {
                    Utils.showhint(mContext, "登录后可继续点赞！", new OnButtonClick() {
                        @Override
                        public void onButton(String string) {
                            ActivityUtils.skipActivity(mContext, LoginActivity.class);
                        }
                    });
                }
                break;
        }
    }


    /**
     * Handles the reply to a like or unlike request; both use this one callback because it simply
     * flips the current liked state.
     */
    class likecall implements DataCall<Result> {

        @Override
        public void success(Result data) {
            // A non-zero code leaves the local state unchanged and shows the message ApiCode maps
            // for it.
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                return;
            }
            mImagesBean.setLiked(!mImagesBean.isLiked());
            // The count moves with the new flag: not liked with 3 likes becomes liked with 4;
            // liked with 4 becomes not liked with 3.
            mImagesBean.setLike_count(mImagesBean.isLiked() ? mImagesBean.getLike_count() + 1 : mImagesBean.getLike_count() - 1);
            txtLike.setText(mImagesBean.getLike_count() > 0 ? "" + mImagesBean.getLike_count() : "");
            txtLike.setCompoundDrawables(Utils.getTextImage(mContext, mImagesBean.isLiked() ? R.mipmap.icon_video_lokes : R.mipmap.icon_video_like), null, null, null);
            // Sends the changed post as JSON under "image_like" so other screens listening on the
            // default EventBus can update their copy.
            EventBus.getDefault().post(new EventJsonBean("image_like", new Gson().toJson(mImagesBean)));
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败，请稍后再试！");
        }
    }

    /**
     * Handles follow and unfollow replies; type is "follow" or "unfollow" as set at click time,
     * and any other value changes nothing.
     */
    class followscall implements DataCall<Result> {
        String type;

        public followscall(String type) {
            this.type = type;
        }

        @Override
        public void success(Result data) {
            if (data.getCode() != 0) {
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                return;
            }
            switch (type) {
                case "follow":
                    clickFollow.setText("取消关注");
                    clickFollow.setTextColor(getResources().getColor(R.color.txt70));
                    clickFollow.setBackgroundResource(R.drawable.gray_bk70_1);
                    // Keeps the cached follow list in step with the server, so the next isfollow
                    // check on this or another screen picks the right action.
                    PreferenceUtil.setfollowadd(new FollowBean.UsersBean(mImagesBean.getUid(), mImagesBean.getNick(), mImagesBean.getAvatar(), mImagesBean.getGender()));
                    break;
                case "unfollow":
                    clickFollow.setText("关注");
                    clickFollow.setTextColor(getResources().getColor(R.color.main_theme));
                    clickFollow.setBackgroundResource(R.drawable.theme_bk70_1);
                    PreferenceUtil.removefollow(mImagesBean.getUid());
                    break;
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("请求失败，请稍后再试！");
        }
    }

    /**
     * Receives the full follow list requested from initData.
     */
    class followcall implements DataCall<FollowBean> {

        @Override
        public void success(FollowBean data) {
            if (data.getCode() != 0) {
                return;
            }
            // Writes the users as JSON under "follow_users" in the "jizhilequ" preferences, then
            // styles the button from that cache.
            PreferenceUtil.putString("jizhilequ", "follow_users", new Gson().toJson(data.getUsers()));
            clickFollow.setText(PreferenceUtil.isfollow(mImagesBean.getUid()) ? "取消关注" : "关注");
            clickFollow.setTextColor(getResources().getColor(PreferenceUtil.isfollow(mImagesBean.getUid()) ? R.color.txt70 : R.color.main_theme));
            clickFollow.setBackgroundResource(PreferenceUtil.isfollow(mImagesBean.getUid()) ? R.drawable.gray_bk70_1 : R.drawable.theme_bk70_1);
        }

        /**
         * A failed fetch is ignored; the follow button keeps its layout default.
         */
        @Override
        public void fail(ApiException e) {
        }
    }
}
