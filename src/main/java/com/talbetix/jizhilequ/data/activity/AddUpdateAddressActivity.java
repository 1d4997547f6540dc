/*
 * Shows a form for creating or editing a delivery address, chosen by the intent's "title" extra.
 * In edit mode the form is filled from a JSON address passed in the "content" extra. On save, the
 * fields are checked in order and sent through the add or update presenter. A savecall then either
 * reports an error or broadcasts the saved address on EventBus and closes the screen. Binding
 * comes from the generated view binding, so the annotated fields exist before initData runs.
 */
package com.talbetix.jizhilequ.data.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.bean.AddressBean;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.inter.OnButtonClick;
import com.talbetix.jizhilequ.data.presenter.AddresseeaddPresenter;
import com.talbetix.jizhilequ.data.presenter.AddresseeupdatePresenter;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.SelectAddressUtils;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddUpdateAddressActivity extends BaseInitActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.click_cancel)
    ImageView clickCancel;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.txt_dq)
    TextView txtDq;
    @BindView(R.id.edit_address)
    EditText editAddress;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.switch_default)
    Switch switchDefault;
    @BindView(R.id.save_address)
    TextView saveAddress;
    /**
     * Mode string: "creat" sends an add request, "update" fills the form and sends an update
     * request; any other value sends nothing on save.
     */
    private String mType;
    /**
     * Parsed only in update mode; its id is what the update request targets.
     */
    private AddressBean.AddresseesBean mAddresseesBean;
    public static final String TAG = "AddressEditActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_update_address;
    }

    @Override
    protected void initData() {
        super.initData();
        mType = getIntent().getStringExtra("title");
        txtTitle.setText(mType.equals("creat") ? "添加收货地址" : "修改收货地址");
        editAddress.setFilters(new InputFilter[]{Utils.getinputnormal()});
        txtTitle.setText(mType != null && mType.equals("creat") ? "添加收货地址" : "修改收货地址");
        if (mType.equals("update")) {
            String jsonString = getIntent().getStringExtra("content");
            mAddresseesBean = new Gson().fromJson(jsonString, AddressBean.AddresseesBean.class);
            editName.setText(mAddresseesBean.getName());
            editPhone.setText(mAddresseesBean.getPhone());
            String detail = mAddresseesBean.getAddress();
            // The last element of the split becomes the editable detail line, and txtDq gets
            // whatever precedes it. For example, a 20-character address whose last element is 6
            // characters long shows its first 14 characters as the region.
            String[] adds = Utils.getnormallist(detail);
            txtDq.setText(detail.substring(0, detail.length() - adds[adds.length - 1].length()));
            editAddress.setText(adds[adds.length - 1]);
            switchDefault.setChecked(mAddresseesBean.isSelected());
        }
    }

    @OnClick({R.id.click_cancel, R.id.save_address, R.id.txt_dq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                onBackPressed();
                break;
            case R.id.save_address:
                // Checks run in order and the first failure shows its toast and returns, before
                // any loading dialog or request.
                if (TextUtils.isEmpty(editName.getText().toString().trim())) {
                    ToastUtil.show("收件人姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(editPhone.getText().toString().trim())) {
                    ToastUtil.show("联系方式不能为空");
                    return;
                }
                // Only a length over 11 characters is rejected here; shorter or non-digit input
                // passes.
                if (editPhone.getText().toString().trim().length() > 11) {
                    ToastUtil.show("联系方式错误");
                    return;
                }
                if (TextUtils.isEmpty(txtDq.getText().toString().trim())) {
                    ToastUtil.show("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(editAddress.getText().toString().trim())) {
                    ToastUtil.show("详细地址不能为空");
                    return;
                }
                // The loading dialog stays up until savecall dismisses it on an error or failure,
                // or the activity finishes on success.
                showLoading("保存中");
                Map<String, Object> map = Utils.getMap();
                map.put("name", editName.getText().toString().trim());
                map.put("phone", editPhone.getText().toString().trim());
                // Region and detail are stored as one string joined by a single space, which
                // initData later splits back apart.
                map.put("address", txtDq.getText().toString().trim() + " " + editAddress.getText().toString().trim());
                map.put("selected", switchDefault.isChecked());
                if (mType.equals("creat")) {
                    // The savecall gets the same mode string, so its success path knows whether to
                    // refresh stored data and which event name to post.
                    new AddresseeaddPresenter(new savecall("creat")).request(Utils.Body(map));
                }
                if (mType.equals("update")) {
                    // The server identifies the record to change by the id from the address loaded
                    // in initData.
                    map.put("id", mAddresseesBean.getId());
                    new AddresseeupdatePresenter(new savecall("update")).request(Utils.Body(map));
                }
                break;
            case R.id.txt_dq:
                // The area picker writes the chosen region straight into txtDq, which the save
                // check then requires to be non-empty.
                SelectAddressUtils.showaddress(txtDq, mContext, "area", new OnButtonClick() {
                    @Override
                    public void onButton(String name) {
                        txtDq.setText(name);
                    }
                });
                break;
        }
    }

    /**
     * Handles the reply to one save request, for the mode it was created with.
     */
    class savecall implements DataCall<AddressBean.AddresseesBean> {
        String type;

        public savecall(String type) {
            this.type = type;
        }

        @Override
        public void success(AddressBean.AddresseesBean data) {
            // A reply can reach success with a nonzero code. It is reported as an API error and
            // the screen stays open, without the loading dialog, for another try.
            if (data.getCode() != 0) {
                dismissLoading();
                ToastUtil.show(ApiCode.getCode(mContext, data.getCode()));
                return;
            }
            ToastUtil.show("上传成功");
            if (type.equals("update")) {
                // Only edits refresh the locally stored address; new addresses are announced by
                // the event alone.
                PreferenceUtil.updateAddress(data);
            }
            // Listeners receive "address_creat" or "address_update" with the returned address
            // serialized back to JSON.
            EventBus.getDefault().post(new EventJsonBean("address_" + type, new Gson().toJson(data)));
            // On success the screen closes without a separate dismissLoading call.
            finish();
        }

        @Override
        public void fail(ApiException e) {
            // Network or API failure keeps the filled form so the user can retry.
            dismissLoading();
            ToastUtil.show("上传失败，请稍后再试！");
        }
    }

}
