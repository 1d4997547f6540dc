/*
 * Shows a bottom popup where the user picks a province, then a city, then a district, from the
 * list parsed out of the city.json asset, and passes the choice to an OnButtonClick. The popup's
 * views, the chosen names and the current city list live in static fields, so the list click
 * handlers, the header click handlers and setcity/setdistrict all read and change the same state.
 * Picking a province calls setcity, and picking a city calls setdistrict. With type "province" or
 * "city" the flow stops at that step. The activity window is dimmed while the popup shows and
 * restored when it closes.
 */
package com.talbetix.jizhilequ.data.util;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.adapter.SelectAreaListAdapter;
import com.talbetix.jizhilequ.data.adapter.SelectcityListAdapter;
import com.talbetix.jizhilequ.data.adapter.SelectprovinceListAdapter;
import com.talbetix.jizhilequ.data.bean.ChildrenBean;
import com.talbetix.jizhilequ.data.bean.ChildrenBeanX;
import com.talbetix.jizhilequ.data.bean.CityBean;
import com.talbetix.jizhilequ.data.inter.OnButtonClick;

import java.util.List;

/**
 * 3级联动
 */
public class SelectAddressUtils {

    /**
     * Static state shared by every callback of the popup that is showing; each call to showaddress
     * overwrites the context, callback and type.
     */
    private static  Activity mContext;
    private static PopupWindow mPopupWindow;
    private static TextView mProvince , mCity ,mDistrict;
    private static RecyclerView mProvinceList , mCityList ,mDistrictList;
    private static String  province , city;
    private static List<ChildrenBeanX> mChildrenBeanXs;
    private static OnButtonClick mOnButtonClick;
    private static String mType;

    /**
     * The fields are assigned before the early return, so a call made while a popup is already
     * showing gives that popup the new callback and type.
     */
    public static void showaddress(View view, final Activity context , String type ,OnButtonClick onButtonClick){
        mContext=context;
        mOnButtonClick=onButtonClick;
        mType=type;
        if (mPopupWindow!=null&&mPopupWindow.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_address_pop,null);
//宽度铺满，高度取其自适应内容的高
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This second call replaces the mode set on the line before, so only
        // SOFT_INPUT_ADJUST_RESIZE stays in effect.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 此处设置背景图片，主要用途是点击popupwindow之外区域可以将其自动消失.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mProvince=contentView.findViewById(R.id.province);
        mCity=contentView.findViewById(R.id.city);
        mDistrict=contentView.findViewById(R.id.district);
        mProvinceList=contentView.findViewById(R.id.province_list);
        mCityList=contentView.findViewById(R.id.city_list);
        mDistrictList=contentView.findViewById(R.id.district_list);
        Gson gson =  new Gson();
        // Utils.getCityData returns null when the asset can't be read, and Gson then yields null,
        // so the province list gets no adapter.
        List<CityBean> mCityBeans= gson.fromJson(Utils.getCityData(context),
                new TypeToken<List<CityBean>>(){}.getType());

        // With no data the province list stays without an adapter, but the header listeners below
        // are still attached.
        if (mCityBeans!=null && mCityBeans.size()!=0){
            mProvinceList.setVisibility(View.VISIBLE);
            mCityList.setVisibility(View.GONE);
            mDistrictList.setVisibility(View.GONE);
            SelectprovinceListAdapter selectprovinceListAdapter = new SelectprovinceListAdapter(context, mCityBeans );
            mProvinceList.setLayoutManager(new LinearLayoutManager(context));
            mProvinceList.setAdapter(selectprovinceListAdapter);
            selectprovinceListAdapter.setOnClickItemlistener(new SelectprovinceListAdapter.OnClickItemlistener() {
                @Override
                public void onProvinceItem(List<ChildrenBeanX> childrenBean, String province) {
                    // In "province" mode a single tap closes the popup and reports only the
                    // province name; the city step is never reached.
                    if (!TextUtils.isEmpty(mType)&&mType.equals("province")){
                        mPopupWindow.dismiss();
                        if (mOnButtonClick!=null){
                            mOnButtonClick.onButton(province);
                            return;
                        }else {
                            return;
                        }
                    }
                    // Remembers the province, shows it in the header in the normal text colour,
                    // and moves on to the city list for it.
                    SelectAddressUtils.province=province;
                    mProvince.setText(province);
                    mProvince.setTextColor(mContext.getResources().getColor(R.color.txt0));
                    setcity(childrenBean);
                }
            });

        }




        // Tapping the province header goes back to step one: it builds a fresh province adapter
        // and colours the province header as the active step.
        mProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProvince.setTextColor(context.getResources().getColor(R.color.main_theme));
                mCity.setTextColor(context.getResources().getColor(R.color.txt0));
                mDistrict.setTextColor(context.getResources().getColor(R.color.txt0));
                mProvinceList.setVisibility(View.VISIBLE);
                mCityList.setVisibility(View.GONE);
                mDistrictList.setVisibility(View.GONE);
                SelectprovinceListAdapter selectprovinceListAdapter = new SelectprovinceListAdapter(context, mCityBeans );
                mProvinceList.setLayoutManager(new LinearLayoutManager(context));
                mProvinceList.setAdapter(selectprovinceListAdapter);
                selectprovinceListAdapter.setOnClickItemlistener(new SelectprovinceListAdapter.OnClickItemlistener() {
                    @Override
                    public void onProvinceItem(List<ChildrenBeanX> childrenBean, String province) {
                        // Province-only mode ends here, as a pick from the first list does.
                        if (!TextUtils.isEmpty(mType)&&mType.equals("province")){
                            mPopupWindow.dismiss();
                            if (mOnButtonClick!=null){
                                mOnButtonClick.onButton(province);
                            }
                            return;
                        }
                        // Clearing the stored city list makes the city header ignore taps until
                        // setcity runs again; the city header is reset to its prompt and the
                        // district header is hidden.
                        mChildrenBeanXs=null;
                        mCity.setVisibility(View.VISIBLE);
                        mCity.setText("请选择");
                        mCity.setTextColor(context.getResources().getColor(R.color.main_theme));
                        mDistrict.setVisibility(View.GONE);
                        SelectAddressUtils.province=province;
                        mProvince.setText(province);
                        mProvince.setTextColor(context.getResources().getColor(R.color.txt0));
                        setcity(childrenBean);
                    }
                });
            }
        });

        mCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city header only reopens the city list once a city has been picked (city is
                // set in setcity's item handler) and a city list is stored; before that, taps do
                // nothing.
                if (mChildrenBeanXs==null || TextUtils.isEmpty(city)){
                    return;
                }
                mProvince.setTextColor(context.getResources().getColor(R.color.txt0));
                mCity.setTextColor(context.getResources().getColor(R.color.main_theme));
                mDistrict.setTextColor(context.getResources().getColor(R.color.txt0));
                setcity(mChildrenBeanXs);

            }
        });

        // The finish control only dismisses and undims the window; it reports nothing, so no
        // partial choice reaches the callback.
        contentView.findViewById(R.id.click_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                setBackgroundAlpha(context,1f);
            }
        });
        // A focusable popup with a background drawable closes on outside taps and on the back key,
        // and each of these runs the dismiss listener below.
        mPopupWindow.setFocusable(true);
