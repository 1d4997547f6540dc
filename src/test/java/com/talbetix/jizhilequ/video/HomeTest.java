package com.talbetix.jizhilequ.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talbetix.jizhilequ.MainActivity;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.TestBackend;
import com.talbetix.jizhilequ.data.activity.LoginActivity;
import com.talbetix.jizhilequ.data.activity.VideoPlayerActivity;
import com.talbetix.jizhilequ.data.adapter.HomeAdapter;
import com.talbetix.jizhilequ.data.bean.VideoBean;
import com.talbetix.jizhilequ.data.fragment.HomeFragment;
import com.talbetix.jizhilequ.data.fragment.HomesFragment;
import com.talbetix.jizhilequ.login.LoginTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job: the home tab (video types as tabs, a feed per type paged by from, open a video, like from the feed). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    static HomesFragment page(HomeFragment home, int i) {
        return (HomesFragment) TestBackend.page(home, i);
    }

    static RecyclerView list(HomesFragment page) {
        return page.getView().findViewById(R.id.recy_list);
    }

    @Test
    public void typesAsTabsFeedsPagingOpenAndLike() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        RecyclerView tabs = home.getView().findViewById(R.id.recy_list);
        TestBackend.until(() -> tabs.getAdapter() != null && page(home, 0) != null && list(page(home, 0)).getAdapter().getItemCount() > 0);
        assertEquals(4, tabs.getAdapter().getItemCount());
        assertEquals("推荐", ((TextView) tabs.getChildAt(0).findViewById(R.id.txt_type)).getText().toString());

        // 推荐 (type 0) holds all 12 videos: 10, then 2 by from, then 没有更多数据啦
        HomesFragment all = page(home, 0);
        RecyclerView feed = list(all);
        assertEquals(10, feed.getAdapter().getItemCount());
        feed.scrollBy(0, 100000);
        TestBackend.until(() -> feed.getAdapter().getItemCount() == 12);
        feed.scrollBy(0, 100000);
        TestBackend.until(() -> VideoPlayerTest.text(all.getView().findViewById(R.id.footer_hint_text)).equals("没有更多数据啦"));
        assertEquals(12, feed.getAdapter().getItemCount());

        // tapping the 儿歌 tab (type 2) shows its feed; swiping on to 科普 moves the tab marker
        ViewPager vp = home.getView().findViewById(R.id.vp);
        tabs.getChildAt(2).performClick();
        TestBackend.until(() -> page(home, 2) != null && list(page(home, 2)).getAdapter().getItemCount() > 0);
        assertEquals(2, vp.getCurrentItem());
        assertEquals(3, list(page(home, 2)).getAdapter().getItemCount());
        vp.setCurrentItem(3);
        TestBackend.until(() -> page(home, 3) != null && list(page(home, 3)).getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, tabs.getChildAt(3).findViewById(R.id.view).getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(0).findViewById(R.id.view).getVisibility());

        // a second start reads the cached types at once, with 推荐 once
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tabs2 = ((HomeFragment) again.getSupportFragmentManager().findFragmentByTag("home")).getView().findViewById(R.id.recy_list);
        assertEquals(4, tabs2.getAdapter().getItemCount());

        // tapping a video opens the player with it
        RecyclerView kepu = list(page(home, 3));
        kepu.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(12, new Gson().fromJson(open.getStringExtra("content"), VideoBean.VideosBean.class).getId());

        // like logged out: the hint leads to LoginActivity
        TextView like = kepu.getChildAt(0).findViewById(R.id.txt_like);
        like.performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.click_ok).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // logged in: like, then unlike, move the count and the flag
        LoginTest.storeLogin("13800000001");
        int count = Integer.parseInt(like.getText().toString());
        VideoBean.VideosBean row = ((HomeAdapter) kepu.getAdapter()).getList().get(0);
        like.performClick();
        TestBackend.until(() -> like.getText().toString().equals(String.valueOf(count + 1)));
        assertTrue(row.isLiked());
        like.performClick();
        TestBackend.until(() -> like.getText().toString().equals(String.valueOf(count)));
        assertFalse(row.isLiked());

        // back to 推荐 from two and more types away: its feed starts again
        tabs.getChildAt(0).performClick();
        TestBackend.until(() -> page(home, 0) != null && page(home, 0).getView() != null && list(page(home, 0)).getAdapter().getItemCount() >= 10);

        // a like on the 12th video, then a pull to refresh (10 videos) before the like's answer: the answer goes to that video
        RecyclerView feed0 = list(page(home, 0));
        feed0.scrollBy(0, 100000);
        TestBackend.until(() -> feed0.getAdapter().getItemCount() == 12 && feed0.findViewHolderForAdapterPosition(11) != null);
        VideoBean.VideosBean last = ((HomeAdapter) feed0.getAdapter()).getList().get(11);
        feed0.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.txt_like).performClick();
        page(home, 0).onRefresh((SmartRefreshLayout) page(home, 0).getView().findViewById(R.id.refreshlayout));
        TestBackend.until(() -> last.isLiked() && feed0.getAdapter().getItemCount() == 10);
    }
}
