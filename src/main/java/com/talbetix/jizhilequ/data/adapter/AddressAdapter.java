/*
 * Lists the user's saved addresses in a RecyclerView and lets each row toggle its default flag,
 * delete the address, open it for editing or, when type is "select", hand it back to the previous
 * screen. The owner fills the list through addAll, update and clear, while each row's listeners
 * send requests through the address presenters. A reply with code 0 updates both the in-memory
 * list and PreferenceUtil's stored addresses, and any other code shows the message ApiCode gives
 * for it. A picked address leaves as JSON in an EventBus event tagged "select_address", and then
 * the activity finishes.
 */
package com.talbetix.jizhilequ.data.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.exception.ApiException;
import com.talbetix.jizhilequ.data.activity.AddUpdateAddressActivity;
import com.talbetix.jizhilequ.data.bean.AddressBean;
import com.talbetix.jizhilequ.data.bean.EventJsonBean;
import com.talbetix.jizhilequ.data.bean.Result;
import com.talbetix.jizhilequ.data.presenter.AddresseedeletePresenter;
import com.talbetix.jizhilequ.data.presenter.AddresseeupdatePresenter;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.ApiCode;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.ToastUtil;
import com.talbetix.jizhilequ.data.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    private List<AddressBean.AddresseesBean> mList;
    private Activity mActivity;
    /**
     * Only the value "select" changes behaviour: it makes a row tap return that address.
     */
    private String type = "";//select是选择地址

    public AddressAdapter(Activity activity, String type) {
        mActivity = activity;
        this.type = type;
        mList = new ArrayList<>();
    }

    /**
     * A null list is ignored, and new entries are appended after the existing ones rather than
     * replacing them.
     */
    public void addAll(List<AddressBean.AddresseesBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * The address is matched by id, and only the first match is replaced; if no id matches,
     * nothing changes.
     */
    public void update(AddressBean.AddresseesBean addressBean) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == addressBean.getId()) {
                mList.set(i, addressBean);
                notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * Removes the first entry with this id and animates only that row. If nothing matches, the list
     * is left as is.
     */
    public void clear(int id) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == id) {
                mList.remove(i);
                // notifyItemRemoved is given the index the entry had before removal, so
                // RecyclerView can shift the rows below it up.
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.address_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Name and phone share one line, separated by three spaces.
        holder.mNamePhone.setText(mList.get(position).getName()+"   "+mList.get(position).getPhone());
        holder.mAddress.setText(mList.get(position).getAddress());

        // The right-hand drawable shows the open or closed icon depending on whether this address
        // is marked selected, meaning default.
        holder.mDefault.setCompoundDrawables(null, null, Utils.getTextImage(mActivity,
                mList.get(position).isSelected() ? R.mipmap.icon_address_default_open : R.mipmap.icon_address_default_close), null);
        // The listeners below keep the row's address, not its position: a row removed above moves
        // this one without a rebind, and the list may change before an answer comes.
        AddressBean.AddresseesBean bean = mList.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //选择地址操作
                if (type.equals("select")) {
                    // Gson turns the address into JSON so the receiver gets a plain string with
                    // the "select_address" tag.
                    EventBus.getDefault().post(new EventJsonBean("select_address", new Gson().toJson(bean)));
                    mActivity.finish();
                }
            }
        });

        holder.mDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> objectMap = Utils.getMap();
                objectMap.put("id", bean.getId());
                objectMap.put("name", bean.getName());
                objectMap.put("phone", bean.getPhone());
                objectMap.put("address", bean.getAddress());
                // The flipped flag is only sent to the server; the local bean changes only after a
                // reply with code 0.
                objectMap.put("selected", !bean.isSelected());
                new AddresseeupdatePresenter(new savecall()).request(Utils.Body(objectMap));
            }

            class savecall implements DataCall<AddressBean.AddresseesBean> {
                @Override
                public void success(AddressBean.AddresseesBean data) {
                    if (data.getCode() == 0) {
                        // The local flag is flipped to match what was sent, and all other entries
                        // are then cleared. For example, if address 7 goes from false to true, it
                        // becomes the only selected entry; if it goes from true to false, no entry
                        // stays selected.
                        bean.setSelected(!bean.isSelected());
                        // The address the server returned is handed to PreferenceUtil so the
                        // stored copy follows the change.
                        PreferenceUtil.updateAddress(data);
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getId() != bean.getId()) {
                                mList.get(i).setSelected(false);
                            }
                        }
                        notifyDataSetChanged();
                    } else {
                        // A nonzero code is turned into a readable message by ApiCode and shown as
                        // a toast.
                        ToastUtil.show(ApiCode.getCode(mActivity, data.getCode()));
                    }
                }

                @Override
                public void fail(ApiException e) {
                    ToastUtil.show("修改失败");
                }
            }
        });

        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> objectMap = Utils.getMap();
                objectMap.put("id", bean.getId());
                new AddresseedeletePresenter(new delete()).request(Utils.Body(objectMap));
            }

            class delete implements DataCall<Result> {
                @Override
                public void success(Result data) {
                    if (data.getCode() == 0) {
                        // The stored copy is removed first, and then the in-memory entry.
                        PreferenceUtil.deleteAddress(bean);
                        // List.remove(Object) matches by equals, so if the list was reloaded while
                        // the request was pending and no entry equals this bean, nothing is
                        // removed.
                        mList.remove(bean);
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.show(ApiCode.getCode(mActivity, data.getCode()));
                    }
                }

                @Override
                public void fail(ApiException e) {
                    ToastUtil.show("删除失败");
                }
            }
        });

        holder.mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen receives the tag "update" and the address as JSON, so it can
                // start with this address filled in.
                ActivityUtils.skipActivity(mActivity, AddUpdateAddressActivity.class, 0, "update", new Gson().toJson(bean));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the five row views, each looked up once when the row view is created, so that binding
     * a row does not search its view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mNamePhone;
        private final TextView mAddress;
        private final TextView mDefault;
        private final ImageView mEdit;
        private final TextView mDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            mNamePhone = itemView.findViewById(R.id.txt_name_phone);
            mAddress = itemView.findViewById(R.id.txt_address);
            mDefault = itemView.findViewById(R.id.click_default);
            mEdit = itemView.findViewById(R.id.click_edit);
            mDelete = itemView.findViewById(R.id.click_delete);
        }
    }

}
