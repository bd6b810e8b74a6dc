/*
 * Robolectric test of the keyboard view's drawing. labelPixels renders the view into a bitmap and
 * counts the exact magenta pixels, so a count of zero means no label or hint was drawn. The
 * keyboard is laid out at 350 by 200. Labels must appear only while enabled, and a marked key must
 * show a hint only when its pitch is one the keyboard draws.
 */
package com.jaldazo.android.nl_music_widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NineKeyboardTest {

    /** Pixels of the labels' and hints' colour in a fresh drawing of the keyboard. */
    public static int labelPixels(NineKeyboard kbd) {
        Bitmap bitmap = Bitmap.createBitmap(kbd.getWidth(), kbd.getHeight(), Bitmap.Config.ARGB_8888);
        kbd.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Only exact matches are counted, so edge pixels blended with other colours do not
                // add to the total.
                if (bitmap.getPixel(x, y) == Color.MAGENTA) count++;
            }
        }
        return count;
    }

    @Test
    public void labelsAndKeyHintsAreDrawn() {
        NineKeyboard kbd = new NineKeyboard(RuntimeEnvironment.getApplication());
        kbd.measure(View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        kbd.layout(0, 0, 350, 200);
        assertEquals(0, labelPixels(kbd));
        kbd.setLabel_keys(true);
        assertTrue(labelPixels(kbd) > 0);

        kbd.setLabel_keys(false);
        kbd.setFirst_note(64);
        // With the first note at 64, marks at 59 and 72 must draw nothing while 67 draws a hint,
        // and clear_marks removes it again.
        kbd.mark_key(59);
        kbd.mark_key(72);
        assertEquals(0, labelPixels(kbd));
        kbd.mark_key(67);
        assertTrue(labelPixels(kbd) > 0);
        kbd.clear_marks();
        assertEquals(0, labelPixels(kbd));
    }
}
