/*
 * Builds the home screen: a horizontal row of video-type tabs over a ViewPager, kept in step
 * through mPage. Video types come from a JSON copy cached in preferences or, when none is cached,
 * from a server request whose successful answer is cached and then used. inittype puts a leading
 * 推荐 entry on the list and builds both the tab adapter and the pager adapter from it. Page changes
 * store the index in mPage and repaint the tab row, which highlights the tab at that index.
 */
package com.talbetix.jizhilequ.data.fragment;

import android.text.TextUtils;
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
import com.talbetix.jizhilequ.data.presenter.ConfigVideotypesPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.view.ViewpagerAdapter;

import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseInitFragment {

    @BindView(R.id.click_type)
    TextView clickType;
    @BindView(R.id.click_seach)
    ImageView clickSeach;
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Index of the selected page; starts at 0 and is set by the pager listener.
     */
    private int mPage;
    private TypeAdapter mTypeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        super.initData();
        String configvideo = PreferenceUtil.getString("jizhilequ", "configvideo");
        if (TextUtils.isEmpty(configvideo)) {
            // With no cached copy, the types are fetched and configcall finishes the setup.
            new ConfigVideotypesPresenter(new configcall()).request(Utils.Body(Utils.getMap()));
        } else {
            // The cached JSON is parsed into a new list on each call, so the added first entry is
            // never doubled.
            inittype(new Gson().fromJson(configvideo, ConfigBean.class).getVideo_types());
        }
    }

    @OnClick({R.id.click_seach, R.id.click_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_seach:
                // Opens search with 0 and "home" as its extra arguments.
                ActivityUtils.skipActivity(mContext, SearchActivity.class, 0, "home");
                break;
            case R.id.click_type:
                break;
        }
    }

    /**
     * 渲染标签
     */
    private void inittype(List<ConfigBean.VideoTypesBean> types) {
        // Example: types [A, B] become [推荐, A, B]; unlike the community screen, no trailing entry
        // is added.
        types.add(0, new ConfigBean.VideoTypesBean(0, "推荐"));
        mTypeAdapter = new TypeAdapter(types);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyList.setLayoutManager(manager);
        recyList.setAdapter(mTypeAdapter);
        // The same list feeds the pager, so page index and tab index match.
        ViewpagerAdapter adapter = new ViewpagerAdapter(types, "home", getChildFragmentManager());
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPage = position;
                // Repaints the tab row so the highlight follows the new page.
                mTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp.setCurrentItem(0);
    }

    /**
     * Tab row adapter: each cell shows one type's title, and the cell at mPage is highlighted.
     */
    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
        private List<ConfigBean.VideoTypesBean> mList;

        public TypeAdapter(List<ConfigBean.VideoTypesBean> list) {
            this.mList = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.home_type_item, parent, false);
            return new ViewHolder(view);
        }

        /**
         * 绑定数据
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Unlike the community tab row, the text size is left as the layout sets it.
            holder.txtType.setText(mList.get(position).getTitle());
            //点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the pager to the tapped tab and repaints the row at once.
                    vp.setCurrentItem(position);
                    notifyDataSetChanged();
                }
            });
            // Selected tab: dark text with its marker view shown; all others get grey text and a
            // hidden marker.
            if (position == mPage) {
                holder.txtType.setTextColor(mContext.getResources().getColor(R.color.txt0));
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

            private final View view;
            private final TextView txtType;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                txtType = itemView.findViewById(R.id.txt_type);
                view = itemView.findViewById(R.id.view);
            }
        }
    }

    /**
     * 配置返回回调
     */
    class configcall implements DataCall<ConfigBean> {
        @Override
        public void success(ConfigBean data) {
            if (data.getCode() != 0) {
                // A nonzero code shows the matching message, and the tabs stay unbuilt.
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                return;
            }
            // The cache is written before inittype adds 推荐, so a later read gets the plain server
            // list.
            PreferenceUtil.putString("jizhilequ", "configvideo", new Gson().toJson(data));
            inittype(data.getVideo_types());
        }

        @Override
        public void fail(ApiException e) {
            // Nothing is cached on failure, so the next initData asks the server again.
            ToastUtil.show("读取视频配置失败");
        }
    }
}
