/*
 * Holds one quiz note and its display settings, and implements Parcelable so it can be passed in a
 * Parcel; writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package com.jaldazo.android.nl_music_widgets.Quiz;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Question data
 */
public class Question implements Parcelable {
    public int midi_number;
    public String note_name;
    public int stave_line;
    public String clef;
    public boolean shows_as_flat;
    public String incidental;
    /**
     * True when Quiz chose the note from the stats database rather than at random.
     */
    public boolean targetted;
    /**
     * Milliseconds since the epoch, set by Quiz.setupQuestion.
     */
    public long time_asked;
    public int qmode; // targeting mode used to pick the note

    public Question() {
        note_name = new String();
        clef = new String();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(note_name);
        out.writeInt(midi_number);
        out.writeInt(stave_line);
        out.writeString(clef);
        // Booleans are stored inverted, with true as 0 and false as 1; the reader maps 0 back to
        // true, so change both sides together.
        out.writeInt(shows_as_flat ? 0 : 1);
        out.writeString(incidental);
        out.writeInt(targetted ? 0 : 1);
        out.writeLong(time_asked);
        out.writeInt(qmode);
    }

    public static final Parcelable.Creator<Question> CREATOR
            = new Parcelable.Creator<Question>() {
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    public Question(Parcel in) {
        note_name = in.readString();
        midi_number = in.readInt();
        stave_line = in.readInt();
        clef = in.readString();
        shows_as_flat = in.readInt() == 0 ? true : false;
        incidental = in.readString();
        targetted = in.readInt() ==0 ? true : false;
        time_asked = in.readLong();
        qmode = in.readInt();
    }

}
