/*
 * Robolectric tests of the question generator Quiz, bound to a fresh stave and keyboard. One test
 * checks which pitch getTargetted picks from stored stats, and that adaptive questions aim at that
 * pitch. The other asks 40 questions with random clefs and flats, and checks that each question is
 * shown the same way on the stave and on the keyboard.
 */
package com.jaldazo.android.nl_music_widgets.Quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jaldazo.android.nl_music_widgets.NineKeyboard;
import com.jaldazo.android.nl_music_widgets.TestStats;
import com.jaldazo.android.nl_music_widgets.stave.NineStave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    static Quiz quiz(NineStave stave, NineKeyboard kbd) {
        Quiz quiz = new Quiz(RuntimeEnvironment.getApplication());
        quiz.setStave(stave);
        quiz.setInput(kbd);
        return quiz;
    }

    @Test
    public void targetsWorstNoteUnderNinetyElseSlowest() {
        Context app = RuntimeEnvironment.getApplication();
        Quiz quiz = quiz(new NineStave(app), new NineKeyboard(app));
        Question q = new Question();
        q.clef = "T";
        q.incidental = "";
        // With no stats stored there is no target, so the result is -1.
        assertEquals(-1, quiz.getTargetted(q));

        TestStats.store("T", "C", 2, 60, 1, 1, 500);
        TestStats.store("T", "D", 3, 62, 4, 1, 3000);
        TestStats.store("B", "E", 2, 40, 0, 1, 500);
        TestStats.store("T", "C#", 2, 61, 0, 1, 500);
        // Only records matching the question's clef T and empty incidental are considered. C at
        // 50% beats D at 80%, while C# at 0% and the bass E are passed over.
        assertEquals(60, quiz.getTargetted(q));
        assertEquals(Quiz.targ_by_worsepc, q.qmode);

        QuizFlags flags = new QuizFlags();
        flags.rtf_adaptive = true;
        int targetted = 0;
        // Out of 30 adaptive questions at least one must be targeted, and each targeted one must
        // ask pitch 60.
        for (int i = 0; i < 30; i++) {
            Question asked = quiz.setupQuestion(flags);
            if (asked.targetted) {
                targetted++;
                assertEquals(60, asked.midi_number);
            }
        }
        assertTrue(targetted > 0);

        TestStats.store("T", "C", 2, 60, 9, 1, 500);
        TestStats.store("T", "D", 3, 62, 5, 0, 3000);
        // At 9 right and 1 wrong C reaches 90%, and D is at 100%, so neither is picked by
        // percentage. D is then chosen as the slowest, at 3000 ms.
        assertEquals(62, quiz.getTargetted(q));
        assertEquals(Quiz.targ_by_slowest, q.qmode);
    }

    @Test
    public void questionsFollowClefAndIncidentalFlagsAndNeverRepeat() {
        Context app = RuntimeEnvironment.getApplication();
        NineStave stave = new NineStave(app);
        NineKeyboard kbd = new NineKeyboard(app);
        Quiz quiz = quiz(stave, kbd);
        QuizFlags flags = new QuizFlags();
        flags.rtf_clef_random = true;
        flags.rtf_inc_flat = true;
        Set<String> seen = new HashSet<String>(); // clefs asked
        int previous = -1;
        for (int i = 0; i < 40; i++) {
            Question q = quiz.setupQuestion(flags);
            // No question repeats the pitch of the one before it.
            assertNotEquals(previous, q.midi_number);
            previous = q.midi_number;
            seen.add(q.clef);
            assertEquals(q.clef, stave.getClef());
            assertEquals(q.incidental.equals("b"), stave.getShowAsFlat());
            assertEquals(q.incidental.equals("b"), kbd.getShowAsFlat());
            // The note name is the letter followed by the incidental, for example C plus b.
            assertEquals(q.note_name, (q.note_name.charAt(0) + q.incidental));
            assertEquals(q.stave_line, stave.getNoteStaveLine(q.midi_number));
            // The keyboard starts at the question's octave C, so 67 gives 60.
            assertEquals(q.midi_number - q.midi_number % 12, kbd.getFirst_note());
        }
        // With random clefs, both clefs appear within 40 questions.
        assertEquals(2, seen.size());
    }
}
