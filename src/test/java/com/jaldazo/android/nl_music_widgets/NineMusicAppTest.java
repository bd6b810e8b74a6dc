/*
 * Robolectric test of loading samples from external storage. It makes a guitar folder holding two
 * .ogg files and a text file. Only the .ogg files may be counted, each is loaded to a pool ID by
 * its number, and each is played by pitch.
 */
package com.jaldazo.android.nl_music_widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NineMusicAppTest {

    @Test
    public void samplesOnCardAreCountedLoadedAndPlayed() throws Exception {
        NineMusicApp app = (NineMusicApp) RuntimeEnvironment.getApplication();
        File folder = new File(NineStorage.findMyFolder(app.getPackageName()), "guitar");
        assertTrue(folder.mkdirs());
        for (String name : new String[] {"gtr0.ogg", "gtr2.ogg", "notes.txt"}) {
            assertTrue(new File(folder, name).createNewFile());
        }
        // notes.txt is left out of the count, and a folder that does not exist gives 0.
        assertEquals(2, app.are_samples_on_card("guitar"));
        assertEquals(0, app.are_samples_on_card("banjo"));

        app.init_sound_pool_from_card(folder.getPath(), "gtr", app.getNumb_samples());
        assertTrue(app.getSampleID(0) > 0);
        // No gtr1.ogg exists, so index 1 keeps -1 while indexes 0 and 2 get pool IDs.
        assertEquals(-1, app.getSampleID(1));
        assertTrue(app.getSampleID(2) > 0);
        // Pitch 38 plays gtr2.ogg, so the sample index is the pitch minus 36.
        app.play_stream2(38);
        assertTrue(shadowOf(app.getSoundPool()).wasPathPlayed(folder.getPath() + "/gtr2.ogg"));
    }
}
