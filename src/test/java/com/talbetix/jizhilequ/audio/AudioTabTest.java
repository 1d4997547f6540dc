package com.talbetix.jizhilequ.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talbetix.jizhilequ.MainActivity;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.TestBackend;
import com.talbetix.jizhilequ.data.activity.AudioListActivity;
import com.talbetix.jizhilequ.data.activity.AudioPlayActivity;
import com.talbetix.jizhilequ.data.bean.AudioBean;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Job 9: the audio tab's types, each type's list (paged by from), story groups (paged by page), a group's audios. */
@RunWith(RobolectricTestRunner.class)
public class AudioTabTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void typesListsAndGroups() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment audio = openAudioTab(main);
        RecyclerView tabs = audio.getView().findViewById(R.id.recy_list);
        ViewPager vp = audio.getView().findViewById(R.id.vp);
        assertEquals(3, tabs.getAdapter().getItemCount());
        assertEquals("故事", vp.getAdapter().getPageTitle(1));
        // 儿歌: newest first; a second page asks from the last id and adds nothing more
        RecyclerView songs = list(page(audio, 0));
        assertEquals("小燕子", text(songs, 0, R.id.txt_title));
        assertEquals(4, loadMore(page(audio, 0).getView(), (OnRefreshLoadMoreListener) page(audio, 0)));

        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestBackend.until(() -> page(audio, 1) != null && list(page(audio, 1)).getAdapter().getItemCount() > 0);
        assertEquals(1, vp.getCurrentItem());
        RecyclerView groups = list(page(audio, 1));
        assertEquals("小兔子的故事", text(groups, 0, R.id.txt_title));
        assertEquals(2, loadMore(page(audio, 1).getView(), (OnRefreshLoadMoreListener) page(audio, 1)));

        // 国学, then back to 儿歌, two types away: its list shows again
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestBackend.until(() -> page(audio, 0) == null);
        // 儿歌 and at once 国学 again: 儿歌's list comes after the pager took its page down (an uncaught error ends the app)
        Thread.UncaughtExceptionHandler was = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> {
            throw new AssertionError(e);
        });
        try {
            vp.setCurrentItem(0, false);
            vp.setCurrentItem(2, false);
            TestBackend.until(() -> page(audio, 0) == null && page(audio, 2) != null && list(page(audio, 2)).getAdapter().getItemCount() > 0);
            TestBackend.settle(200);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(was);
        }
        tabs.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestBackend.until(() -> page(audio, 0) != null && page(audio, 0).getView() != null && list(page(audio, 0)).getAdapter().getItemCount() == 4);

        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        AudioListActivity group = Robolectric.buildActivity(AudioListActivity.class, open).setup().get();
        RecyclerView audios = group.findViewById(R.id.recy_list);
        TestBackend.until(() -> audios.getAdapter().getItemCount() > 0);
        assertEquals("小兔子的故事", ((TextView) group.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("小兔子乖乖（上）", text(audios, 0, R.id.txt_title));
        assertEquals(3, loadMore(group.getWindow().getDecorView(), group));

        // a first play from the group, then a pick in the player's list: the group's list takes its new play count
        audios.findViewHolderForAdapterPosition(0).itemView.performClick();
        AudioPlayActivity play = Robolectric.buildActivity(AudioPlayActivity.class, shadowOf(group).getNextStartedActivity()).setup().get();
        int views = PreferenceUtil.getAudioplayList().get(1).getViews();
        play.findViewById(R.id.click_more).performClick();
        TestBackend.settle(0);
        PopupWindow popup = shadowOf(group.getApplication()).getLatestPopupWindow();
        ((RecyclerView) popup.getContentView().findViewById(R.id.recy_list)).findViewHolderForAdapterPosition(1).itemView.performClick();
        popup.dismiss();
        TestBackend.until(() -> ((List<AudioBean.AudiosBean>) ReflectionHelpers.getField(group, "musicList")).get(1).getViews() == views + 1);
    }

    /** The system re-creates the main screen (a configuration change): the tabs' pages come back with their lists. */
    @Test
    public void pagesAfterRecreate() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        openAudioTab(main.get());
        main.get().findViewById(R.id.click_community).performClick();
        TestBackend.settle(300);
        main.recreate();
        Fragment audio = main.get().getSupportFragmentManager().findFragmentByTag("audio");
        Fragment community = main.get().getSupportFragmentManager().findFragmentByTag("community");
        TestBackend.until(() -> page(audio, 0) != null && list(page(audio, 0)).getAdapter().getItemCount() == 4);
        TestBackend.until(() -> page(community, 0) != null && list(page(community, 0)).getAdapter().getItemCount() > 0);
        // one home tab, the community tab still shown and marked in the tab bar
        assertEquals(3, main.get().getSupportFragmentManager().getFragments().size());
        assertTrue(community.isVisible());
        assertEquals(main.get().getResources().getColor(R.color.main_theme),
                ((TextView) main.get().findViewById(R.id.click_community)).getCurrentTextColor());
    }

    /** Opens the audio tab and waits for the first type's list. */
    static Fragment openAudioTab(MainActivity main) {
        main.findViewById(R.id.click_audio).performClick();
        TestBackend.settle(0);
        Fragment audio = main.getSupportFragmentManager().findFragmentByTag("audio");
        TestBackend.until(() -> page(audio, 0) != null && list(page(audio, 0)).getAdapter().getItemCount() > 0);
        return audio;
    }

    static Fragment page(Fragment audio, int i) {
        return TestBackend.page(audio, i);
    }

    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recy_list);
    }

    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** Asks for the next page as the list's end does, until the footer says there is no more; returns the row count. */
    static int loadMore(android.view.View root, OnRefreshLoadMoreListener screen) {
        TextView footer = root.findViewById(R.id.footer_hint_text);
        screen.onLoadMore((SmartRefreshLayout) root.findViewById(R.id.refreshlayout));
        TestBackend.until(() -> footer.getText().toString().equals("没有更多数据啦"));
        return ((RecyclerView) root.findViewById(R.id.recy_list)).getAdapter().getItemCount();
    }
}
