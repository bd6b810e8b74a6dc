/*
 * Robolectric tests of the stats debug list. Each stored record becomes one text line holding its
 * name, pitch and counts, and an empty table gives an empty list.
 */
package com.jaldazo.android.nl_music_widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowDebugStatsActivityTest {

    static ListView list() {
        ShowDebugStatsActivity activity = Robolectric.setupActivity(ShowDebugStatsActivity.class);
        return (ListView) activity.findViewById(R.id.listView);
    }

    @Test
    public void listsOneLinePerRecord() {
        TestStats.store("T", "C", 2, 60, 3, 1, 900);
        TestStats.store("B", "G#", 4, 44, 0, 2, 900);
        ListView listView = list();
        assertEquals(2, listView.getAdapter().getCount());
        String line = (String) listView.getAdapter().getItem(0);
        // TC2 is the key that TestStats.store joins from clef, note and line.
        assertTrue(line, line.contains("Name: TC2") && line.contains("MV: 60") && line.contains("Correct: 3")
                && line.contains("Wrong: 1"));
        // An ID with no record gives null.
        assertNull(new DBHelperBasic(listView.getContext()).getStatsRecordByID(99));
    }

    @Test
    public void emptyTableGivesEmptyList() {
        assertEquals(0, list().getAdapter().getCount());
    }
}
