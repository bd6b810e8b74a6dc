/*
 * Turns a key into the stave lines and names of its accidentals. The key's count is used as the
 * number of entries taken from the start of a fixed sharp order or flat order. The caller chooses
 * the sharp or flat method to match the key.
 */
package com.jaldazo.android.nl_music_widgets.stave;

public class KeySignature
{
	/**
	 * Shared by all calls and overwritten by each one, so it holds only the most recently
	 * requested key.
	 */
	static ClefKeys ck;

	final static int[] sharpLines =
	{ 12, 9, 13, 10, 7, 11, 8 };
	final static String[] noteNamesSharp =
	{ "F#", "C#", "G#", "D#", "A#", "E#", "B#" };
	final static int[] flatLines =
	{ 8, 11, 7, 10, 6, 9, 5 };
	final static String[] noteNamesFlat =
	{ "Bb", "Eb", "Ab", "Db", "Gb", "Cb", "Fb" };

	public static KeySignatureRecord getSharpKeyArray(ClefKeys key_name, String clef_type)
	{
		// A clef type other than "T" or "B" returns a record that has the key but empty lists.
		KeySignatureRecord ksr = new KeySignatureRecord();
		ck = key_name;
		ksr.ck = key_name;
		int numb_sharps = key_name.value();

		// return the treble clef array.
		if (clef_type.equals("T"))
		{
			for (int v = 0; v < numb_sharps; v++)
			{
				ksr.key_stave_lines.add(sharpLines[v]);
				ksr.key_note_names.add(noteNamesSharp[v]);
			}
		}
		else if (clef_type.equals("B"))
		{
			// if bass clef achieve it by shifting the treble positions down two lines
			for (int v = 0; v < numb_sharps; v++)
			{
				ksr.key_stave_lines.add(sharpLines[v] - 2);
				ksr.key_note_names.add(noteNamesSharp[v]);
			}
		}
		return ksr;
	}

	public static KeySignatureRecord getFlatKeyArray(ClefKeys key_name, String clef_type)
	{
		KeySignatureRecord ksr = new KeySignatureRecord();
		ck = key_name;
		ksr.ck = key_name;
		int numb_flats = key_name.value();

		// return the treble clef array.
		if (clef_type.equals("T"))
		{
			for (int v = 0; v < numb_flats; v++)
			{
				ksr.key_stave_lines.add(flatLines[v]);
				ksr.key_note_names.add(noteNamesFlat[v]);
			}
		}
		else if (clef_type.equals("B"))
		{
			// if bass clef achieve it by shifting the treble positions down two lines
			for (int v = 0; v < numb_flats; v++)
			{
				ksr.key_stave_lines.add(flatLines[v] - 2);
				ksr.key_note_names.add(noteNamesFlat[v]);
			}
		}
		return ksr;
	}
}
