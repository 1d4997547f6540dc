/*
 * Drives the address list and form from the "my" tab: the empty list, the order of field checks,
 * the region picker, then add, edit, set default, deleting two rows at once, and saving a form
 * whose address is gone. Screens are reached and tapped through MyTab, which also waits on the
 * backend. The second address is added behind the UI with MallTest.address. The helpers save, row
 * and rows read toasts, the first row and the row count.
 */
package com.talbetix.jizhilequ.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.TestBackend;
import com.talbetix.jizhilequ.data.activity.AddUpdateAddressActivity;
import com.talbetix.jizhilequ.data.activity.UserAddressActivity;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.mall.MallTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** Job: from the "my" tab add (with the region picker), refuse bad fields, edit, set default, delete. */
    @Test
    public void addEditDefaultDelete() throws InterruptedException {
        UserAddressActivity list = MyTab.open(MyTab.main("13800000001").get(), R.id.click_address, UserAddressActivity.class);
        // A fresh login has no address, so the no-data view appears once the list has loaded.
        TestBackend.until(() -> list.findViewById(R.id.txt_nodata).getVisibility() == View.VISIBLE);

        MyTab.click(list.findViewById(R.id.click_add_address));
        AddUpdateAddressActivity add = MyTab.next(list, AddUpdateAddressActivity.class);
        // Each save is tried after one more field is filled, so the toasts arrive in order: name,
        // phone, region, detail. A 12-digit phone is refused, while the 11-digit one passes.
        save(add, "收件人姓名不能为空");
        ((EditText) add.findViewById(R.id.edit_name)).setText("王小明");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("139000000001");
        save(add, "联系方式错误");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13900000000");
        save(add, "请选择地区");
        MyTab.click(add.findViewById(R.id.txt_dq));
        // The region picker is a popup window; taking row 0 of the province, city and district
        // lists fills txt_dq with the three names joined by spaces.
        View pop = shadowOf(add.getApplication()).getLatestPopupWindow().getContentView();
        MyTab.click(MyTab.row(pop, R.id.province_list, 0));
        MyTab.click(MyTab.row(pop, R.id.city_list, 0));
        MyTab.click(MyTab.row(pop, R.id.district_list, 0));
        assertEquals("江苏省 南京市 玄武区", MyTab.text(add.findViewById(R.id.txt_dq)));
        save(add, "详细地址不能为空");
        ((EditText) add.findViewById(R.id.edit_address)).setText("中山路1号");
        MyTab.click(add.findViewById(R.id.save_address));
        // Waits for both the form closing and the list reloading with one row; this list separates
        // name and phone with three spaces.
        TestBackend.until(() -> add.isFinishing() && rows(list) == 1);
        assertEquals("王小明   13900000000", MyTab.text(row(list).findViewById(R.id.txt_name_phone)));

        MyTab.click(row(list).findViewById(R.id.click_edit));
        AddUpdateAddressActivity edit = MyTab.next(list, AddUpdateAddressActivity.class);
        assertEquals("中山路1号", MyTab.text(edit.findViewById(R.id.edit_address)));
        ((EditText) edit.findViewById(R.id.edit_name)).setText("王大明");
        MyTab.click(edit.findViewById(R.id.save_address));
        TestBackend.until(edit::isFinishing);
        assertEquals("王大明   13900000000", MyTab.text(row(list).findViewById(R.id.txt_name_phone)));
        assertEquals("江苏省 南京市 玄武区 中山路1号", MyTab.text(row(list).findViewById(R.id.txt_address)));

        MyTab.click(row(list).findViewById(R.id.click_default));
        // Polls the stored default address until it is marked selected.
        TestBackend.until(() -> PreferenceUtil.getDefaultAddress().isSelected());
        // the address goes while its form is open (as from another phone): the refused save leaves the form usable
        MyTab.click(row(list).findViewById(R.id.click_edit));
        // This form stays open, kept as stale, while its address is deleted below.
        AddUpdateAddressActivity stale = MyTab.next(list, AddUpdateAddressActivity.class);
        // a second address, then both deleted at once: the first answer moves the second row up before its own answer
        MallTest.address("李小红", false);
        // Reloads the list so the second address is laid out as row 1 before its view is captured.
        list.onRefresh();
        View second = MyTab.row(list.getWindow().getDecorView(), R.id.recy_list, 1);
        assertTrue(row(list).findViewById(R.id.click_delete).performClick());
        // Sleeps while the main looper is idle, that is, until the first delete's answer has been
        // posted; the second tap then uses the view captured before that answer shifts the rows.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(5);
        }
        assertTrue(second.findViewById(R.id.click_delete).performClick());
        // Both deletes must succeed: the list is empty and no stored address remains.
        TestBackend.until(() -> rows(list) == 0 && PreferenceUtil.getAddress().isEmpty());
        // Saving the stale form is refused; its progress dialog closes but the form stays open.
        MyTab.click(stale.findViewById(R.id.save_address));
        TestBackend.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(stale.isFinishing());
    }

    /**
     * Reads the toast straight after the tap, with no waiting, because these field checks raise
     * their toasts before any request.
     */
    private static void save(AddUpdateAddressActivity add, String toast) {
        MyTab.click(add.findViewById(R.id.save_address));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static View row(UserAddressActivity list) {
        return MyTab.row(list.getWindow().getDecorView(), R.id.recy_list, 0);
    }

    private static int rows(UserAddressActivity list) {
        return ((RecyclerView) list.findViewById(R.id.recy_list)).getAdapter().getItemCount();
    }
}
