/*
 * Lets the user pick one image-frame template and hands the choice back through EventBus. The
 * frames come from a config JSON cached in preferences under "configimageframes". When that cache
 * is empty, the activity requests the config, shows the frames and writes the response to the
 * cache. initframes fills the adapter and preselects the first frame, onItem replaces the choice,
 * and the confirm view posts it as a "select_templates" event before closing.
 */
package com.talbetix.jizhilequ.data.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.adapter.SelecttemplatesAdapter;
import com.talbetix.jizhilequ.data.bean.ConfigBean;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.inter.OnItemClick;
import com.talbetix.jizhilequ.data.presenter.ImageframesconfigPresenter;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectTemplatesActivity extends BaseInitActivity implements OnItemClick {
    @BindView(R.id.click_cancel)
    ImageView clickCancel;

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    private SelecttemplatesAdapter mSelecttemplatesAdapter;
    /**
     * Holds the current choice. It is null until the frames load or the user taps one, and confirm
     * will not close the screen while it is null.
     */
    private ConfigBean.ImageFramesBean mImageFramesBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_templates;
    }

    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("选择模板");
        tvRight.setText("确定");
        tvRight.setBackgroundResource(R.drawable.red_bg_3);
        String selecttype = getIntent().getStringExtra("title");
        // Only the exact string "true" in the extra sets the adapter's flag; any other value gives
        // false.
        mSelecttemplatesAdapter = new SelecttemplatesAdapter(mContext, selecttype.equals("true"), this);
        recyList.setAdapter(mSelecttemplatesAdapter);

        String configstr = PreferenceUtil.getString("jizhilequ", "configimageframes");
        if (TextUtils.isEmpty(configstr)) {
            new ImageframesconfigPresenter(new configcall()).request(Utils.Body(Utils.getMap()));
        } else {
            // The cache holds a whole ConfigBean, in the same form configcall writes, so it parses
            // straight back.
            ConfigBean bean = new Gson().fromJson(configstr, ConfigBean.class);
            initframes(bean.getImage_frames());
        }
    }

    private void initframes(List<ConfigBean.ImageFramesBean> image_frames) {
        mSelecttemplatesAdapter.clear();
        // With an empty list, the adapter stays empty and any earlier choice is left in place.
        if (image_frames.size() != 0) {
            mImageFramesBean=image_frames.get(0);
            mSelecttemplatesAdapter.addAll(image_frames);
        }
    }

    @OnClick({R.id.click_cancel, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
            case R.id.tv_right:
                if (mImageFramesBean != null) {
                    // The frame is sent as a JSON string, so a receiver has to parse it back into
                    // ConfigBean.ImageFramesBean.
                    EventBus.getDefault().post(new EventJsonBean("select_templates", new Gson().toJson(mImageFramesBean)));
                    finish();
                } else {
                    ToastUtil.show("请选择模板");
                }
                break;
        }
    }


    class configcall implements DataCall<ConfigBean> {
        @Override
        public void success(ConfigBean data) {
            if (data.getCode() != 0) {
                // An error code shows the message that ApiCode maps it to, and nothing is cached.
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                return;
            }
            initframes(data.getImage_frames());
            // The config is cached only after a successful answer, so later openings read the
            // cache instead of sending the request.
            PreferenceUtil.putString("jizhilequ", "configimageframes", new Gson().toJson(data));
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("相框获取失败，请稍后再试！");
        }
    }

    @Override
    public void onItem(Object obj) {
        mImageFramesBean =(ConfigBean.ImageFramesBean)obj;
    }
}
