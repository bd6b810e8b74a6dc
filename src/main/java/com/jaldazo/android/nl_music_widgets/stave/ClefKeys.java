/*
 * Lists the eleven supported major keys, each with its relative minor name, its count of
 * accidentals and whether those accidentals are sharps ("#") or flats ("b"). KeySignature reads
 * the count and the symbol to build the accidentals to draw.
 */
package com.jaldazo.android.nl_music_widgets.stave;

// Order is important.
//C_MAJOR	0
//G_MAJOR	1
//D_MAJOR	2
//A_MAJOR	3
//E_MAJOR	4
//B_MAJOR	5
//F_MAJOR	1
//B_FLAT_MAJOR	2
//E_FLAT_MAJOR	3
//A_FLAT_MAJOR	4
//D_FLAT_MAJOR	5

// define the names of the different key signatures here
public enum ClefKeys
{

	C_MAJOR(0, "C Maj", "A min", "#"), G_MAJOR(1, "G Maj", "E min", "#"), D_MAJOR(2, "D Maj", "B min", "#"), A_MAJOR(3, "A Maj", "F# min", "#"), E_MAJOR(
			4, "E Maj", "C# min", "#"), B_MAJOR(5, "B Maj", "G# min", "#"), F_MAJOR(1, "F Maj", "D min", "b"), B_FLAT_MAJOR(2, "B Flat Maj", "G min", "b"), E_FLAT_MAJOR(
			3, "E Flat Maj", "C min", "b"), A_FLAT_MAJOR(4, "A Flat Maj", "F min", "b"), D_FLAT_MAJOR(5, "D Flat Maj", "B Flat min", "b");

	private int value;
	private String name_major;
	private String name_minor;
	private String incidental;

	// The constructor
	private ClefKeys(int val, String the_name, String minor, String incidental)
	{
		value = val;
		name_major = the_name;
		name_minor = minor;
		this.incidental = incidental;
	}

	/**
	 * Scans the constants in declaration order and returns the first whose count matches. A count
	 * shared by a sharp key and a flat key, such as 1 for G_MAJOR and F_MAJOR, therefore yields
	 * the sharp key, and a count outside 0..5 yields null.
	 */
	static ClefKeys fromValue(int val)
	{
		for (ClefKeys k : ClefKeys.values())
			if (k.value == val)
				return k;
		return null;
	}
	
	// getter for value
	int value()
	{
		return value;
	}

	// getter for incidental
	public String incidental()
	{
		return incidental;
	}

	// getter for key name
	public String get_display_name_minor()
	{
		return name_minor;
	}

	// getter for key name
	public String get_display_name_major()
	{
		return name_major;
	}
}
