package com.jaldazo.android.nl_music_widgets.stave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.jaldazo.android.ninekeys.lite.R;
import com.jaldazo.android.nl_music_widgets.Quiz.QuizActivityTest;
import com.jaldazo.android.nl_music_widgets.TestStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class NineStaveTest {

    /** The stave of the quiz screen. */
    static NineStave stave() throws Exception {
        return (NineStave) QuizActivityTest.open(R.id.button_quiz).get().findViewById(R.id.stave);
    }

    public static final int CLEF = 1;
    static final int RIGHT_OF_CLEF = 4;

    /** Taps the middle of one of the stave's six tap areas (see recalc_tap_target_rects). */
    public static void tapArea(NineStave stave, int area) {
        Rect r = stave.click_rects.get(area);
        TestStats.tap(stave, r.centerX(), r.centerY());
    }

    @Test
    public void rightOfClefStepsKeySignatureOnlyWhenPro() throws Exception {
        NineStave stave = stave();
        tapArea(stave, RIGHT_OF_CLEF);
        assertEquals(ClefKeys.C_MAJOR, stave.getKeySignature().ck);

        stave.setPro(true);
        tapArea(stave, RIGHT_OF_CLEF);
        assertEquals(ClefKeys.G_MAJOR, stave.getKeySignature().ck);
        assertEquals("G Maj/E min", stave.caption);
        assertEquals(12, (int) stave.getKeySignature().key_stave_lines.get(0));
        stave.setClef("B");
        assertEquals(10, (int) stave.getKeySignature().key_stave_lines.get(0));

        stave.setLock(true);
        tapArea(stave, RIGHT_OF_CLEF);
        assertEquals(ClefKeys.G_MAJOR, stave.getKeySignature().ck);
    }

    @Test
    public void notesInFlatKeysGetNaturalOnlyWhenKeyAltersThem() throws Exception {
        NineStave stave = stave();
        stave.setPro(true);
        for (int i = 0; i < 9; i++) tapArea(stave, RIGHT_OF_CLEF); // from C through G, D, A, E, B, F, Bb, Eb to Ab
        assertEquals(ClefKeys.A_FLAT_MAJOR, stave.getKeySignature().ck);
        int plain = stave.draw_note_record(stave.wanger.getNoteRecord(65), 0, false); // F
        for (int midi : new int[] {62, 64, 69, 71}) { // D, E, A and B are flat in this key
            StaveNoteRecord nr = stave.wanger.getNoteRecord(midi);
            assertTrue(nr.noteName, stave.draw_note_record(nr, 0, false) > plain);
        }
        // Db is in the key signature, so it needs no flat of its own
        assertEquals(plain, stave.draw_note_record(stave.wanger.getNoteRecord(61), 0, false));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ledgersOfSharpNoteRunUnderItsHead() throws Exception {
        NineStave stave = stave();
        StaveNoteRecord nr = null;
        for (int midi : stave.getListofSharps()) {
            if (stave.getNoteStaveLine(midi) == 0) nr = stave.wanger.getNoteRecord(midi); // A# under the treble stave
        }
        Bitmap bitmap = Bitmap.createBitmap(stave.getWidth(), stave.getHeight(), Bitmap.Config.ARGB_8888);
        stave.nineCanvas = new Canvas(bitmap);
        int used = stave.draw_note_record(nr, 0, true); // the sharp, then the head at its right
        assertTrue(Color.alpha(bitmap.getPixel(used + 1, (int) stave.getNoteLineY(2))) > 0);
    }
}
