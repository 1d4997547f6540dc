/*
 * Builds the community screen: a horizontal row of topic tabs over a ViewPager of pages, and one
 * corner button whose action depends on the current page. The topic types come from a JSON copy
 * cached in preferences or, when none is cached, from a server request whose successful answer is
 * cached and then used. Either way, configImage puts a leading 推荐 entry and a trailing 商城 entry on
 * the list and builds both adapters from that same list. mPage is shared by the pager listener,
 * the tab adapter and the click handler: page changes store it, the tab row repaints from it, and
 * the button reads it to choose between the order screen and the image picker.
 */
package com.talbetix.jizhilequ.data.fragment;

import android.Manifest;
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

import com.cmcy.medialib.utils.MediaSelector;
import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.activity.EditImageActivity;
import com.talbetix.jizhilequ.data.activity.LoginActivity;
import com.talbetix.jizhilequ.data.activity.MallOrderActivity;
import com.talbetix.jizhilequ.data.bean.ConfigBean;
import com.talbetix.jizhilequ.data.inter.OnButtonClick;
import com.talbetix.jizhilequ.data.presenter.ConfigImagetypesPresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PermissionUtils;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.view.ViewpagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区
 */
public class CommunityFragment extends BaseInitFragment {

    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.click_more)
    ImageView clickMore;
    private TypeAdapter mTypeAdapter;
    /**
     * The same list object the adapters hold, after configImage has added the two extra tabs; null
     * until then.
     */
    private List<ConfigBean.VideoTypesBean> mList;
    /**
     * Index of the selected page; starts at 0 and is updated by the pager listener.
     */
    private int mPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initData() {
        super.initData();
        String configimage = PreferenceUtil.getString("jizhilequ", "configimage");
        if (TextUtils.isEmpty(configimage)) {
            // With no cached copy, the types are fetched and configcall finishes the setup.
            new ConfigImagetypesPresenter(new configcall()).request(Utils.Body(Utils.getMap()));
        } else {
            // The cached JSON is parsed into a new list on each call, so the entries configImage
            // adds never pile up on one list.
            configImage(new Gson().fromJson(configimage, ConfigBean.class).getImage_types());
        }
    }

    @OnClick(R.id.click_more)
    public void onViewClicked() {
        // When not logged in, the user only gets a hint whose button leads to the login screen.
        if (!PreferenceUtil.isLogin()) {
            Utils.showhint(mContext, "登录后继续！", new OnButtonClick() {
                @Override
                public void onButton(String text) {
                    ActivityUtils.skipActivity(mContext, LoginActivity.class);
                }
            });
            return;
        }
        // The last tab is always the mall tab appended in configImage, so a click while it is
        // shown opens the order screen instead of the image picker. Before configImage has run
        // (types pending or failed) there are no tabs, and the click goes on to the picker.
        if (mList != null && mPage == mList.size() - 1) {
            ActivityUtils.skipActivity(mContext, MallOrderActivity.class);
            return;
        }
        // The picker opens only when checkPermission returns true.
        if (PermissionUtils.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, "存储")) {
            // Allows the camera and at most one picked item; the first returned path goes to the
            // edit screen with 0 and an empty string as its other arguments.
            MediaSelector.get(mContext).showCamera(true).setSelectMode(0).setMaxCount(1).setListener(new MediaSelector.MediaSelectorListener() {
                @Override
                public void onMediaResult(int code, ArrayList<String> result) {
                    ActivityUtils.skipActivity(mContext, EditImageActivity.class, 0, "", result.get(0));
                }
            }).jump();
        }

    }

    /**
     * 话题列表
     */
    private void configImage(List<ConfigBean.VideoTypesBean> imageTypes) {
        // Example: server types [A, B] become [推荐, A, B, 商城], so the mall tab sits at index 3,
        // which is size - 1. Both added entries carry type 0.
        imageTypes.add(0, new ConfigBean.VideoTypesBean(0, "推荐"));
        imageTypes.add(new ConfigBean.VideoTypesBean(0, "商城"));
        // The list is changed in place and shared, so mList, the tab adapter and the pager adapter
        // all see the same four entries.
        mList = imageTypes;
        mTypeAdapter = new TypeAdapter(imageTypes);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyList.setLayoutManager(manager);
        recyList.setAdapter(mTypeAdapter);
        ViewpagerAdapter adapter = new ViewpagerAdapter(imageTypes, "community", getChildFragmentManager());
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPage = position;
                // The button shows the order icon on the last (mall) page and the add icon
                // elsewhere, matching the branch in onViewClicked.
                clickMore.setImageResource(position == imageTypes.size() - 1 ? R.mipmap.icon_mall_order : R.mipmap.icon_community_add);
                // Repaints the whole tab row so the highlight follows the new mPage.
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
            holder.txtType.setText(mList.get(position).getTitle());
            // The size is applied in pixels, read from a dimension resource on every bind.
            holder.txtType.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getTextSize(mContext, R.dimen.txt16dp));
            //点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the pager to the tapped tab and repaints the row at once.
                    vp.setCurrentItem(position);
                    notifyDataSetChanged();
                }
            });
            // Selected tab: theme colour with its marker view shown; all others get the grey
            // colour and a hidden marker.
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
        /**
         * Handles the answer to the image-type request.
         */
        @Override
        public void success(ConfigBean data) {
            if (data.getCode() != 0) {
                // A nonzero code shows the matching message, and the tabs stay unbuilt.
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                return;
            }
            // The cache is written before configImage adds its two entries, so a later read gets
            // the plain server list and the entries are added only once.
            PreferenceUtil.putString("jizhilequ", "configimage", new Gson().toJson(data));
            configImage(data.getImage_types());
        }

        @Override
        public void fail(ApiException e) {
            // Nothing is cached on failure, so the next initData asks the server again.
            ToastUtil.show("读取视频配置失败");
        }
    }
}
