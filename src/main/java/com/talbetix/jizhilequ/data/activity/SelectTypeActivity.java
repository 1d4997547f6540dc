/*
 * Lets the user pick one image type from a list and hands the choice back to whoever listens on
 * EventBus. The types come from the config JSON cached in preferences under
 * "jizhilequ"/"configimage". If nothing is cached, the config is requested through
 * ConfigImagetypesPresenter, and its callback caches the reply and fills the same list. Row taps
 * from the adapter reach onItem, which records the current choice. The confirm button posts that
 * choice as JSON under the "select_type" key, and cancel posts an empty value under the same key.
 */
package com.talbetix.jizhilequ.data.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.adapter.SelecttypeAdapter;
import com.talbetix.jizhilequ.data.bean.ConfigBean;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.inter.OnItemClick;
import com.talbetix.jizhilequ.data.presenter.ConfigImagetypesPresenter;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片类型
 */
public class SelectTypeActivity extends BaseInitActivity implements OnItemClick
{

    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recy_list)
    RecyclerView recyList;

    private SelecttypeAdapter mSelecttypeAdapter;
    /**
     * The current choice. It is null until a list with at least one entry loads or a row is
     * tapped, and the confirm button checks it.
     */
    private ConfigBean.VideoTypesBean mVideoTypesBean;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_select_type;
    }


    @Override
    protected void initData()
    {
        super.initData();
        txtTitle.setText("选择类型");
        tvRight.setText("确定");
        tvRight.setBackgroundResource(R.drawable.red_bg_3);
        // Passing this as the OnItemClick is how row taps reach onItem below.
        mSelecttypeAdapter = new SelecttypeAdapter(mContext, this);
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mSelecttypeAdapter);

        String configimage = PreferenceUtil.getString("jizhilequ", "configimage");
        // A cached config skips the network request entirely, so types added on the server only
        // appear after the cached entry is gone.
        if (!TextUtils.isEmpty(configimage))
        {
            ConfigBean configBean = new Gson().fromJson(configimage, ConfigBean.class);
            List<ConfigBean.VideoTypesBean> videoTypesBeanList = configBean.getImage_types();
            inittype(videoTypesBeanList);
        } else
        {
            new ConfigImagetypesPresenter(new configcall()).request(Utils.Body(Utils.getMap()));
        }
    }

    @OnClick({R.id.click_cancel, R.id.tv_right})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.click_cancel:
                // An empty value under the same key lets a listener tell a cancel apart from a
                // real choice.
                EventBus.getDefault().post(new EventJsonBean("select_type", ""));
                finish();
                break;
            case R.id.tv_right:
                // With no choice, the button does nothing and the screen stays open.
                if (mVideoTypesBean != null)
                {
                    EventBus.getDefault().post(new EventJsonBean("select_type", new Gson().toJson(mVideoTypesBean)));
                    finish();
                }

                break;
        }
    }

    private void inittype(List<ConfigBean.VideoTypesBean> videoTypesBeanList)
    {
        // The first entry is preselected so confirming without tapping a row still sends a type. An
        // empty list preselects nothing, and confirming then does nothing.
        mVideoTypesBean = videoTypesBeanList.isEmpty() ? null : videoTypesBeanList.get(0);
        mSelecttypeAdapter.addAll(videoTypesBeanList);

    }

    @Override
    public void onItem(Object item)
    {
        // The cast relies on the adapter passing VideoTypesBean items.
        mVideoTypesBean = (ConfigBean.VideoTypesBean) item;
    }

    class configcall implements DataCall<ConfigBean>
    {
        @Override
        public void success(ConfigBean configBean)
        {
            // A non-zero code is treated as an error: nothing is cached and the list stays empty.
            if (configBean.getCode() != 0)
            {
                ToastUtil.show(ApiCode.getCode(mContext, configBean.getCode()));
                return;
            }
            // The whole reply is stored, so the next visit takes the cached branch in initData.
            PreferenceUtil.putString("jizhilequ", "configimage", new Gson().toJson(configBean));
            List<ConfigBean.VideoTypesBean> videoTypesBeanList = configBean.getImage_types();
            inittype(videoTypesBeanList);
        }

        @Override
        public void fail(ApiException ex)
        {
            // On failure the list stays empty and confirming does nothing.
            ToastUtil.show("读取视频配置失败");
        }
    }
}
