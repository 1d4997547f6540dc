/*
 * Shows a search box with a history of past queries for one kind of content, chosen by the "title"
 * extra. Submitting a query from the keyboard stores it under a key made of that kind plus
 * "search", opens the matching results screen and redraws the history. Tapping a history chip
 * opens the same screen for that chip's text. The history area is rebuilt from preferences each
 * time, so every save or clear must be followed by inithistory to show the change.
 */
package com.talbetix.jizhilequ.data.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.util.ActivityUtils;
import com.talbetix.jizhilequ.data.util.PreferenceUtil;
import com.talbetix.jizhilequ.data.util.Utils;
import com.talbetix.jizhilequ.data.view.FlowLayout;

import java.util.List;

public class SearchActivity extends BaseInitActivity  {
    @BindView(R.id.click_cancel)
    TextView clickCancel;

    @BindView(R.id.click_clear)
    ImageView clickClear;
    @BindView(R.id.seach_history_list)
    FlowLayout seachHistoryList;
    @BindView(R.id.ed_content)
    AutoCompleteTextView edContent;
    @BindView(R.id.click_left)
    ImageView clickLeft;
    @BindView(R.id.history_view)
    RelativeLayout historyView;
    /**
     * The kind of search, such as "home" or "audio". It picks the results screen and forms the
     * preference key: for example, "home" gives "homesearch".
     */
    private String mType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        super.initData();
        mType = getIntent().getStringExtra("title");
        initsearch();
        inithistory();
    }

    private void initsearch() {
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The cancel view is visible only while the trimmed text is non-empty, so emptying
                // the box also hides it.
                clickCancel.setVisibility(editable.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);

            }
        });
        edContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        hideKeyboard();
                        // The query is saved before any navigation, so it enters the history even
                        // when the kind matches neither results screen.
                        PreferenceUtil.saveSearch(mType + "search", edContent.getText().toString().trim(), 10);
                       // Only "home" and "audio" open a screen. For any other kind, the search
                       // only lands in the history.
                       if(mType.equals("home")){
                           ActivityUtils.skipActivity(mContext, SeachVideoActivity.class,0, edContent.getText().toString().trim());
                        }
                        if(mType.equals("audio")){
                            ActivityUtils.skipActivity(mContext, SeachAudioActivity.class,0, edContent.getText().toString().trim());
                        }
                        // Redraws the chips so the newly saved query shows when the user comes
                        // back.
                        inithistory();

                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

    }

    @OnClick({R.id.click_cancel, R.id.click_left, R.id.click_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.click_cancel:
                // Unlike on the results screens, cancel here never closes the activity. Leaving is
                // handled by click_left.
                if (!TextUtils.isEmpty(edContent.getText().toString().trim())) {
                    edContent.setText("");
                    closeKeyboard(mContext);
                }
                break;
            case R.id.click_left:
                finish();
                break;
            case R.id.click_clear:
                // Removes the stored history under this kind's key, then redraws the history area.
                PreferenceUtil.clearsp(mType + "search", mContext);
                inithistory();
                break;
        }
    }

    private void inithistory() {
        List<String> list = PreferenceUtil.getSearch(mType + "search");
        // An empty history hides the whole history section rather than showing an empty
        // FlowLayout.
        historyView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        // One params object is shared by every chip. Its margins are 0 left, 10 top, 20 right and
        // 10 bottom, in pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 10, 20, 10);
        if (seachHistoryList != null)
            seachHistoryList.removeAllViews();
        for (int z = 0; z < list.size(); z++) {
            final TextView tv = new TextView(mContext);
            tv.setPadding(15, 3, 15, 3);
            tv.setText(list.get(z));
            // The value from Utils.getTextSize is applied as pixels.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getTextSize(mContext, R.dimen.txt12dp));
            tv.setTextColor(mContext.getResources().getColor(R.color.txt050));
            tv.setSingleLine();
            tv.setBackgroundResource(R.drawable.gray_bg_15);
            tv.setLayoutParams(layoutParams);
            seachHistoryList.addView(tv, layoutParams);
            // The listener reads the chip's own text, so each chip searches for its own entry. It
            // uses the same kind-to-screen choice as the search action.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (mType) {
                        case "home":
                            ActivityUtils.skipActivity(mContext, SeachVideoActivity.class,0, tv.getText().toString().trim());
                            break;
                        case "audio":
                            ActivityUtils.skipActivity(mContext, SeachAudioActivity.class,0, tv.getText().toString().trim());
                            break;
                    }
                }
            });
        }
    }

}
