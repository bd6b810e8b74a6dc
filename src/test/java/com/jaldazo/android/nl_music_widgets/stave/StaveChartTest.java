/*
 * Robolectric tests that store quiz results, launch the app and check the stave chart's bars: bar
 * heights as a share of the chart's height, which page of notes taps select, the clef switch, and
 * a reload after returning from the quiz. Two helpers find a bar by note name and stave line and
 * measure it.
 */
package com.jaldazo.android.nl_music_widgets.stave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jaldazo.android.ninekeys.lite.LaunchTest;
import com.jaldazo.android.ninekeys.lite.R;
import com.jaldazo.android.nl_music_widgets.TestStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaveChartTest {

    static StaveNoteRecord bar(StaveChart chart, String name, int line) {
        for (StaveNoteRecord nr : chart.page_notes) {
            if (nr.noteName.equals(name) && nr.staveline == line) return nr;
        }
        // Fails the test when the current page has no bar for that note on that line.
        throw new AssertionError("no bar for " + name + line);
    }

    static float barHeightPercent(StaveChart chart, String name, int line) {
        // Dividing by the chart's measured height turns the bar into a 0 to 100 figure, so a
        // full-height bar reads 100.
        return 100f * bar(chart, name, line).the_Rect.height() / chart.getMeasuredHeight();
    }

    @Test
    public void chartShowsStoredPercentagesAndPages() throws Exception {
        TestStats.store("T", "C", 2, 60, 3, 1, 900);
        TestStats.store("T", "E", 4, 64, 0, 2, 900);
        TestStats.store("T", "F#", 5, 66, 1, 0, 900);
        Activity activity = LaunchTest.launch();
        StaveChart chart = (StaveChart) activity.findViewById(R.id.stave_chart);

        // Expected heights match the fifth stored value's share of the fifth plus sixth: C stored
        // 3 and 1 gives 3/(3+1) = 75.
        assertEquals(75f, barHeightPercent(chart, "C", 2), 1f);
        assertEquals(0f, barHeightPercent(chart, "E", 4), 0f);
        assertEquals(0f, barHeightPercent(chart, "G", 6), 0f);
        assertTrue(bar(chart, "C", 2).the_Rect.left > bar(chart, "A", 0).the_Rect.left);

        NineStaveTest.tapArea(chart, 3); // top right: the sharps page
        assertEquals(1, chart.current_stats_page);
        assertEquals(100f, barHeightPercent(chart, "F#", 5), 1f);
        NineStaveTest.tapArea(chart, 5); // bottom right: lite has no third page, so back to plain notes
        assertEquals(0, chart.current_stats_page);
        assertEquals(75f, barHeightPercent(chart, "C", 2), 1f);
        chart.switch_stats_page(2); // the flats page, which the full version reaches
        assertEquals(100f, barHeightPercent(chart, "Gb", 6), 1f);

        NineStaveTest.tapArea(chart, NineStaveTest.CLEF);
        assertEquals("B", chart.getClef());
        assertEquals("C", bar(chart, "C", 0).noteName);
    }

    @Test
    public void emptyStatsGiveEmptyBarsAndReturnFromQuizReloads() throws Exception {
        Activity activity = LaunchTest.launch();
        StaveChart chart = (StaveChart) activity.findViewById(R.id.stave_chart);
        for (StaveNoteRecord nr : chart.page_notes) {
            assertEquals(0f, nr.the_Rect.height(), 0f);
        }
        TestStats.store("T", "D", 3, 62, 1, 1, 900);
        activity.findViewById(R.id.button_quiz).performClick();
        // Handing back a cancelled result from the quiz is enough to make the chart reload D's 1
        // of 2, so 50.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(50f, barHeightPercent(chart, "D", 3), 1f);
    }
}
