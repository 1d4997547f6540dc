/*
 * Shows the user's daily tasks and flower count on the rewards screen. The task configuration is
 * read from a JSON copy kept in preferences, or fetched once and then stored there. initdaily
 * builds the list from it and then requests the user's progress, which getcall passes to the
 * adapter. The adapter calls back through onReceive to update the count and onShowPage to open the
 * page a task refers to.
 */
package com.talbetix.jizhilequ.data.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cmcy.medialib.utils.MediaSelector;
import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.adapter.ReceivelistAdapter;
import com.talbetix.jizhilequ.data.bean.ConfigBean;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.bean.TasksBean;
import com.talbetix.jizhilequ.data.presenter.TaskdailyconfigPresenter;
import com.talbetix.jizhilequ.data.presenter.TaskdailygetPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PermissionUtils;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 个人中心--我的奖励
 * */
public class UserReceiveActivity extends BaseInitActivity implements ReceivelistAdapter.onItemClicklistener {


    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.txt_num)
    TextView txtNum;
    @BindView(R.id.click_duihuan)
    TextView clickDuihuan;

    /*
     * 任务列表 适配器
     *
     * */
    private ReceivelistAdapter mReceivelistAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_receive;
    }


    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("我的奖励");

        inittask();
    }

    /*
     * 初始化任务
     *
     * */
    private void inittask() {
        // A non-empty stored copy is used as is and no config request is sent, so after the first
        // successful fetch the list is built from that copy on every later open.
        String configtaskdaily = PreferenceUtil.getString("jizhilequ", "configtaskdaily");
        if (TextUtils.isEmpty(configtaskdaily)) {
            new TaskdailyconfigPresenter(new taskcall()).request(Utils.Body(Utils.getMap()));
        } else {
            initdaily(new Gson().fromJson(configtaskdaily, ConfigBean.class).getTask_daily());
        }
    }

    /**
     * The flower count is read again each time the screen returns to the foreground, so changes
     * made on other screens show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        txtNum.setText("x " + PreferenceUtil.getUser("flowers"));
    }

    @OnClick({R.id.click_cancel, R.id.click_duihuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            // This branch has no action.
            case R.id.click_duihuan:
                break;
        }
    }

    @Override
    public void onReceive(String num) {
        txtNum.setText("x " + num);
    }

    /*
     * 通过名称跳转到指定页面
     * */
    @Override
    public void onShowPage(String name) {
        // Task names are matched by substring. "社区" opens a single-item media picker with the
        // camera, but only if storage permission is already granted, then opens the image editor
        // with the chosen path. "视频" closes this screen and posts an event asking for the home
        // tab; any other name does nothing.
        if (name.contains("社区")) {
            if (PermissionUtils.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, "存储")) {
                MediaSelector.get(mContext).showCamera(true).setSelectMode(0).setMaxCount(1).setListener(new MediaSelector.MediaSelectorListener() {
                    @Override
                    public void onMediaResult(int type, ArrayList<String> list) {
                        ActivityUtils.skipActivity(mContext, EditImageActivity.class, 0, "", list.get(0));
                    }
                }).jump();
            }

        } else if (name.contains("视频")) {
            finish();
            EventBus.getDefault().post(new EventJsonBean("switchToHome", "home"));
        }
    }

    /*
     * 初始化任务的完成情况
     * */
    private void initdaily(List<ConfigBean.TaskDailyBean> list) {
        mReceivelistAdapter = new ReceivelistAdapter(mContext, list);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mReceivelistAdapter);
        mReceivelistAdapter.setOnItemClicklistener(this);
        new TaskdailygetPresenter(new getcall(list)).request(Utils.Body(Utils.getMap()));
    }

    class getcall implements DataCall<TasksBean> {

        List<ConfigBean.TaskDailyBean> mTaskDailyBeans;

        public getcall(List<ConfigBean.TaskDailyBean> taskDailyBeans) {
            mTaskDailyBeans = taskDailyBeans;
        }

        @Override
        public void success(TasksBean result) {
            if (result.getCode() == 0) {
                // A missing or empty progress list leaves the adapter showing only the config
                // items.
                if (result.getTask() == null || result.getTask().size() == 0) {
                    return;
                }
                mReceivelistAdapter.setTaskBean(result.getTask());
            } else {
                ToastUtil.show(ApiCode.getCode(mContext, result.getCode()));
            }
        }

        @Override
        public void fail(ApiException error) {
            ToastUtil.show("获取任务失败");
        }
    }

    /*
     * 获取每日任务
     *
     * */
    class taskcall implements DataCall<ConfigBean> {


        @Override
        public void success(ConfigBean result) {
            if (result.getCode() == 0) {
                // The list is built before the config is stored, and the config is stored only
                // when the code is 0, so a failed reply is never cached.
                initdaily(result.getTask_daily());
                PreferenceUtil.putString("jizhilequ", "configtaskdaily", new Gson().toJson(result));
            } else {
                ToastUtil.show(ApiCode.getCode(mContext, result.getCode()));
            }
        }

        @Override
        public void fail(ApiException error) {
            ToastUtil.show("获取每日任务失败，请稍后再试！");
        }
    }
}
