/*
 * Offers an app update described by a VersionBean.LatestVersionBean and, on confirm, starts the
 * download through AppUpdateUtils and shows its progress. Progress arrives as "STATUS_RUNNING"
 * broadcasts carrying a string "progress" extra. A receiver registered in onStart and removed in
 * onStop updates the bar and the button text. A forced update hides the cancel button from the
 * start, and starting a download hides it in every case.
 */
package com.talbetix.jizhilequ.data.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.bean.VersionBean;
import com.talbetix.jizhilequ.data.util.AppUpdateUtils;

public class AppUpdateDialog extends Dialog{
    public static final String TAG = "AppUpdateDialog";
    private Activity mActivity ;
    private VersionBean.LatestVersionBean data ;
    private RelativeLayout mRl_progress ;
    private ProgressBar mProgressBar ;
    private TextView mTv_ok ;
    /**
     * A new receiver is created on each onStart, and onStop unregisters that same instance.
     */
    private BroadcastReceiver receiver ;
    public AppUpdateDialog(Activity activity, VersionBean.LatestVersionBean data){
        super(activity, R.style.MyDialog);
        this.mActivity = activity;
        this.data = data ;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_updateapp);
        TextView mTv_title = findViewById(R.id.tv_title);
        TextView mTv_content = findViewById(R.id.tv_content);
        mTv_ok = findViewById(R.id.tv_ok);
        TextView mTv_cancel = findViewById(R.id.tv_cancel);
        mRl_progress = findViewById(R.id.rl_progress);
        mProgressBar = findViewById(R.id.progressBar) ;
        if (data.isForce_update()){
            mTv_cancel.setVisibility(View.GONE);
        }else {
            mTv_cancel.setVisibility(View.VISIBLE);
        }
        // The title is a fixed prefix, then "v", then version_name, so version_name 2.1 ends the
        // title with v2.1.
        mTv_title.setText("发现新版本v"+data.getVersion_name());
        mTv_content.setText(data.getContent());
        mTv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null download_url makes the button do nothing.
                if (!TextUtils.isEmpty(data.getDownload_url())){
                    // Cancel is hidden once the download starts, and the button text changes at
                    // once, before any progress broadcast arrives.
                    mTv_cancel.setVisibility(View.GONE);
                    mTv_ok.setText("正在更新，请稍等...");
                    AppUpdateUtils.downLoadApk(mActivity,data.getDownload_url());
                }

            }
        });
    }
    /**
     * The progress receiver is registered against the hosting activity's context while the dialog
     * shows, and unregistered when it is dismissed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initBroadcastListener();
    }
    @Override
    protected void onStop() {
        super.onStop();
        mActivity.unregisterReceiver(receiver);
    }
    private void initBroadcastListener() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("STATUS_RUNNING");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("STATUS_RUNNING")) {
                    String progress = intent.getStringExtra("progress");
                    // The extra is parsed as a whole-number string: "37" sets the bar to 37 and
                    // the button to the waiting text followed by 37%. A value of 0 or less changes
                    // nothing, so the progress row stays hidden until the first positive value
                    // arrives.
                    if (Integer.parseInt(progress) > 0) {
                        mRl_progress.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(Integer.parseInt(progress));
                        mTv_ok.setText("正在更新，请稍等..."+progress+"%");
                    }
                }
            }
        };
        // RECEIVER_NOT_EXPORTED accepts only broadcasts from this app, so the progress sender must
        // live in the same app.
        ContextCompat.registerReceiver(mActivity, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
