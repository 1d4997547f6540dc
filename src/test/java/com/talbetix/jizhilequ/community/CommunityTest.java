/*
 * Drives the community features through real screens under Robolectric, against the backend that
 * TestBackend.start brings up before each test. Shared static helpers do the common steps: login
 * enters a phone number and the code BackendStub last issued for it, click taps and drains the
 * main looper, community opens a fresh MainActivity on the community tab and waits for its first
 * page, and open builds whichever activity a screen has just started. community stores the main
 * activity and the tab fragment in static fields that the tests and PublishTest read afterwards,
 * so it has to run before those fields are used.
 */
package com.talbetix.jizhilequ.community;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talbetix.jizhilequ.MainActivity;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.TestBackend;
import com.talbetix.jizhilequ.data.activity.LoginActivity;
import com.talbetix.jizhilequ.data.activity.LoginCodeActivity;
import com.talbetix.jizhilequ.data.activity.UserImageActivity;
import com.talbetix.jizhilequ.data.adapter.MarketAdapter;
import com.talbetix.jizhilequ.data.presenter.ImagePublishPresenter;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.login.LoginTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talbetix.jizhilequ.stub.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The community jobs from the main screen: the tab, picture details, a user's page, my pictures, the follow list. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** Logs in through the app's phone-code screen. */
    static void login(String phone) {
        // A fresh code screen is built for each call, so login works no matter which screens are
        // open; the session it leaves is what later taps in the same test rely on.
        Activity a = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.ed_phone)).setText(phone);
        click(a.findViewById(R.id.click_code));
        // The code only exists once the send request has reached BackendStub, so reading it
        // earlier would put null into the field.
        TestBackend.until(() -> BackendStub.lastCode(phone) != null);
        ((EditText) a.findViewById(R.id.ed_code)).setText(BackendStub.lastCode(phone));
        click(a.findViewById(R.id.click_login));
        // Returns only after PreferenceUtil reports the login, so the caller can tap things that
        // need a session straight away.
        TestBackend.until(PreferenceUtil::isLogin);
    }

    /** Clicks, then lets ButterKnife's click debounce reset. */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws a NullPointerException if id does not name a RecyclerView inside root.
     */
    static RecyclerView.Adapter<?> adapter(View root, int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    static View item(View root, int id, int pos) {
        RecyclerView rv = root.findViewById(id);
        // The list gets a fixed 720 by 4000 pixel size so that it creates and binds rows;
        // findViewHolderForAdapterPosition returns null for a position that was not laid out, and
        // the next line would then throw, so pos must fit in that height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Opens the community tab of a new main screen; returns the first page's view. */
    static MainActivity main;
    /**
     * Set by community() together with main and reused by later steps, so both always refer to the
     * most recently opened main screen.
     */
    static Fragment community;
    static View community() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.click_community));
        community = main.getSupportFragmentManager().findFragmentByTag("community");
        // The tab's pages are child fragments added after the tap, and the list on page 0 fills
        // only after its request returns, so both waits are needed before root can be used.
        TestBackend.until(() -> community.getChildFragmentManager().getFragments().size() > 0);
        View root = community.getChildFragmentManager().getFragments().get(0).getView();
        TestBackend.until(() -> adapter(root, R.id.recy_list).getItemCount() == 8);
        return root;
    }

    /** Starts the activity that from asked for, with its intent. */
    static Activity open(Activity from) {
        // Takes the intent off the queue, so a second call opens the next one; if from started
        // nothing, intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The same intent is passed to the new activity so it sees the extras the caller put
            // in; a class that is not an Activity fails in asSubclass.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void communityTab() {
        // Starts logged out, which the like step below depends on.
        View root = community();
        // the picture types between 推荐 and the mall
        assertEquals(5, adapter(community.getView(), R.id.recy_list).getItemCount());
        // the next page is asked from the last id: nothing more
        RecyclerView list = root.findViewById(R.id.recy_list);
        // Scrolling far past the end makes the list ask for its next page, here from the id of the
        // last row.
        list.scrollBy(0, 100000);
        TestBackend.until(() -> "没有更多数据啦".equals(((TextView) root.findViewById(R.id.footer_hint_text)).getText().toString()));
        // The empty page must leave the 8 rows already shown.
        assertEquals(8, list.getAdapter().getItemCount());
        // like while logged out: the hint leads to the login
        TextView like = item(root, R.id.recy_list, 0).findViewById(R.id.txt_like);
        // The count moves 5 to 6 and back to 5 below, so a like toggles.
        assertEquals("5", like.getText().toString());
        click(like);
        // Confirming the logged-out hint must start LoginActivity, which the next line checks on
        // main's queue.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.click_ok));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login("13800000009");
        click(like);
        TestBackend.until(() -> like.getText().toString().equals("6"));
        click(like);
        TestBackend.until(() -> like.getText().toString().equals("5"));
        // the mall page is last
        ((ViewPager) community.getView().findViewById(R.id.vp)).setCurrentItem(4);
        // settle gives the pager time to create page 4 before TestBackend.page looks it up.
        TestBackend.settle(100);
        View mall = TestBackend.page(community, 4).getView();
        TestBackend.until(() -> adapter(mall, R.id.mall_list).getItemCount() == 4);
        assertTrue(adapter(mall, R.id.mall_list) instanceof MarketAdapter);
        // The mall page uses its own mall_list, so the shared recy_list has to stay hidden there.
        assertEquals(View.GONE, mall.findViewById(R.id.recy_list).getVisibility());
        // back to 推荐 from two and more types away: its pictures show again
        click(item(community.getView(), R.id.recy_list, 0));
        // The page fragment and its view may be rebuilt after the jump back, so each part is
        // null-checked on every poll.
        TestBackend.until(() -> TestBackend.page(community, 0) != null && TestBackend.page(community, 0).getView() != null
                && adapter(TestBackend.page(community, 0).getView(), R.id.recy_list).getItemCount() == 8);
    }

    @Test
    public void pictureDetails() {
        // Logged in first so the follow and like taps act at once instead of showing the login
        // hint.
        login("13800000009");
        View list = community();
        // the park flowers (two pictures) by 快乐宝贝
        View row = item(list, R.id.recy_list, 5);
        click(row);
        Activity details = open(main);
        TextView follow = details.findViewById(R.id.click_follow);
        // The button text is set only after the details load, so the first tap waits for it.
        TestBackend.until(() -> "关注".equals(follow.getText().toString()));
        click(follow);
        TestBackend.until(() -> "取消关注".equals(follow.getText().toString()));
        // Following is also kept in PreferenceUtil under id 3, and unfollowing clears it again.
        assertTrue(PreferenceUtil.isfollow(3));
        click(follow);
        TestBackend.until(() -> "关注".equals(follow.getText().toString()));
        assertFalse(PreferenceUtil.isfollow(3));
        // like: the row behind follows
        TextView like = details.findViewById(R.id.txt_like);
        click(like);
        TestBackend.until(() -> "22".equals(like.getText().toString()));
        // The list row behind the details has to show the same count, 21 + 1 = 22, without a
        // reload.
        TestBackend.until(() -> "22".equals(((TextView) item(list, R.id.recy_list, 5).findViewById(R.id.txt_like)).getText().toString()));
        click(like);
        TestBackend.until(() -> "21".equals(((TextView) item(list, R.id.recy_list, 5).findViewById(R.id.txt_like)).getText().toString()));
        // the author's page
        click(details.findViewById(R.id.click_user));
        // open reads details' own queue, which the click_user tap just filled.
        Activity user = open(details);
        assertEquals("快乐宝贝", ((TextView) user.findViewById(R.id.txt_nick)).getText().toString());
        // full view, swipe to the second picture
        click(details.findViewById(R.id.image));
        Activity show = open(details);
        TextView page = show.findViewById(R.id.txt_page);
        // The counter is 1-based over the picture count: page 0 of 2 shows "1/2".
        assertEquals("1/2", page.getText().toString());
        ((ViewPager) show.findViewById(R.id.vp_img)).setCurrentItem(1);
        // Changing the page updates the counter at once, with no wait.
        assertEquals("2/2", page.getText().toString());
    }

    @Test
    public void userPage() {
        login("13800000009");
        click(item(community(), R.id.recy_list, 5));
        Activity details = open(main);
        click(details.findViewById(R.id.click_user));
        // The same author page that pictureDetails reaches from row 5.
        Activity user = open(details);
        // 快乐宝贝's pictures, newest first
        TestBackend.until(() -> adapter(user.getWindow().getDecorView(), R.id.recy_list).getItemCount() == 2);
        // With newest first, row 1 is the older of the two, the picture that was row 5 in the
        // community list.
        View row = item(user.getWindow().getDecorView(), R.id.recy_list, 1);
        assertEquals("公园里的花", ((TextView) row.findViewById(R.id.txt_content)).getText().toString());
        TextView follow = user.findViewById(R.id.click_follow);
        click(follow);
        TestBackend.until(() -> "取消关注".equals(follow.getText().toString()));
        click(follow);
        // The follow state goes back to its start so the account is as it was.
        TestBackend.until(() -> "关注".equals(follow.getText().toString()));
        // a like made in the details shows on the user's page
        click(details.findViewById(R.id.txt_like));
        // details is still alive behind the user page, so its like has to reach this list too: 21
        // + 1 = 22.
        TestBackend.until(() -> "22".equals(((TextView) item(user.getWindow().getDecorView(), R.id.recy_list, 1).findViewById(R.id.txt_like)).getText().toString()));
    }

    @Test
    public void myPictures() {
        // A different account from the other tests, one that owns exactly 3 pictures.
        login("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.click_my));
        click(main.findViewById(R.id.click_image));
        Activity my = open(main);
        View root = my.getWindow().getDecorView();
        // My pictures load after the screen opens, so the count is awaited.
        TestBackend.until(() -> adapter(root, R.id.recy_list).getItemCount() == 3);
        TextView edit = my.findViewById(R.id.tv_right), footer = my.findViewById(R.id.footer_hint_text);
        // an empty next page keeps the edit button
        ((UserImageActivity) my).onLoadMore((SmartRefreshLayout) my.findViewById(R.id.refreshlayout));
        // onLoadMore is called directly; the empty answer must only change the footer.
        TestBackend.until(() -> "没有更多数据啦".equals(footer.getText().toString()));
        assertEquals("编辑", edit.getText().toString());
        click(edit);
        // Edit mode swaps the button text to 取消 and shows the bottom bar used below.
        assertEquals("取消", edit.getText().toString());
        click(my.findViewById(R.id.click_cancel_collect));
        // Deleting with nothing selected only shows this toast and leaves the list as it was.
        assertEquals("请选择要删除的视频", ShadowToast.getTextOfLatestToast());
        // delete the newest one, then all that are left
        click(item(root, R.id.recy_list, 0));
        click(my.findViewById(R.id.click_cancel_collect));
        // One of 3 deleted leaves 2.
        TestBackend.until(() -> adapter(root, R.id.recy_list).getItemCount() == 2);
        // Looked up inside rl_bottom, so the match is that bar's select button and no other view
        // with the same id.
        click(my.findViewById(R.id.rl_bottom).findViewById(R.id.click_select));
        click(my.findViewById(R.id.click_cancel_collect));
        TestBackend.until(() -> adapter(root, R.id.recy_list).getItemCount() == 0);
        // With no pictures left, the edit button is hidden, not just reset.
        assertEquals(View.GONE, edit.getVisibility());
        // gone at the stand-in too
        Activity again = Robolectric.buildActivity(my.getClass()).setup().get();
        // A new instance loads from the server, so an empty view here shows that the deletions
        // were stored there.
        TestBackend.until(() -> again.findViewById(R.id.txt_nodata).getVisibility() == View.VISIBLE);
        // a work published meanwhile (from another phone): a refresh brings the edit button back
        Map<String, Object> map = Utils.getMap();
        map.put("type", 1);
        map.put("url", "pic/raw/p9/1?w=600&h=800");
        map.put("content", "新画");
        boolean[] published = {false};
        // The presenter runs with no screen; the one-element array lets the callback lambda set a
        // flag the wait can read.
        new ImagePublishPresenter(LoginTest.call(r -> published[0] = true)).request(Utils.Body(map));
        TestBackend.until(() -> published[0]);
        ((UserImageActivity) my).onRefresh((SmartRefreshLayout) my.findViewById(R.id.refreshlayout));
        // onRefresh starts again from the first page, so the new work is the only row: 0 + 1 = 1.
        TestBackend.until(() -> adapter(root, R.id.recy_list).getItemCount() == 1);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals("编辑", edit.getText().toString());
    }

    @Test
    public void followList() {
        login("13800000009");
        View list = community();
        // Row 5 and row 0 are by different authors, so two authors get followed.
        for (int row : new int[]{5, 0}) {
            click(item(list, R.id.recy_list, row));
            Activity details = open(main);
            TextView follow = details.findViewById(R.id.click_follow);
            TestBackend.until(() -> "关注".equals(follow.getText().toString()));
            click(follow);
            TestBackend.until(() -> "取消关注".equals(follow.getText().toString()));
        }
        click(main.findViewById(R.id.click_my));
        click(main.findViewById(R.id.click_follow));
        Activity follows = open(main);
        View root = follows.getWindow().getDecorView();
        // No wait: the list is expected to hold both follows as soon as the screen is set up.
        assertEquals(2, adapter(root, R.id.recy_list).getItemCount());
        // unfollow 快乐宝贝 and search 手工 before the reply: only 快乐宝贝 goes; open 手工达人
        item(root, R.id.recy_list, 0).findViewById(R.id.click_follow).performClick();
        ((EditText) follows.findViewById(R.id.ed_seach)).setText("手工");
        // The unfollow tap is not idled before the search text is set, so the search is entered
        // while the reply is pending; the wait is for the unfollow of id 3 to land.
        TestBackend.until(() -> !PreferenceUtil.isfollow(3));
        // The other author, id 2, must still be followed.
        assertTrue(PreferenceUtil.isfollow(2));
        assertEquals(1, adapter(root, R.id.recy_list).getItemCount());
        click(item(root, R.id.recy_list, 0));
        Activity user = open(follows);
        assertEquals("手工达人", ((TextView) user.findViewById(R.id.txt_nick)).getText().toString());
        // a new login reads the list from the stand-in
        login("13800000009");
        Activity again = Robolectric.buildActivity(follows.getClass()).setup().get();
        TestBackend.until(() -> adapter(again.getWindow().getDecorView(), R.id.recy_list).getItemCount() == 1);
        // Rows here show the name in a view with id nick, not txt_nick.
        assertEquals("手工达人", ((TextView) item(again.getWindow().getDecorView(), R.id.recy_list, 0).findViewById(R.id.nick)).getText().toString());
    }
}
