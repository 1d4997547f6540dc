/*
 * Base for the app's fragments: it fixes the order of setup hooks and offers dialog, keyboard and
 * loading helpers. onCreateView inflates getLayoutId() and calls initArgument; onViewCreated calls
 * initView, binds the annotated views, then initViewModel and initListener; onActivityCreated
 * calls initData; onDestroyView unbinds, which sets the bound fields back to null. Subclasses
 * override only the hooks they need.
 */
package com.talbetix.jizhilequ.data.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.activity.BaseInitActivity;
import com.talbetix.jizhilequ.data.inter.DialogCallBack;

public abstract class BaseInitFragment extends Fragment {
    /**
     * Set in onAttach; the host activity must be a BaseInitActivity or the cast throws.
     */
    public BaseInitActivity mContext;
    private Unbinder unbinder;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (BaseInitActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initArgument();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before ButterKnife.bind, so fields marked @BindView are still null inside
        // it; code that touches them belongs in initListener or initData.
        initView(savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initViewModel();
        initListener();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData waits for onActivityCreated, after the views are bound and the activity exists.
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; callbacks that outlive the view must check getView()
        // before touching them.
        unbinder.unbind();
    }

    /**
     * 关闭软键盘
     *
     * @param mActivity 应用的Activity
     */
    public static void closeKeyboard(Activity mActivity) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard for the activity's whole window via its decor view's token;
            // nothing happens if the input service is unavailable.
            imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    /**
     * dialog 显示
     */
    public void showDialog(int resource, DialogCallBack mCallBack) {
        // The overloads resolve string ids, fill in the default title where none is given, and all
        // end in the four-argument version.
        showDialog(getResources().getString(R.string.dialog_default_title), getResources().getString(resource), mCallBack);
    }

    public void showDialog(String resource, DialogCallBack mCallBack) {
        showDialog(getResources().getString(R.string.dialog_default_title), resource, mCallBack);
    }

    public void showDialog(int title, int msg, DialogCallBack mCallBack) {
        showDialog(getResources().getString(title), getResources().getString(msg), mCallBack);
    }

    public void showDialog(String title, String msg, final DialogCallBack mCallBack) {
        new AlertDialog.Builder(mContext).setTitle(title).
                setMessage(msg).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirm callback may be null; cancel has no listener and only closes
                        // the dialog.
                        if (mCallBack != null) {
                            mCallBack.onClick(dialog, which);
                        }
                    }
                }).setNegativeButton("取消",null)
                .show();
    }

    public void showLoading() {
        // The loading helpers do nothing when no activity is attached.
        if (mContext!=null) {
            mContext.showLoading();
        }
    }

    public void showLoading(String text) {
        if (mContext!=null) {
            mContext.showLoading(text);
        }
    }

    public void dismissLoading() {
        if (mContext!=null) {
            mContext.dismissLoading();
        }
    }

    protected <T extends View> T findViewById(int id) {
        // getView() is null before onCreateView returns and after the view is destroyed, so call
        // this only in between.
        return getView().findViewById(id);
    }

    /**
     * 配置布局
     */
    protected abstract int getLayoutId();


    /**
     * 配置参数
     */
    protected void initArgument() {
    }

    /**
     * 配置view
     */
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * 配置监听
     */
    protected void initListener() {
    }

    /**
     * 配置ViewModel
     */
    protected void initViewModel() {
    }

    protected void initData() {
    }


}
