/*
 * Covers the task list reached from the my tab's click_receive row. Ten watched minutes are first
 * reported through TaskdailyonlinesPresenter, so that the video task can be claimed. The flower
 * count then moves from 0 to 5 on sign-in and to 15 on the video reward, and the stored user value
 * is checked against it. The publish task leads through the picture picker to EditImageActivity. A
 * claimed video task finishes the list and shows the home tab.
 */
package com.talbetix.jizhilequ.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talbetix.jizhilequ.MainActivity;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.TestBackend;
import com.talbetix.jizhilequ.data.activity.EditImageActivity;
import com.talbetix.jizhilequ.data.activity.UserReceiveActivity;
import com.talbetix.jizhilequ.data.presenter.TaskdailyonlinesPresenter;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.login.LoginTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** Job: the task list from the "my" tab, sign-in and task rewards credited, going to a task. */
    @Test
    public void receiveAndGo() {
        MainActivity main = MyTab.main("13800000001").get();
        Map<String, Object> map = Utils.getMap();
        // Ten minutes is enough to make the video task offer 领取 once the list loads.
        map.put("minutes", 10); // as the video player reports watching time
        // A one-slot array, because the callback lambda cannot assign a local variable.
        boolean[] done = new boolean[1];
        new TaskdailyonlinesPresenter(LoginTest.call(r -> done[0] = true)).request(Utils.Body(map));
        TestBackend.until(() -> done[0]);
        UserReceiveActivity tasks = MyTab.open(main, R.id.click_receive, UserReceiveActivity.class);
        View root = tasks.getWindow().getDecorView();
        // The flower counter starts at "x 0" for this account, so the later steps can check exact
        // sums.
        assertEquals("x 0", MyTab.text(tasks.findViewById(R.id.txt_num)));

        // The first row of the outer list holds an inner list of days, and the first child of that
        // inner list is today's sign-in cell.
        View today = MyTab.row(MyTab.row(root, R.id.recy_list, 0), R.id.recy_list, 0);
        assertEquals("签到", MyTab.text(today.findViewById(R.id.txt_select)));
        MyTab.click(today);
        // Signing in adds 5 flowers: 0 + 5 gives "x 5".
        TestBackend.until(() -> "x 5".equals(MyTab.text(tasks.findViewById(R.id.txt_num))));
        View video = MyTab.row(root, R.id.recy_list, 1).findViewById(R.id.txt_stats);
        TestBackend.until(() -> "领取".equals(MyTab.text(video)));
        MyTab.click(video);
        // The video reward adds 10 to the 5 from sign-in, giving "x 15" and the stored "15" below.
        TestBackend.until(() -> "x 15".equals(MyTab.text(tasks.findViewById(R.id.txt_num))));
        assertEquals("已领取", MyTab.text(video));
        assertEquals("15", PreferenceUtil.getUser("flowers"));

        // the publish task opens the picture picker, then the editor with the picked picture
        View publish = MyTab.row(root, R.id.recy_list, 2).findViewById(R.id.txt_stats);
        assertEquals("去完成", MyTab.text(publish));
        MyTab.pickPicture(tasks, publish);
        Intent editor = shadowOf(tasks).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());

        // the video task goes back to the home tab
        MyTab.click(video);
        assertTrue(tasks.isFinishing());
        // Both tags are checked, so the test proves the switch actually hid the my tab and not
        // just showed home.
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("home").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("my").isHidden());
    }
}
