/*
 * Robolectric tests of the quiz screen, driven as a user would drive it. open launches the first
 * screen and follows its Quiz or Practice button to a QuizActivityKeys. The helpers press keys by
 * pitch, read texts, faces and played sounds, and move the main looper's clock so timers fire
 * without real waiting. The tests cover the 60 second timed run, stopping, wrong-answer feedback,
 * practice mode, per-note statistics, hints, sound, deleting stats, the help and settings menus,
 * recreation and preference storage. setPref writes the default shared preferences, so it must
 * come before open, or before a settings result, for the quiz to read the value.
 */
package com.jaldazo.android.nl_music_widgets.Quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldazo.android.ninekeys.lite.HelpDialog;
import com.jaldazo.android.ninekeys.lite.LaunchTest;
import com.jaldazo.android.ninekeys.lite.QuizActivityKeys;
import com.jaldazo.android.ninekeys.lite.R;
import com.jaldazo.android.nl_music_widgets.DBHelperBasic;
import com.jaldazo.android.nl_music_widgets.EditPreferences;
import com.jaldazo.android.nl_music_widgets.NineKeyboard;
import com.jaldazo.android.nl_music_widgets.NineKeyboardTest;
import com.jaldazo.android.nl_music_widgets.NineMusicApp;
import com.jaldazo.android.nl_music_widgets.StatsRecord;
import com.jaldazo.android.nl_music_widgets.StopWatch;
import com.jaldazo.android.nl_music_widgets.TestStats;
import com.jaldazo.android.nl_music_widgets.stave.NineStave;
import com.jaldazo.android.nl_music_widgets.stave.NineStaveTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    /** The first screen's Quiz or Practice button, and the quiz screen it opens for result 1. */
    public static ActivityController<QuizActivityKeys> open(int button) throws Exception {
        Activity choice = LaunchTest.launch();
        choice.findViewById(button).performClick();
        // The button must start the quiz for a result with request code 1. Its intent is then
        // reused to build the quiz, so anything the button put in it, such as the mode, reaches
        // the new activity.
        ShadowActivity.IntentForResult started = shadowOf(choice).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        // The controller is returned rather than the activity, so
        // recreatingKeepsQuestionScoresAndClock can recreate it.
        return Robolectric.buildActivity(QuizActivityKeys.class, started.intent).setup();
    }

    static void setPref(int key, boolean value) {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is stored before the next activity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(key), value).commit();
    }

    static void idle(long millis) {
        // idleFor advances the paused main looper's clock and runs each task that falls due in
        // that span. This is what ticks the stopwatch and brings on delayed next questions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Index of each pitch class's white key, counting from C, with -1 for black keys. For example,
     * pitch class 4 (E) maps to key 2.
     */
    static final int[] WHITE_KEY = {0, -1, 1, -1, 2, 3, -1, 4, -1, 5, -1, 6};

    /** Presses and lifts the white key of this pitch on the screen's keyboard. */
    static void press(Activity quiz, int midi) {
        View kbd = quiz.findViewById(R.id.keyboard);
        int width = kbd.getWidth() / 7;
        // Seven white keys share the width, and x is the middle of the chosen key. On a 320 px
        // keyboard each key is 45 wide, so E (index 2) is tapped at 2*45+22 = 112. A black-key
        // pitch would give index -1 and a point left of the keyboard, so only white pitches may be
        // passed.
        int x = WHITE_KEY[midi % 12] * width + width / 2;
        // y lies 2 px above the smaller of the view's height and eight key widths. For 45 px keys
        // and a height of 200, that is min(200, 360) - 2 = 198.
        int y = Math.min(kbd.getHeight(), width * 8) - 2;
        kbd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        kbd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A white key of the same octave that is not this note. */
    static int wrongKey(int note) {
        // C (pitch class 0) uses the D above it, so 60 gives 62. Any other note gives its octave's
        // C, so 67 gives 60. The result is always a white key that differs from the note.
        return note % 12 == 0 ? note + 2 : note - note % 12;
    }

    static void answer(QuizActivityCore quiz, boolean right) {
        int note = quiz.currentQuestion.midi_number;
        press(quiz, right ? note : wrongKey(note));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int face(Activity a) {
        // The face is identified by the drawable resource it was created from, which Robolectric's
        // shadow records.
        return shadowOf(((ImageView) a.findViewById(R.id.image_PC)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void timedQuizScoresAnswersAndEndsAfterSixtySeconds() throws Exception {
        QuizActivityCore quiz = open(R.id.button_quiz).get();
        StopWatch watch = (StopWatch) quiz.findViewById(R.id.watch);
        assertEquals(View.VISIBLE, watch.getVisibility());
        quiz.findViewById(R.id.ibtn_play).performClick();
        assertTrue(quiz.amRunning);
        int start = watch.getContents();
        // The run counts down from 60, and the check allows for one tick already taken before the
        // read.
        assertTrue(start >= 59);
        View kbd = quiz.findViewById(R.id.keyboard); // 320 wide: seven 45 px keys end at 315
        // A tap at x = 319 lies past the last white key, and both scores staying at 0 show that it
        // counted as no answer.
        TestStats.tap(kbd, kbd.getWidth() - 1, 10);
        assertEquals("0", text(quiz, R.id.textViewScoreWrong));
        assertEquals("0", text(quiz, R.id.textViewScoreCorrect));
        idle(3000);
        // Three seconds of looper time take exactly three from the watch.
        assertEquals(start - 3, watch.getContents());

        Question first = quiz.currentQuestion;
        assertTrue(first.midi_number >= 57 && first.note_name.length() > 0);
        answer(quiz, true);
        assertEquals("1", text(quiz, R.id.textViewScoreCorrect));
        // One right out of one gives 100% and the cool face.
        assertEquals("100%", text(quiz, R.id.textViewScorePC));
        assertEquals(R.drawable.emo_im_cool, face(quiz));
        idle(1000);
        // A right answer moves on after a delay that the one second idle covers, and the new pitch
        // must differ from the old one.
        assertNotEquals(first.midi_number, quiz.currentQuestion.midi_number);

        Question second = quiz.currentQuestion;
        answer(quiz, false);
        assertEquals("1", text(quiz, R.id.textViewScoreWrong));
        // One right and one wrong give 50% and the undecided face.
        assertEquals("50%", text(quiz, R.id.textViewScorePC));
        assertEquals(R.drawable.emo_im_undecided, face(quiz));
        // With default settings a wrong answer shakes the stave with a cycle interpolator and does
        // not vibrate. The vibrate test below reverses both settings.
        assertTrue(quiz.findViewById(R.id.stave).getAnimation().getInterpolator() instanceof CycleInterpolator);
        assertFalse(shadowOf((Vibrator) quiz.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        idle(1000);
        // In the timed run a wrong answer keeps the very same question object.
        assertSame(second, quiz.currentQuestion);

        // Sixty more seconds run out the clock. The closing toasts give the score as 1 of 2, and
        // because 1 beats the stored 0 it is saved as hi_score.
        idle(60000);
        assertFalse(quiz.amRunning);
        assertTrue(ShadowToast.showedToast("You scored 1 out of 2"));
        assertTrue(ShadowToast.showedToast("Well done thats a new Hi Score"));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(quiz).getInt("hi_score", 0));
        NineStave stave = (NineStave) quiz.findViewById(R.id.stave);
        String clef = stave.getClef();
        NineStaveTest.tapArea(stave, NineStaveTest.CLEF);
        // Tapping the clef area still switches the clef once the run has ended.
        assertNotEquals(clef, stave.getClef());
    }

    @Test
    public void stopEndsRunAndResetsWatch() throws Exception {
        QuizActivityCore quiz = open(R.id.button_quiz).get();
        View play = quiz.findViewById(R.id.ibtn_play);
        play.performClick();
        idle(5000);
        // A second click on play stops the run part-way through, resets the watch text to 60 and
        // puts back the play icon.
        play.performClick();
        assertFalse(quiz.amRunning);
        assertEquals("60", text(quiz, R.id.acc_bin));
        assertEquals(R.drawable.ic_media_play, shadowOf(((ImageView) play).getDrawable()).getCreatedFromResId());
        answer(quiz, true);
        // Answers given while stopped are not scored.
        assertEquals("0", text(quiz, R.id.textViewScoreCorrect));
    }

    @Test
    public void wrongAnswerVibratesAndSlidesWithThoseSettings() throws Exception {
        setPref(R.string.pref_vibrate, true);
        setPref(R.string.pref_shake, false);
        QuizActivityCore quiz = open(R.id.button_quiz).get();
        quiz.findViewById(R.id.ibtn_play).performClick();
        answer(quiz, false);
        // With shake off the wrong-answer animation is not a cycle interpolator, and with vibrate
        // on the vibrator runs for 100 ms.
        assertFalse(quiz.findViewById(R.id.stave).getAnimation().getInterpolator() instanceof CycleInterpolator);
        Vibrator vibrator = (Vibrator) quiz.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void practiceKeepsNoteUntilRightAndClefTapSwitchesClef() throws Exception {
        QuizActivityCore quiz = open(R.id.button_practice).get();
        // Practice mode has its own title, hides the watch and play button, and asks a question at
        // once without play.
        assertEquals("NineKeys Lite-Practice", quiz.getTitle().toString());
        assertEquals(View.GONE, quiz.findViewById(R.id.watch).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.ibtn_play).getVisibility());
        Question asked = quiz.currentQuestion;
        // The first practice question is in the treble clef.
        assertEquals("T", asked.clef);
        answer(quiz, false);
        idle(2000);
        // In practice a wrong answer keeps the question even after 2 s, and only a right answer
        // moves on.
        assertSame(asked, quiz.currentQuestion);
        answer(quiz, true);
        idle(1000);
        assertNotSame(asked, quiz.currentQuestion);

        NineStave stave = (NineStave) quiz.findViewById(R.id.stave);
        NineStaveTest.tapArea(stave, NineStaveTest.CLEF);
        assertEquals("B", quiz.currentQuestion.clef);
        // Tapping the clef switches to bass, and the next question asked must be at pitch 64 or
        // lower.
        assertTrue(quiz.currentQuestion.midi_number <= 64);
    }

    @Test
    public void eachAnswerUpdatesItsNoteRecord() throws Exception {
        QuizActivityCore quiz = open(R.id.button_practice).get();
        Question q = quiz.currentQuestion;
        answer(quiz, true);
        // Records are keyed by clef, note name and stave line joined together. For example, T, C
        // and 2 give TC2.
        StatsRecord sr = new DBHelperBasic(quiz).getStatsRecordByName(q.clef + q.note_name + q.stave_line);
        assertEquals(1, sr.getCorrect());
        assertEquals(0, sr.getWrong());
        assertEquals(100f, sr.getPercentage(), 0f);
        int ttc = sr.get_ttc();
        // The stored time to correct must be between 0 and the time that has passed since the
        // question was asked.
        assertTrue(ttc >= 0 && ttc <= System.currentTimeMillis() - q.time_asked);
        assertEquals(q.midi_number, sr.get_midi());

        idle(1000);
        // Putting the answered question back makes the wrong answer count against the same record.
        quiz.currentQuestion = q;
        answer(quiz, false);
        sr = new DBHelperBasic(quiz).getStatsRecordByName(q.clef + q.note_name + q.stave_line);
        assertEquals(1, sr.getWrong());
        assertEquals(50f, sr.getPercentage(), 0f);
        // One right and one wrong give 50%, and the wrong answer leaves the stored time to correct
        // unchanged.
        assertEquals(ttc, sr.get_ttc());
    }

    @Test
    public void hintColourFollowsTargetingAndPromptShowsName() throws Exception {
        QuizActivityCore quiz = open(R.id.button_practice).get();
        Question q = quiz.currentQuestion;
        // The question's fields are set directly, and show_hints_if_needed(false) applies them. A
        // targeted question shows * in red for qmode 0 and in blue for qmode 1. An untargeted one
        // with the prompt on shows its note name in grey.
        q.targetted = true;
        q.qmode = 0;
        quiz.show_hints_if_needed(false);
        assertEquals(quiz.getResources().getColor(R.color.hint_red), quiz.stave.getHint_color());
        assertEquals("*", quiz.stave.getHint_text());
        q.qmode = 1;
        quiz.show_hints_if_needed(false);
        assertEquals(quiz.getResources().getColor(R.color.hint_blue), quiz.stave.getHint_color());
        q.targetted = false;
        quiz.qflag.rtf_prompt = true;
        quiz.show_hints_if_needed(false);
        assertEquals(quiz.getResources().getColor(R.color.hint_grey), quiz.stave.getHint_color());
        assertEquals(q.note_name, quiz.stave.getHint_text());
    }

    static boolean played(Activity a, int midi) {
        NineMusicApp app = (NineMusicApp) a.getApplication();
        // Piano samples are raw resources named pno followed by the pitch minus 36, so pitch 60 is
        // pno24. The ID is looked up by name.
        int raw = a.getResources().getIdentifier("pno" + (midi - 36), "raw", a.getPackageName());
        return shadowOf(app.getSoundPool()).wasResourcePlayed(raw);
    }

    @Test
    public void questionAndAnswerPlayTheirNotesOnlyWithSoundOn() throws Exception {
        QuizActivityCore quiz = open(R.id.button_quiz).get();
        NineMusicApp app = (NineMusicApp) quiz.getApplication();
        // Every sample index from 0 through getNumb_samples inclusive must have a pool ID.
        for (int n = 0; n <= app.getNumb_samples(); n++) {
            assertTrue(app.getSampleID(n) > 0);
        }
        quiz.findViewById(R.id.ibtn_play).performClick();
        Question q = quiz.currentQuestion;
        assertTrue(played(quiz, q.midi_number));
        answer(quiz, false);
        // The asked note plays when the question appears, and the pressed key's note plays on
        // answer.
        assertTrue(played(quiz, wrongKey(q.midi_number)));
        idle(2000);

        setPref(R.string.pref_sound, false);
        quiz = open(R.id.button_quiz).get();
        // clearPlayed drops the sounds from the first quiz, so the loop over pitches 36 to 95
        // checks only what the new quiz played with sound off.
        shadowOf(app.getSoundPool()).clearPlayed();
        quiz.findViewById(R.id.ibtn_play).performClick();
        answer(quiz, true);
        idle(2000);
        for (int midi = 36; midi < 96; midi++) {
            assertFalse(played(quiz, midi));
        }
    }

    @Test
    public void deleteAsksFirstAndYesClearsStats() throws Exception {
        // One stored record gives a count that a cancelled delete must leave alone.
        TestStats.store("T", "C", 2, 60, 3, 1, 900);
        QuizActivityCore quiz = open(R.id.button_quiz).get();
        DBHelperBasic db = new DBHelperBasic(quiz);
        shadowOf(quiz).clickMenuItem(R.id.delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want delete your statistics?", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // idle(0) runs the work that the dialog click queued before the count is read.
        idle(0);
        assertEquals(1, db.getStatsRecordCount());
        shadowOf(quiz).clickMenuItem(R.id.delete);
        // Yes empties the stats table.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(0, db.getStatsRecordCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void helpAndPreferencesFromQuizMenu() throws Exception {
        QuizActivityCore quiz = open(R.id.button_quiz).get();
        shadowOf(quiz).clickMenuItem(R.id.help);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);

        NineKeyboard kbd = (NineKeyboard) quiz.findViewById(R.id.keyboard);
        // Labels are drawn by default.
        assertTrue(NineKeyboardTest.labelPixels(kbd) > 0);
        shadowOf(quiz).clickMenuItem(R.id.prefs);
        ShadowActivity.IntentForResult prefs = shadowOf(quiz).getNextStartedActivityForResult();
        assertEquals(EditPreferences.class.getName(), prefs.intent.getComponent().getClassName());
        // The settings screen is started for result code 3.
        assertEquals(3, prefs.requestCode);
        setPref(R.string.pref_label_keyboard, false);
        // Coming back from settings reloads the preferences even when the result is cancelled, so
        // the label setting written just before takes effect.
        shadowOf(quiz).receiveResult(prefs.intent, Activity.RESULT_CANCELED, null);
        assertEquals("New Preferences Loaded!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, NineKeyboardTest.labelPixels(kbd));
    }

    @Test
    public void recreatingKeepsQuestionScoresAndClock() throws Exception {
        ActivityController<QuizActivityKeys> controller = open(R.id.button_quiz);
        // Recreating before play still shows 60.
        assertEquals("60", text(controller.recreate().get(), R.id.acc_bin));
        QuizActivityCore quiz = controller.get();
        quiz.findViewById(R.id.ibtn_play).performClick();
        answer(quiz, false);
        // After 11 s the remaining time is below its start, so its carry-over can be measured.
        idle(11000);
        answer(quiz, true);
        Question q = quiz.currentQuestion;
        int left = quiz.remaining_time;

        // recreate builds a new activity from saved state. The question, both scores and the
        // running state must carry over, and the remaining time may fall by at most one second.
        QuizActivityCore again = controller.recreate().get();
        assertNotSame(quiz, again);
        assertEquals(q.midi_number, again.currentQuestion.midi_number);
        assertEquals(q.note_name, again.currentQuestion.note_name);
        assertEquals("1", text(again, R.id.textViewScoreCorrect));
        assertEquals("1", text(again, R.id.textViewScoreWrong));
        assertTrue(again.amRunning);
        assertTrue(again.remaining_time <= left && again.remaining_time >= left - 1);
        assertEquals(again.remaining_time, ((StopWatch) again.findViewById(R.id.watch)).getContents());
        idle(1000);
        // The restored watch keeps ticking in step with remaining_time.
        assertEquals(again.remaining_time, ((StopWatch) again.findViewById(R.id.watch)).getContents());
        assertTrue(again.remaining_time < left);
        // Stopping after recreation still resets the watch to 60.
        again.findViewById(R.id.ibtn_play).performClick();
        assertFalse(again.amRunning);
        assertEquals("60", text(again, R.id.acc_bin));
    }

    @Test
    public void settingsScreenStoresWhatLoadPReads() throws Exception {
        Activity choice = LaunchTest.launch();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(choice);
        assertTrue(prefs.getBoolean(choice.getString(R.string.pref_sound), false));
        assertFalse(prefs.getBoolean(choice.getString(R.string.pref_prompt), true));
        // After launch the stored defaults have sound on and prompt off, with 11 entries in all,
        // one for each entry on the settings screen.
        assertEquals(11, prefs.getAll().size());

        shadowOf(choice).clickMenuItem(R.id.prefs);
        ShadowActivity.IntentForResult started = shadowOf(choice).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        EditPreferences settings = Robolectric.buildActivity(EditPreferences.class, started.intent).setup().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        assertEquals(11, screen.getPreferenceCount());
        int sound = -1;
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference p = screen.getPreference(i);
            // Each title must be real text and not a raw pref_ key.
            assertTrue(p.getTitle().length() > 0 && !p.getTitle().toString().startsWith("pref_"));
            if (p.getKey().equals(choice.getString(R.string.pref_sound))) sound = i;
        }
        ListView list = settings.getListView();
        // Clicking the sound row unchecks it, and the change must reach the same shared
        // preferences.
        list.performItemClick(list.getChildAt(sound), sound, sound);
        assertFalse(prefs.getBoolean(choice.getString(R.string.pref_sound), true));

        QuizActivityCore quiz = open(R.id.button_quiz).get();
        // loadP reads the stored off value, and shake keeps its default of true.
        assertFalse(quiz.loadP().rtf_sound);
        assertTrue(quiz.loadP().rtf_shake);
    }
}
