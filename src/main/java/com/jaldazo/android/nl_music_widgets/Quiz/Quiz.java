package com.jaldazo.android.nl_music_widgets.Quiz;

import android.content.Context;

import com.jaldazo.android.nl_music_widgets.DBHelperBasic;
import com.jaldazo.android.nl_music_widgets.InputInstrument;
import com.jaldazo.android.nl_music_widgets.StatsRecord;
import com.jaldazo.android.nl_music_widgets.stave.NineStave;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Quiz {

    Context mContext;
    Random rand;
    NineStave stave;
    InputInstrument input;
    DBHelperBasic db;
    final int note_plain = 0;
    final int note_sharp = 1;
    final int note_flat = 2;
    static final int targ_by_worsepc = 0;
    static final int targ_by_slowest = 1;


    /*
        Clef definitions
     */
    final int stave_treble = 0;
    final int stave_bass = 1;


    public Quiz(Context context) {
        rand = new Random(System.currentTimeMillis());
        mContext = context;
        db = new DBHelperBasic(context);
    }

    /*
        getRandomNote
        Picks a random note from the stave's list of plain notes,
        sharps or flats, depending on the incidental requested.
        returns a midi value
     */
    boolean guitar_mode = false;
    /**
     * incidental must be "", "#" or "b"; any other value leaves choosing_array null and the size
     * call throws. The stave must be set first, and an empty list makes nextInt throw.
     */
    public int getRandomNote(String incidental) {

        // initial setup
        ArrayList<Integer> choosing_array = null;

        // get an array to chose from
        if ( incidental.equals("")) {
            choosing_array = stave.getListofPlain();
        } else if (incidental.equals("#")) {
            choosing_array = stave.getListofSharps();
        } else if (incidental.equals("b")) {
            choosing_array = stave.getListofFlats();
        }

        // pick an item from the array
        int length = choosing_array.size();
        int index = rand.nextInt(length);
        return choosing_array.get(index);
    }

    int previous_midi = -1;
    /**
     * Rerolls until the MIDI number differs from the last one asked; if only one note is possible
     * this loops forever. The first call accepts anything because previous_midi starts at -1.
     */
    public Question setupQuestion(QuizFlags flags) {
        Question q;
        // never ask the same note twice in a row
        do {
            // pickQuestion also redraws the stave and notifies the input on every attempt, so
            // rejected picks still pass through those objects.
            q = pickQuestion(flags);
        } while ( q.midi_number == previous_midi);
        previous_midi = q.midi_number;
        q.time_asked = System.currentTimeMillis();
        return q;
    }

    Question pickQuestion(QuizFlags flags) {

        /* seed the random number generator with system ticks*/
        long seed = System.currentTimeMillis();
        Question question = new Question();

        // setup the randomization array
        ArrayList<Integer> chooser_array = new ArrayList<Integer>();

        /* if clef is random */
        if (flags.rtf_clef_random == true) {
            // select clef

            chooser_array.add(stave_bass);
            chooser_array.add(stave_treble);

            // Uses the default shuffle randomness, unlike the note-type shuffle below, which uses
            // a new Random seeded from the clock.
            Collections.shuffle(chooser_array);
            int chosen_clef = chooser_array.get(0);


            switch (chosen_clef) {
                case stave_bass:
                    question.clef = "B";
                    break;
                case stave_treble:
                    question.clef = "T";
                    break;
            }
            stave.setClef(question.clef);

        } else {
            // current clef is fine!
            question.clef = stave.getClef();
        }

        // set the stave clef
        stave.setClef(question.clef);


        // by default, only allow plain notes, no sharps or flats
        chooser_array.clear();
        // The plain type is always in the list, so chooser_array is never empty and get(0) below
        // is safe to call.
        chooser_array.add(note_plain);
        if (flags.rtf_inc_sharp) {
            chooser_array.add(note_sharp);
        }
        if (flags.rtf_inc_flat) {
            chooser_array.add(note_flat);
        }

        // shuffle the array
        Collections.shuffle(chooser_array, new Random(seed));

        // choose one
        int chosen_note_type = chooser_array.get(0);


        // do we show the note as a flat?
        switch (chosen_note_type) {
            case note_plain:
                question.incidental = "";
                question.shows_as_flat = false;
                // The stave and the input must agree on whether to spell notes as flats, or the
                // drawn note and the detected answer will be named differently.
                stave.setShow_as_flat(false);
                input.setShow_as_flat(false);
                break;
            case note_sharp:
                question.incidental = "#";
                stave.setShow_as_flat(false);
                question.shows_as_flat = false;
                input.setShow_as_flat(false);
                break;
            case note_flat:
                question.incidental = "b";
                stave.setShow_as_flat(true);
                question.shows_as_flat = true;
                input.setShow_as_flat(true);
                break;
        }

        // pick the note value, either random or targeted from the stats
        int note_raw_value;
        if (flags.rtf_adaptive)
           {
                // Adaptive mode targets weak notes only half the time, so the remaining picks keep
                // coverage across the whole range.
                if (heads_tails(50)) {
                    note_raw_value = getRandomNote(question.incidental);
                    question.targetted = false;
                } else {
                    question.targetted = true;
                    note_raw_value = getTargetted(question);
                    // getTargetted returns -1 when there are no stats to target, so fall back to a
                    // random note and clear the targeted flag.
                    if (note_raw_value < 0) {
                        note_raw_value = getRandomNote(question.incidental);
                        question.targetted = false;
                    }
                }
            }
            else
           {
                note_raw_value = getRandomNote(question.incidental);
                question.targetted = false;
           }
        // look up the note name
        String note_name = stave.getNoteName(note_raw_value);

        // set output question values
        question.note_name = note_name;
        question.midi_number = note_raw_value;
        question.stave_line = stave.getNoteStaveLine(note_raw_value);

        // draw the question on the stave
        stave.setNote(question.midi_number);

        // notify the input utility of the new note so that it can calculate pitch
        input.setFirst_note(question.midi_number);
        return question;
    }

    public int getTargetted(Question question) {

        int note_raw_value = -1;
        StatsRecord stats  = db.getStatsRecordByWorse(question.clef, question.incidental);
        db.getStatsAvgForClefAndIncidental(question.clef, question.incidental);
        // Notes below 90 percent are targeted first; the slowest note is used only when even the
        // worst note is at or above this threshold.
        Float percent_threshold = 90F;
        // get stats to find notes which have a percent lower than threshold
        if (stats != null) {
            if (stats.getPercentage() < percent_threshold) {
                note_raw_value = stats.get_midi();
                question.qmode = targ_by_worsepc;
            }
            else { // otherwise fall back to the slowest note
                    stats = db.getStatsRecordSlowest(question.clef, question.incidental);
                    if (stats != null) {
                        note_raw_value = stats.get_midi();
                        question.qmode = targ_by_slowest;
                    }
                }
            }
        return note_raw_value;
    }


    /**
     * Answer heads or tails, as in coin toss results
     * @param percentage_heads chance of heads, in percent
     * @return true for heads
     */
    public boolean heads_tails(int percentage_heads) {
        // nextInt(100) gives 0 to 99, so 50 gives heads half the time, 0 never gives heads, and
        // 100 or more always does.
        int randomInt = rand.nextInt(100);
        if (randomInt < percentage_heads) {
            return true;
        } else {
            return false;
        }
    }

    public void setStave(NineStave new_stave) {
        stave = new_stave;
    }

    public void setInput(InputInstrument input) {
        this.input = input;
    }
}
