/*
 * Hosts the audio section: a horizontal row of type tabs above a ViewPager, both built from one
 * type list. initData takes that list from a JSON copy cached in preferences, or asks the server
 * and caches a successful answer, then inittype wires both views to it. The selected index mPage
 * is written by the pager callback and read by the tab adapter to highlight one tab; tapping a tab
 * moves the pager, which closes the loop.
 */
package com.talbetix.jizhilequ.data.fragment;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.activity.SearchActivity;
import com.talbetix.jizhilequ.data.bean.ConfigBean;
import com.talbetix.jizhilequ.data.presenter.AudiotypeconfigPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.view.ViewpagerAdapter;

import java.util.List;

public class AudioFragment extends BaseInitFragment {

    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.click_seach)
    ImageView clickSeach;
    /**
     * Set in inittype; null until the type list has arrived.
     */
    private TypeAdapter mTypeAdapter;
    /**
     * Index of the pager's selected page, which is also the highlighted tab; starts at 0 to match
     * setCurrentItem(0).
     */
    private int mPage;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio;
    }

    @Override
    protected void initData() {
        super.initData();
        String configaudio = PreferenceUtil.getString("jizhilequ", "configaudio");
        // An empty or absent cache means the list comes from the network; once cached, the stored
        // copy is parsed and no request is made.
        if (TextUtils.isEmpty(configaudio)) {
            new AudiotypeconfigPresenter(new configcall()).request(Utils.Body(Utils.getMap()));
        } else {
            inittype(new Gson().fromJson(configaudio, ConfigBean.class).getAudio_types());
        }

    }

    @OnClick({R.id.click_seach, R.id.click_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_seach:
                ActivityUtils.skipActivity(mContext, SearchActivity.class, 0, "audio");
                break;
        }
    }


    class configcall implements DataCall<ConfigBean> {
        @Override
        public void success(ConfigBean mConfigBean) {
            // Only code 0 is cached and used; any other code is turned into a message by ApiCode
            // and the tabs stay empty.
            if (mConfigBean.getCode() == 0) {
                // The whole answer is stored as JSON, which initData later parses back into a
                // ConfigBean to read getAudio_types().
                PreferenceUtil.putString("jizhilequ", "configaudio", new Gson().toJson(mConfigBean));
                inittype(mConfigBean.getAudio_types());
            } else {
                ToastUtil.show(ApiCode.getCode(mContext, mConfigBean.getCode()));
            }
        }

        @Override
        public void fail(ApiException e) {
            ToastUtil.show("读取配置失败");
        }
    }

    private void inittype(List<ConfigBean.VideoTypesBean> types) {
        mTypeAdapter = new TypeAdapter(types);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyList.setLayoutManager(manager);
        recyList.setAdapter(mTypeAdapter);
        // The pager gets the same types list as the tab row; a tab's position is passed straight
        // to the pager as a page index, so the two must stay in the same order.
        ViewpagerAdapter mViewpagerAdapter = new ViewpagerAdapter(types,"audio",getChildFragmentManager());
        vp.setAdapter(mViewpagerAdapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and tab taps both land here; redrawing every tab moves the highlight from
                // the old index to the new one.
                mPage = position;
                mTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp.setCurrentItem(0);

    }

    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
        private List<ConfigBean.VideoTypesBean> mList;


        public TypeAdapter(List<ConfigBean.VideoTypesBean> mList) {
            this.mList = mList;
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_type_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            /**
             * 显示数据
             */
            holder.txtType.setText(mList.get(position).getTitle());
            holder.txtType.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getTextSize(mContext, R.dimen.txt16dp));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: tapping the third tab calls setCurrentItem(2); the pager then calls
                    // onPageSelected(2), which sets mPage to 2, and the rebind colours that tab
                    // with main_theme and shows its marker view.
                    vp.setCurrentItem(position);
                    notifyDataSetChanged();
                }
            });
            // Only the tab at mPage gets the theme colour and a visible marker view; every other
            // tab is greyed and its marker is GONE, so rebinding is enough to move the highlight.
            if (position == mPage) {
                holder.txtType.setTextColor(mContext.getResources().getColor(R.color.main_theme));
                holder.view.setVisibility(View.VISIBLE);
            } else {
                holder.txtType.setTextColor(mContext.getResources().getColor(R.color.txt70));
                holder.view.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView txtType;
            private final View view;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                txtType = itemView.findViewById(R.id.txt_type);
                view = itemView.findViewById(R.id.view);

            }
        }
    }
}
