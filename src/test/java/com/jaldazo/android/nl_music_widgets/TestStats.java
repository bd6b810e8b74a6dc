/*
 * store builds the key from clef, note and line, and treats anything after the note's letter as
 * the incidental, so C# gives #. tap sends down and then up 50 ms apart, then runs the main looper
 * so queued handlers fire.
 */
package com.jaldazo.android.nl_music_widgets;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Test helpers: stores stats as the quiz does, and taps views as a finger does. */
public class TestStats {

    public static void store(String clef, String note, int line, int midi, int right, int wrong, int ttc) {
        String incidental = note.length() > 1 ? note.substring(1) : "";
        // The percentage is 100 * right / (right + wrong) in float, so 3 and 1 give 75. If both
        // are 0 it is NaN.
        new DBHelperBasic(RuntimeEnvironment.getApplication()).addOrUpdateStatRecord(new StatsRecord(0,
                clef + note + line, note, right, wrong, line, incidental, midi, clef,
                100f * right / (right + wrong), System.currentTimeMillis(), ttc));
    }

    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
