/*
 * Shows a web page inside an AgentWeb view placed in linWeb and picks the header text and page
 * from the "title" extra. "user" and "private" load fixed agreement pages, and "website" loads the
 * address passed in the "content" extra. initView chooses the case, initWeb builds AgentWeb and
 * adjusts its WebView, and the lifecycle overrides pass resume, pause and destroy on to AgentWeb.
 * Tapping the cancel control finishes the activity.
 */
package com.talbetix.jizhilequ.data.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.jizhilequ.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public class WebviewActivity extends BaseInitActivity {

    public static final String TAG = WebviewActivity.class.getSimpleName();
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.lin_web)
    LinearLayout linWeb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    private AgentWeb mAgentWeb;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // A missing title or any other value matches none of the branches, so no page is loaded
        // and mAgentWeb is never set.
        String title = getIntent().getStringExtra("title");
        if (title != null && title.equals("user")) {
            txtTitle.setText("用户协议");
            initWeb("https://docs.example/user_agreement.html");
        } else if (title != null && title.equals("private")) {
            txtTitle.setText("隐私协议");
            initWeb("https://docs.example/privacy.html");
        } else if (title != null && title.equals("website")) {
            txtTitle.setText("官网");
            // For the website case the caller supplies the full address in the content extra.
            String content = getIntent().getStringExtra("content");
            initWeb(content);
        }
    }

    /**
     * Builds the AgentWeb inside linWeb at full width and height and starts
     * loading url straight away.
     */
    private void initWeb(String url) {

        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)) //传入AgentWeb 的父控件
                .useDefaultIndicator(getResources().getColor(R.color.main_theme))// 设置进度条颜色
                .setWebChromeClient(new WebChromeClient())
                .setWebViewClient(new WebViewClient())
                .createAgentWeb()
                .ready()
                .go(url);

        // The WebView that AgentWeb created is fetched so its settings can be changed after the
        // builder chain.
        WebView webView = mAgentWeb.getWebCreator().getWebView();
        //设置滚动完全消失
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // JavaScript is switched on for every page this screen loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);

        // setMixedContentMode exists only from API 21, hence the version check; compatibility mode
        // lets a secure page still load some insecure content such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }


    /**
     * The lifecycle overrides forward events to AgentWeb and need mAgentWeb to have been set by
     * initWeb.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each override calls super first and then forwards the same event to AgentWeb's
        // lifecycle.
        mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }


    @OnClick(R.id.click_cancel)
    public void onViewClicked(View view) {
        // click_cancel is the only id bound here, so the switch has just one case.
        switch (view.getId()) {
            case R.id.click_cancel:
                finish();
                break;
        }
    }
}