//设置PopupWindow加载动画
        mPopupWindow.setAnimationStyle(R.style.PopupWindow);
//显示在屏幕底部
        mPopupWindow.showAtLocation(view,Gravity.BOTTOM, 0,
                0);

        //设置popupwindow消失时的回调方法
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // Clears the shared selection so the next popup starts with the city header inactive;
            // the window's alpha goes back to fully opaque.
            @Override
            public void onDismiss() {
                mChildrenBeanXs=null;
                province="";
                city="";
                mPopupWindow.dismiss();
                setBackgroundAlpha(context,1f);
            }
        });
        // Dims the activity window to 70% alpha while the popup is open; each close path sets it
        // back to 1.
        setBackgroundAlpha(context,0.7f);
    }


    /**
     * Changes the alpha of the whole activity window, not the popup; 1f is fully opaque.
     */
    public static void setBackgroundAlpha(Activity context,float alpha){
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha=alpha;
        context.getWindow().setAttributes(params);

    }

    /**
     * Keeps the list in mChildrenBeanXs so that a tap on the city header can rebuild this same
     * list later. It then hides the province list and shows the city list with a new adapter.
     */
    private static  void setcity(List<ChildrenBeanX> childrenBean){
        mChildrenBeanXs=childrenBean;
        mProvinceList.setVisibility(View.GONE);
        mCity.setVisibility(View.VISIBLE);
        mCityList.setVisibility(View.VISIBLE);
        mDistrictList.setVisibility(View.GONE);
        SelectcityListAdapter selectcityListAdapter = new SelectcityListAdapter(mContext, childrenBean );
        mCityList.setLayoutManager(new LinearLayoutManager(mContext));
        mCityList.setAdapter(selectcityListAdapter);
        selectcityListAdapter.setOnClickItemlistener(new SelectcityListAdapter.OnClickItemlistener() {
            @Override
            public void onCityItem(List<ChildrenBean> childrenBeans , String city) {
                // In "city" mode the popup closes and the callback gets the province header text
                // followed directly by the city, with no separator, e.g. "A" and "B" give "AB".
                if (!TextUtils.isEmpty(mType)&&mType.equals("city")){
                    mPopupWindow.dismiss();
                    if (mOnButtonClick!=null){
                        mOnButtonClick.onButton(mProvince.getText().toString().trim()+city);
                        return;
                    }else {
                        return;
                    }
                }
                // Otherwise the city is stored and shown, the district header is coloured as the
                // active step, and the district list for that city opens.
                SelectAddressUtils.city=city;
                mCity.setVisibility(View.VISIBLE);
                mCity.setTextColor(mContext.getResources().getColor(R.color.txt0));
                mCity.setText(city);
                mDistrict.setTextColor(mContext.getResources().getColor(R.color.main_theme));
                setdistrict(childrenBeans);
            }
        });
    }

    /**
     * Last step: shows only the district list, and any pick in it closes the popup.
     */
    private static  void setdistrict(List<ChildrenBean> childrenBean){
        mDistrict.setVisibility(View.VISIBLE);
        mProvinceList.setVisibility(View.GONE);
        mCityList.setVisibility(View.GONE);
        mDistrictList.setVisibility(View.VISIBLE);
        SelectAreaListAdapter selectAreaListAdapter = new SelectAreaListAdapter(mContext, childrenBean );
        mDistrictList.setLayoutManager(new LinearLayoutManager(mContext));
        mDistrictList.setAdapter(selectAreaListAdapter);
        selectAreaListAdapter.setOnClickItemlistener(new SelectAreaListAdapter.OnClickItemlistener() {


            @Override
            public void onDistrictItem(String area) {
                mPopupWindow.dismiss();
                if (mOnButtonClick!=null){
                    // The result joins the two header texts and the area with single spaces, e.g.
                    // "A", "B", "C" give "A B C".
                    mOnButtonClick.onButton(mProvince.getText().toString().trim()+" "+mCity.getText().toString().trim()+" "+area);
                }
            }
        });
    }
}
