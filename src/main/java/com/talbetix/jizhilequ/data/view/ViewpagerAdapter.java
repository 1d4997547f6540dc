package com.talbetix.jizhilequ.data.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talbetix.jizhilequ.data.bean.ConfigBean;
import com.talbetix.jizhilequ.data.fragment.AudiosFragment;
import com.talbetix.jizhilequ.data.fragment.CommunitysFragment;
import com.talbetix.jizhilequ.data.fragment.HomesFragment;

import java.util.List;

/**
 * One page per type. type picks the page fragment: "home" videos, "audio" audios, "community"
 * pictures (its last page is the mall). A page the user comes back to is a new fragment, so its
 * list starts again.
 */
public class ViewpagerAdapter extends FragmentStatePagerAdapter {
    private List<ConfigBean.VideoTypesBean> mList;
    private String type;

    public ViewpagerAdapter(List<ConfigBean.VideoTypesBean> list, String type, FragmentManager fm) {
        super(fm);
        this.mList = list;
        this.type = type;
    }

    @Override
    public Fragment getItem(int i) {
        switch (type) {
            case "audio":
                return new AudiosFragment(i, mList);
            case "community":
                return new CommunitysFragment(i, mList);
            default:
                return new HomesFragment(i, mList);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).getTitle();
    }
}
