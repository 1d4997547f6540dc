/*
 * Tests search as two flows. The first starts from the home tab's click_seach button. It types 熊
 * into SearchActivity, confirms that the term becomes a history chip which searches again, and
 * runs the SeachVideoActivity result screen. There it checks the three matches, the highlight on
 * the keyword and the empty state for a term with no match. The second opens SeachAudioActivity
 * directly, as the audio tab does. It then starts a like and a play on one row before a new search
 * empties the list, and expects both answers to reach that row's object anyway.
 */
package com.talbetix.jizhilequ.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetix.jizhilequ.MainActivity;
import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.TestBackend;
import com.talbetix.jizhilequ.data.activity.SeachAudioActivity;
import com.talbetix.jizhilequ.data.activity.SeachVideoActivity;
import com.talbetix.jizhilequ.data.activity.SearchActivity;
import com.talbetix.jizhilequ.data.adapter.AudioAdapter;
import com.talbetix.jizhilequ.data.bean.AudioBean;
import com.talbetix.jizhilequ.data.view.FlowLayout;
import com.talbetix.jizhilequ.login.LoginTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: video search from the home tab (history in the FlowLayout, results with the keyword highlighted, empty state). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void historyResultsHighlightAndEmpty() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.click_seach).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Starting activities is only recorded in Robolectric, so each next screen is built by
        // hand from the captured intent.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        TextView box = search.findViewById(R.id.ed_content);
        box.setText("熊");
        // The search runs on the keyboard's search action, not on a button, so this call triggers
        // it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SeachVideoActivity.class.getName(), results.getComponent().getClassName());

        // the term is kept and shown as a chip; tapping it searches again
        FlowLayout chips = search.findViewById(R.id.seach_history_list);
        // Exactly one chip, so the term is stored once per search and not duplicated.
        assertEquals(1, chips.getChildCount());
        assertEquals("熊", ((TextView) chips.getChildAt(0)).getText().toString());
        chips.getChildAt(0).performClick();
        // The chip passes its text as the title extra of the next search.
        assertEquals("熊", shadowOf(search).getNextStartedActivity().getStringExtra("title"));

        // the results: the three 小熊过河 episodes with 熊 highlighted
        SeachVideoActivity list = Robolectric.buildActivity(SeachVideoActivity.class, results).setup().get();
        RecyclerView recy = list.findViewById(R.id.recy_list);
        TestBackend.until(() -> recy.getAdapter().getItemCount() > 0);
        assertEquals(3, recy.getAdapter().getItemCount());
        CharSequence title = ((TextView) recy.getChildAt(0).findViewById(R.id.txt_title)).getText();
        ForegroundColorSpan[] spans = ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // In the title 小熊过河 the keyword 熊 sits at index 1, so the single colour span must start
        // there.
        assertEquals(1, ((Spanned) title).getSpanStart(spans[0]));

        // a new term with no match shows the empty state
        TextView box2 = list.findViewById(R.id.ed_content);
        box2.setText("没有的词");
        box2.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A term with no match shows no_recult and hides the list, and the adapter is emptied as
        // well.
        TestBackend.until(() -> list.findViewById(R.id.no_recult).getVisibility() == View.VISIBLE);
        assertTrue(recy.getVisibility() == View.GONE && recy.getAdapter().getItemCount() == 0);
    }

    /** Audio results, as the audio tab's search opens them: a like and a play answered after a new search emptied the list. */
    @Test
    public void audioAnswersAfterNewSearch() {
        LoginTest.storeLogin("13800000001");
        // Extras as the audio tab's search sends them: id "0" and the keyword 小 as title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeachAudioActivity.class).putExtra("id", "0").putExtra("title", "小");
        SeachAudioActivity list = Robolectric.buildActivity(SeachAudioActivity.class, intent).setup().get();
        RecyclerView recy = list.findViewById(R.id.recy_list);
        // A row holder at position 1 must exist before its views can be clicked.
        TestBackend.until(() -> recy.getAdapter().getItemCount() > 1 && recy.findViewHolderForAdapterPosition(1) != null);
        AudioBean.AudiosBean row = ((AudioAdapter) recy.getAdapter()).getList().get(1);
        // Captured before the play, so the later check can expect exactly one more view.
        int views = row.getViews();
        recy.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.click_like).performClick();
        recy.findViewHolderForAdapterPosition(1).itemView.performClick();
        TextView box = list.findViewById(R.id.ed_content);
        box.setText("没有的词");
        // The new search clears the list while the like and play answers may still be pending.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The captured row object must still receive both answers although it is no longer in the
        // list.
        TestBackend.until(() -> row.isLiked() && row.getViews() == views + 1 && list.findViewById(R.id.no_recult).getVisibility() == View.VISIBLE);
    }
}
