package com.talbetix.jizhilequ.data.util;

import static org.junit.Assert.assertEquals;

import android.widget.Chronometer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The watch time that the video player credits to the online task is read from its Chronometer. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void chronometerTextGivesSeconds() {
        Chronometer ch = new Chronometer(RuntimeEnvironment.getApplication());
        ch.setText("1:02:03");
        assertEquals(3723, DateUtils.getChronometerSeconds(ch));
        ch.setText("02:03");
        assertEquals(123, DateUtils.getChronometerSeconds(ch));
        ch.setText("");
        assertEquals(0, DateUtils.getChronometerSeconds(ch));
    }
}
