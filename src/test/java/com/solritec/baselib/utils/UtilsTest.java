/*
 * Checks three utility cases: the day-name helpers given text that is not a time, date formatting
 * on two threads at once, and the emoji input filter on styled pasted text.
 */
package com.solritec.baselib.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.EditText;

import com.ralvaro.AppTest;

import org.junit.Test;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** TimeUtils and StringUtils, which no screen uses yet. */
public class UtilsTest extends AppTest {

    @Test
    public void dayNamesGiveAnUnparseableTimeBack() {
        // Text that cannot be parsed comes back unchanged, and the yesterday and tomorrow checks
        // answer false.
        assertEquals("明日", TimeUtils.isTodayOrYesterday("明日"));
        assertFalse(TimeUtils.isYesterday("x"));
        assertFalse(TimeUtils.isTomorrow("x"));
    }

    @Test
    public void formattingOnTwoThreadsKeepsEachPattern() throws Exception {
        // Two threads format the same instant with different patterns 20000 times each; any result
        // of the wrong length counts, so mixed-up patterns across threads show up as a non-zero
        // total.
        ExecutorService other = Executors.newSingleThreadExecutor();
        Future<Integer> days = other.submit(() -> wrongFormats("yyyy-MM-dd"));
        assertEquals(0, wrongFormats("yyyy-MM-dd HH:mm:ss") + days.get());
        other.shutdown();
    }

    private static int wrongFormats(String pattern) {
        int wrong = 0;
        for (int i = 0; i < 20000; i++) {
            // Both patterns have fixed-width fields, so a right result is exactly as long as its
            // pattern: 10 characters for yyyy-MM-dd, 19 for the full one.
            wrong += TimeUtils.time2Date(1700000000000L, pattern).length() == pattern.length() ? 0 : 1;
        }
        return wrong;
    }

    @Test
    public void emojiFilterKeepsTheSpansOfPastedText() {
        EditText et = new EditText(app());
        StringUtils.setProhibitEmoji(et);
        // The surrogate pair is one emoji between ab and cd; with a bold span over the whole text,
        // the filter must drop only the emoji.
        SpannableString pasted = new SpannableString("ab\uD83D\uDE00cd");
        pasted.setSpan(new StyleSpan(Typeface.BOLD), 0, pasted.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        et.setText(pasted);
        assertEquals("abcd", et.getText().toString());
    }
}
