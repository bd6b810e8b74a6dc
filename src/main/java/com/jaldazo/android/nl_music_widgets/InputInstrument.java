/*
 * Abstract view for an on-screen instrument that turns MIDI note numbers into sharp or flat note
 * names. It holds a listener, set through setEventListener, for subclasses to notify with a value.
 * The label setters call invalidate so the view redraws with the new naming.
 */
package com.jaldazo.android.nl_music_widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract  class InputInstrument extends View implements View.OnClickListener {
	public interface IMyEventListener {

	    public void onEventOccured(int value);

	}
    public void setEventListener(IMyEventListener e)
    {
        mEventListener = e;
    }
    protected IMyEventListener mEventListener;
	protected final String[] note_names_sharp = {"C","C#","D","D#","E","F","F#","G","G#","A","A#","B"};
	protected final String[] note_names_flat = {"C","Db","D","Eb","E","F","Gb","G","Ab","A","Bb","B"};
	boolean show_as_flat = false;
	protected boolean label_keys = false;

	public InputInstrument(Context context, AttributeSet attrs ) {
		super(context, attrs);
				
	}

	public InputInstrument(Context context) {
		super(context);
	}

	protected int currentNote  = -1; //lets have notes numbered as standard midi, not height!

	
	protected int first_note = 60;
	/**
	 * Negative notes, such as currentNote's initial -1, give an empty name; otherwise note % 12
	 * indexes the table, so 61 gives "C#", or "Db" when show_as_flat is set.
	 */
	public String name_note(int note) {
		String s = "";
		if (note >= 0) {
			note = note % 12;
			s = (show_as_flat == false ? note_names_sharp[note] : note_names_flat[note]);
		}
		return s;
	}
		
	// rounds a midi value down to the start of its octave
	protected int midival_to_octave(int midi_value) {
		// Subtracting one and adding it back cancels, leaving (midi_value / 12) * 12; for 64 that
		// is 5 * 12 = 60.
		int octave = midi_value / 12;
		octave = octave -1;
		int octave_offset = (octave+1) * 12;
		return  octave_offset;		
	}
	
	public void setShow_as_flat(boolean flag) {
		show_as_flat = flag;
		invalidate();
	}
	public boolean getShowAsFlat() {
		return this.show_as_flat;
	}
	public void setLabel_keys(boolean flag) {
		label_keys = flag;
		invalidate();
	}
	public int getFirst_note() {
		return first_note;
	}
	/**
	 * The value is stored snapped to its octave start, so setFirst_note(64) stores 60.
	 */
	public void setFirst_note(int val) {
		this.first_note = midival_to_octave(val);
	}

}
