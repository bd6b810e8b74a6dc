/*
 * Holds one key signature as two parallel lists, where index i in each list gives the name and
 * stave line of the same accidental.
 */
package com.jaldazo.android.nl_music_widgets.stave;

import java.util.ArrayList;

public class KeySignatureRecord
{
	ArrayList<String> key_note_names;
	ArrayList<Integer> key_stave_lines;
	public ClefKeys ck;

	public KeySignatureRecord()
	{
		key_note_names = new ArrayList<String>();
		key_stave_lines = new ArrayList<Integer>();
	}
}
