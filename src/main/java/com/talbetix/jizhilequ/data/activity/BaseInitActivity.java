package com.talbetix.jizhilequ.data.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.talbetix.jizhilequ.audioplayer.MusicService;
import com.talbetix.jizhilequ.data.dialog.EaseProgressDialog;
import com.talbetix.jizhilequ.data.fragment.BaseInitFragment;

/**
 * Base for the activities. onCreate sets the layout, binds the views, then calls initView and
 * initData, so bound fields can be used in both.
 */
public abstract class BaseInitActivity extends AppCompatActivity {
    public BaseInitActivity mContext;
    private EaseProgressDialog mLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        // A loading dialog still showing would leak the window.
        dismissLoading();
        super.onDestroy();
    }

    /**
     * 配置布局
     */
    protected abstract int getLayoutId();

    /**
     * 配置view
     */
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * Runs after initView, with the views bound.
     */
    protected void initData() {
    }

    public void showLoading() {
        showLoading("加载中");
    }

    /**
     * A dialog already showing only takes the new text.
     */
    public void showLoading(String text) {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.setMessage(text);
            return;
        }
        mLoading = new EaseProgressDialog.Builder(mContext).setLoadingMessage(text).show();
    }

    /**
     * Does nothing when no dialog shows, also after onDestroy.
     */
    public void dismissLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeyboard(Activity mActivity) {
        BaseInitFragment.closeKeyboard(mActivity);
    }

    /**
     * 状态栏颜色
     */
    public void setFitSystemForTheme(boolean fitSystemForTheme, int colorRes) {
        View content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (content != null) {
            content.setFitsSystemWindows(fitSystemForTheme);
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * The service registers its receivers in onCreate, so audio works only after this call.
     */
    public void startMusicService() {
        startService(new Intent(this, MusicService.class));
    }
}
